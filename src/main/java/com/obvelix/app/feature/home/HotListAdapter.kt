/*
 * Binds HotItemData entries into a two-column card list. Each card gets a title, a cover sized to
 * a clamped aspect ratio and up to two colored tag chips, and its clicks open the tag or search
 * screens and are tracked. Exposure reporting spans the attach and detach callbacks: attaching
 * stores the item on its view under R.id.item_data, and detaching reads it back, reports an
 * exposure if startShowTime is more than 1500 ms old, then clears startShowTime. The seen, exposed
 * and pending collections used there belong to FragmentHotList and are shared with it.
 */
package com.obvelix.app.feature.home

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle

import analytics.StatsUtil

import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.feature.tags.TagPostListActivity
import com.obvelix.app.net.bean.HotItemData
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.AppConstants
import com.obvelix.app.util.TrackSourceKeys
import com.nex3z.flowlayout.FlowLayout
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder

import app.util.ContextHolder
import app.util.ScreenUtils
import app.util.setSafeClickListener
import app.util.toHttpsUrl

import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition

@StabilityInferred(parameters = 0)
class HotListAdapter(mDataList: MutableList<HotItemData>, val lifecycle: Lifecycle) : CommonAdapter<HotItemData>(mDataList) {

    /**
     * Width of one card in pixels: screen width minus 24dp, halved. On a 1080 px screen at density
     * 3, 24dp is 72 px, so the width is (1080 - 72) / 2 = 504.
     */
    private val itemWidth = (ScreenUtils.getScreenWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()) / 2

    /**
     * Stores the holder's current item on its view so that onViewDetachedFromWindow reads back the
     * data bound at attach time; positions outside the list are skipped.
     */
    override fun onViewAttachedToWindow(holder: CommonViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (dataList.isEmpty()) return

        val position = holder.position
        if (position < 0 || position >= dataList.size) return

        val data = dataList[position]
        holder.itemView.setTag(R.id.item_data, data)
    }

