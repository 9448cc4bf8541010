/*
 * Binds news items into top-story cards, tints each card from its post's cover color and opens a
 * search result screen when a card is tapped. There are two styles, chosen by isInNewsHub: a card
 * at 72% of screen width with a cover-tinted shadow, or a full-width card showing body text.
 * onViewAttachedToWindow tags each card view with its item. onViewDetachedFromWindow reads that
 * tag back and may report one exposure per post id. The caller shares repeatExploreIdSet and
 * exploreOnPageItemList with the adapter.
 */
package com.obvelix.app.feature.news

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
import androidx.annotation.Nullable as Nullable2
import analytics.StatsUtil
import com.bumptech.glide.Glide
import app.util.ContextHolder
import app.util.ScreenUtils
import app.util.setSafeClickListener
import app.util.toHttpsUrl
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.net.bean.NewsItem
import com.obvelix.app.net.bean.PostImage
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.formatTimeAgo
import com.obvelix.app.util.setMargins
import com.obvelix.app.util.setSize
import com.obvelix.app.util.stripMarkdown
import com.lihang.ShadowLayout
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder

/**
 * repeatExploreIdSet is filled here and never cleared, so each post id is reported at most once
 * for as long as the caller keeps the set; detaching removes items from exploreOnPageItemList.
 */
