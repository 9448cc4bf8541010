/*
 * Builds the related-post cards shown under a movie and reports analytics for them.
 * createItemViewHolder inflates each card, and convertItem fills in its title, cover and color
 * gradient and wires up the click. The attach and detach callbacks track exposure: attach tags the
 * view with its PostData, and detach reads that tag back and reports the card once per post id.
 * The caller owns the two shared collections, and this adapter removes from and adds to them. The
 * adapter reads and clears startShowTime but never sets it; while it is zero, no exposure is
 * reported.
 */
package com.obvelix.app.feature.home

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.net.bean.MovieItem
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.TrackSourceKeys
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder

import analytics.StatsUtil
import app.util.AppLogger
import app.util.ContextHolder
import app.util.ScreenUtils
import app.util.setSafeClickListener
import app.util.toHttpsUrl

/**
 * exploreOnPageItemList and repeatExploreIdSet are changed in place here, so the caller sees the
 * removals and the recorded ids.
 */
class MovieRelateListAdapter(
    mDataList: MutableList<PostData>,
    val movieItem: MovieItem,
    val exploreOnPageItemList: MutableList<PostData>,
    val repeatExploreIdSet: MutableSet<String>
) : CommonAdapter<PostData>(mDataList) {
    override fun onViewAttachedToWindow(holder: CommonViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (dataList.isEmpty()) return

        AppLogger.logInfo("MovieRelateListAdapter onViewAttachedToWindow holder.pos ddd=${holder.position}")

        // Out-of-range positions skip tagging, so detach may find no tag or one left from an
        // earlier bind.
        holder.position.let {
            if (it >= 0 && it < dataList.size) {
                val data = dataList[it]
                holder.itemView.setTag(R.id.item_data, data)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: CommonViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (dataList.isEmpty()) return

        // Index 1 holds the view's top edge in screen coordinates.
        val location = IntArray(2).apply {
            holder.itemView.getLocationOnScreen(this)
        }
        val y = location[1]
        val pos = holder.position
        val data = holder.itemView.getTag(R.id.item_data) as? PostData
        AppLogger.logInfo("MovieRelateListAdapter onViewDetachedFromWindow holder.pos=${holder.position} y=$y  y=${ScreenUtils.getScreenHeight()}")
        data?.let {
            val currentTime = System.currentTimeMillis()
            val startShowTime = it.startShowTime
            // 展示超过 1500ms 且位于屏幕内时上报曝光
            if (startShowTime != 0L && currentTime - startShowTime > 1500) {
                // The card's top must be above the bottom of the screen. With a screen height of
                // 2400, a top at 2450 is skipped.
                if (y < ScreenUtils.getScreenHeight()) {
                    val itemId = it.id
                    // Null or empty ids are never reported, and the set keeps each id from being
                    // reported twice. The rank comes from positionLocal, which convertItem sets.
                    if (!itemId.isNullOrEmpty() && !repeatExploreIdSet.contains(itemId)) {
                        repeatExploreIdSet.add(itemId)
                        StatsUtil.trackExpose(
                            "expose_movietrailers_related_card", mutableMapOf<String, Any?>(
                                "post_id" to (it.id),
                                "post_title" to (it.titleDisplay),
                                "rank" to (it.positionLocal + 1),
                                "behaviour" to ("scroll")
                            )
                        )
                    }
                }
            }
            // Removal and reset happen whether or not a report was sent, so the next showing
            // starts with zero.
            exploreOnPageItemList.remove(it)
            it.startShowTime = 0
        }
    }

    override fun convertItem(holder: CommonViewHolder, position: Int) {
        val context = holder.itemView.context
        val data = dataList[position]
        // Stored so that detach can report the rank after the position has moved on.
        data.positionLocal = position
        val title = holder.findView<TextView>(R.id.title)
        val bottomArea = holder.findView<LinearLayout>(R.id.bottomArea)
        val gradientView = holder.findView<View>(R.id.gradient)

        val coverView: ImageView = holder.findView(R.id.cover)
        val coverColor = data?.coverColor
        if (coverColor != null && coverColor.isNotEmpty()) {
            // coverColor is hex without a leading '#', and Color.parseColor throws
            // IllegalArgumentException on a malformed value.
            val color = Color.parseColor("#${coverColor}")
            val transparentColor = Color.TRANSPARENT
            val colors = intArrayOf(color, color, transparentColor)
            // Drawn from the bottom up: solid color over the lower two-thirds, fading to
            // transparent at the top.
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
            gradientView.background = gradientDrawable
        } else {
            // Views are recycled, so the old gradient must be cleared here.
            gradientView.background = null
        }
        title.text = data?.titleDisplay

        if (data?.images.isNullOrEmpty()) {
            coverView.visibility = View.GONE
        } else {
            // Only the first image is loaded.
            val imageUrl = data.images[0]?.url
            coverView.visibility = View.VISIBLE
            // 使用 Glide 加载封面
            Glide.with(context).load(imageUrl.toHttpsUrl()).into(coverView);
        }
        // The click is tracked even when there is no current activity to launch from. The rank is
        // the position captured at bind time.
        holder.itemView.setSafeClickListener {
            ContextHolder.getCurrentActivity()?.let {
                SearchResultActivity.Launcher.start(
                    it, postId = data.id, trackSource = TrackSourceKeys.movieTrailer
                )
            }
            StatsUtil
                .trackClick(
                    "click_movietrailers_related_card", mutableMapOf<String, Any?>(
                        "post_id" to (data?.id),
                        "post_title" to (data?.titleDisplay),
                        "rank" to (position + 1),
                        "from_movie_post_id" to (movieItem.id)
                    )
                )
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_movie_related_item, parent, false)
        if(MovieListAdapter.isCompactLayout()){
            // inflate with a parent fills in layoutParams, so they can be overridden here. 110x80
            // dp at density 3 gives 330x240 px.
            view.layoutParams.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 110f,
                Resources.getSystem().displayMetrics
            ).toInt()
            view.layoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }
        return CommonViewHolder.createHolder(parent.context, view)
    }
}