    override fun onViewDetachedFromWindow(holder: CommonViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (dataList.isEmpty()) return
        val view = holder.itemView

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val top = location[1]

        val position = holder.position

        // Reads back the item stored in onViewAttachedToWindow; a view with no such tag, or a tag
        // of another type, does nothing below.
        val data = view.getTag(R.id.item_data) as? HotItemData

        data?.let {
            // Exposure needs more than 1500 ms since startShowTime and the card's top, from
            // getLocationOnScreen, above the bottom edge of the screen.
            if (System.currentTimeMillis() - it.startShowTime > 1500 && top < ScreenUtils.getScreenHeight()) {
                // 上报曝光
                val postId = it.postId
                // Each postId is reported at most once, guarded by FragmentHotList's seen set; the
                // id also goes into the exposed set. Rank is 1-based from positionLocal.
                if (!postId.isNullOrEmpty() && !FragmentHotList.getSeenPostIds().contains(postId)) {
                    FragmentHotList.getSeenPostIds().add(postId)
                    FragmentHotList.getExposedPostIds().add(postId)
                    StatsUtil.instance.trackExpose(
                        "expose_post_card", mutableMapOf(
                            "post_id" to postId,
                            "post_title" to it.post?.titleDisplay,
                            "rank" to (it.positionLocal + 1),
                            "clickpos" to "home",
                            "behaviour" to "scroll"
                        )
                    )
                }
            }

            // Whether or not an exposure fired, the item leaves FragmentHotList's pending items
            // and its startShowTime returns to 0.
            FragmentHotList.getPendingItems().remove(it)
            it.startShowTime = 0L // 重置
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convertItem(holder: CommonViewHolder, position: Int) {
        val c = holder.itemView.context
        // Wraps the adapter position over the list size, so positions past the end map back onto
        // the list; with 10 items, position 13 binds item 3.
        val itemPosition = position % dataList.size
        val data = dataList[itemPosition]
        val tv: TextView = holder.findView(R.id.title)
        val cover: ImageView = holder.findView(R.id.cover)
        val flowTagLayout: FlowLayout = holder.findView(R.id.tags_layout)

        // Shows post.titleDisplay when it is non-empty, otherwise falls back to the item's own
        // title.
        tv.text = data.post?.titleDisplay.isNullOrEmpty().let {
            if (it) {
                data.title
            } else {
                data.post?.titleDisplay
            }
        }

        if (data.cover.isNullOrEmpty()) {
            cover.visibility = View.GONE
        } else {
            cover.visibility = View.VISIBLE
            // 动态计算比例
            val ratio = if (data.coverWidthLocal == null || data.coverHeightLocal == null || data.coverWidthLocal == 0 || data.coverHeightLocal == 0) {
                1.0f
            } else {
                val dynamicRatio = data.coverWidthLocal!! * 1.0f / data.coverHeightLocal!!.toFloat()
                when {
                    dynamicRatio > 1f -> 1f
                    dynamicRatio < 0.85f -> 0.85f
                    else -> dynamicRatio
                }
            }

            val lp = cover.layoutParams
            lp.width = itemWidth
            lp.height = (itemWidth / ratio).toInt()
            cover.layoutParams = lp

            // Loads the cover URL after toHttpsUrl, transformed by Glide's CenterCrop, which is
            // imported under the alias FadeTransition.
            Glide.with(holder.itemView.context)
                .load(data.cover.toHttpsUrl())
                .transform(FadeTransition())
                .into(cover)
        }
        // Clears chips from an earlier bind, because a recycled holder keeps its old child views.
        flowTagLayout.removeAllViews()
        if (!data.post?.tags.isNullOrEmpty()) {
            // set tags
            flowTagLayout.visibility = View.VISIBLE
            var colorIndex = 0

            if (data.post?.id != null) {
                // The starting color index is the post id parsed as a Long, modulo the size of
                // COLORS; a non-numeric id gives 0. If COLORS had 5 entries, id "17" would start
                // at index 2, and its two chips would use colors 2 and 3.
                colorIndex = ((data.post?.id?.toLongOrNull() ?: 0L) % AppConstants.COLORS.size).toInt()
            }
            data.post?.tags?.let {
                for (i in it.withIndex()) {
                    // At most two tags become chips; later tags are ignored.
                    if (i.index >= 2) { // max 2 tags
                        break
                    }
                    val text = i.value
                    val textView = TextView(c)
                    val drawable = c.resources.getDrawable(R.drawable.tag_bg)
                    textView.background = drawable
                    textView.setPadding(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                    )
                    textView.textSize = 12f
                    textView.includeFontPadding = false
                    textView.text = text

                    // The modulo keeps the color index within COLORS as it grows.
                    textView.setTextColor(Color.parseColor(AppConstants.COLORS[colorIndex % AppConstants.COLORS.size]))
                    colorIndex++
                    flowTagLayout.addView(textView)

                    // Opens the tag's post list from the current activity, if there is one; the
                    // tag click is tracked even when there is none.
                    textView.setSafeClickListener {
                        ContextHolder.currentActivity?.let {
                            TagPostListActivity.Companion.start(it, text)
                        }
                        StatsUtil.instance.trackClick("click_discover_card_tag", mutableMapOf("tag" to text))
                    }
                }
            }
        } else {
            flowTagLayout.visibility = View.GONE
        }

        // Tracks rank as the unwrapped adapter position + 1, then opens search results for the
        // item's title and postId. isQuoteIndexed is true only when post.quoteIndexed is true, so
        // null counts as false.
        holder.itemView.setSafeClickListener {
            StatsUtil.instance.trackClick(
                "click_explore_hot_query_item_pressed",
                mutableMapOf("post_title" to data.title, "post_id" to data.post?.id, "rank" to (position + 1), "clickpos" to "explore")
            )

            ContextHolder.currentActivity?.let {
                SearchResultActivity.Companion.start(it, data.title, data.postId, TrackSourceKeys.explore, isQuoteIndexed = data.post?.quoteIndexed == true)
            }
            // Bumps the post's view count in memory only; a null count stays null.
            data.post?.views = data.post?.views?.plus(1)
        }
    }

    /**
     * Inflates hot_list_item without attaching it to the parent, which the RecyclerView does
     * itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hot_list_item, parent, false)
        return CommonViewHolder.createHolder(parent.context, view)
    }
}