class TopStoryAdapter(
    val mDataList: MutableList<NewsItem>,
    val isInNewsHub: Boolean = true,
    val exploreOnPageItemList: MutableList<NewsItem>,
    val repeatExploreIdSet: MutableSet<String>,
) : CommonAdapter<NewsItem>(mDataList) {

    override fun onViewAttachedToWindow(holder: CommonViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Skips stale positions, for example after the list shrinks, so the index below stays in
        // range.
        if (mDataList.isEmpty()) return
        val position = holder.position
        if (position < 0 || position >= mDataList.size) return
        val item = mDataList[position]
        // Stores the item on the view so detach reports what this view actually showed, even if
        // positions have shifted since.
        holder.itemView.setTag(R.id.item_data, item)
    }

    override fun onViewDetachedFromWindow(holder: CommonViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (mDataList.isEmpty()) return
        // 获取项目在屏幕上的位置
        val location = IntArray(2)
        // location[1] is the card's top edge on screen in pixels.
        holder.itemView.getLocationOnScreen(location)
        val x = location[1]
        holder.position
        val item = holder.itemView.getTag(R.id.item_data) as? NewsItem
        if (item == null) return
        val post = item.post
        // A startShowTime of 0 means the item is not being timed, so no exposure is considered.
        if (item.startShowTime != 0L) {
            // 结束时间
            val endTime = System.currentTimeMillis()

            // 计算展示时长
            val showDuration = endTime - item.startShowTime
            // For example, shown at 10000 ms and detached at 12000 ms gives 2000 > 1500, and this
            // counts if the top edge is above the screen's bottom.
            if (showDuration > 1500 && x < ScreenUtils.screenHeight()) {
                val postId = post?.id
                // Null or empty ids are never reported, and an id already in the set is not
                // reported again.
                if (!postId.isNullOrEmpty() && !repeatExploreIdSet.contains(postId)) {
                    repeatExploreIdSet.add(postId)
                    // rank is one-based from positionLocal; the click event's rank comes from the
                    // adapter position instead.
                    StatsUtil.instance.trackExpose(
                        "expose_topstory_card", mutableMapOf(
                            "post_id" to item.post?.id,
                            "post_title" to item.post?.titleDisplay,
                            "rank" to (item.positionLocal + 1),
                            "behaviour" to "scroll",
                            "clickpos" to if (isInNewsHub) "newshub" else "topstory"
                        )
                    )
                }
            }
        }
        // Runs whether or not an exposure was sent, so the next attach starts a fresh timing.
        exploreOnPageItemList.remove(item)
        item.startShowTime = 0
    }

    override fun convertItem(holder: CommonViewHolder, position: Int) {
        val context = holder.itemView.context
        val data = mDataList[position]
        val title = holder.findView<TextView>(R.id.title)
        val content = holder.findView<TextView>(R.id.content)
        val bottomArea = holder.findView<LinearLayout>(R.id.bottomArea)
        val gradientArea = holder.findView<View>(R.id.gradient)
        val tips = holder.findView<TextView>(R.id.tips)
        val img = holder.findView<ImageView>(R.id.img)

        var colorValue = data.post?.coverColor
        // The cover color is stored without the leading '#'. Without one, the layout's default
        // background is set back, as a recycled holder may carry an earlier card's color.
        if (colorValue != null && colorValue.isNotEmpty()) {
            // 将颜色转换为Color对象
            val color = Color.parseColor("#" + data.post?.coverColor)

            // 定义渐变的颜色数组，从封面色过渡到透明
            val colors =
                intArrayOf(color, Color.TRANSPARENT)

            // 创建渐变对象
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, colors
            )

            // The bottom strip is solid cover color, and the gradient fades from that color at its
            // bottom to transparent at its top.
            bottomArea.setBackgroundColor(color)
            gradientArea.background = gradient
            // Alpha 0x20 is put before the hex, so a cover color of 3366CC gives the shadow color
            // #203366CC, the same hue at 32 of 255.
            if (isInNewsHub) {
                (holder.itemView as ShadowLayout).setCornerRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics
                    )
                )
                (holder.itemView as ShadowLayout).setShadowColor(Color.parseColor("#20" + data.post?.coverColor))
            }
        } else {
            // Resets both views so a recycled holder drops the previous card's tint.
            bottomArea.setBackgroundResource(R.color.CT2)
            gradientArea.background = null
        }

        // isInNewsHub is fixed for the adapter, so every holder gets the same style. These
        // settings are therefore not undone for other cards.
        if (!isInNewsHub) {
            content.visibility = View.VISIBLE
            content.text = data.post?.content?.stripMarkdown()
            content.alpha = 0.8f
            (holder.itemView as ShadowLayout).setCornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                )
            )
            (holder.itemView as ShadowLayout).setMargins(
                start = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                end = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
            (holder.itemView as ShadowLayout).setShadowColor(Color.BLACK)
            (holder.itemView as ShadowLayout).setShadowLimit(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        }

        title.text = data.post?.titleDisplay
        // With 3 refPosts the text is the news_refs_count string with "3", then " · " and the time
        // ago. With none, only the time ago appears, or "" if there is no createTime.
        val tipsValue: String = run {
            val refs = data.refPosts?.size ?: 0
            if (refs == 0) {
                data.post?.createTime?.formatTimeAgo() ?: ""
            } else {
                context.getString(R.string.news_refs_count, refs.toString()) +
                        " · " + (data.post?.createTime?.formatTimeAgo() ?: "")
            }
        }
        tips.text = tipsValue

        val images: List<PostImage?>? = data.post?.images
        // Only the first image is shown.
        if (images != null && images.isNotEmpty()) {
            val first: PostImage? = images[0]
            val imageUrlValue: String? = first?.url
            val imageUrl = imageUrlValue.toHttpsUrl()
            img.visibility = View.VISIBLE
            Glide.with(context).load(imageUrl).into(img)
        } else {
            // Hidden so a recycled card shows no leftover picture.
            img.visibility = View.GONE
        }
        // The listener captures this bind's data and position.
        holder.itemView.setSafeClickListener {
            // Navigation is skipped when there is no current activity, but the click is still
            // tracked.
            ContextHolder.currentActivity?.let {
                SearchResultActivity.start(
                    it, post = data.post?.id,
                    from = if (isInNewsHub) TrackSourceKeys.topStory else TrackSourceKeys.topStoryList,
                    preRefPostList = data.refPosts,
                )
            }
            StatsUtil.instance.trackClick(
                "click_topstory_card",
                mutableMapOf(
                    "post_id" to data.post?.id,
                    "post_title" to data.post?.titleDisplay,
                    "clickpos" to if (isInNewsHub) "newshub" else "topstory",
                    "rank" to position + 1
                ),
            )
        }
    }

    @Nullable2
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_newpass_top_story, parent, false)

        if (isInNewsHub) {
            // For example, a 1080 px wide screen gives 1080 × 0.72 = 777.6, truncated to 777. The
            // height of -1 is the value of MATCH_PARENT.
            view.setSize((ScreenUtils.screenWidth() * 0.72f).toInt(), -1)
        }

        return CommonViewHolder.createHolder(parent.context, view)
    }
}
