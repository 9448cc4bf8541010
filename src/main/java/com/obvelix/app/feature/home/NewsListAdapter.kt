/*
 * Renders the news hub feed as a RecyclerView with three row kinds, chosen by each NewsItem's
 * type: 1 is a saved-news header, 3 is a horizontally scrolling top-stories strip, and every other
 * value is a single news post row. Binding reads shared state from FragmentNewsHub, namely
 * savedNews and its exposure collections, so that state must be filled before rows are bound. Post
 * rows open SearchResultActivity and send a click event. Exposure tracking runs in two steps:
 * onViewAttachedToWindow tags each row's view with its item, and onViewDetachedFromWindow reads
 * that tag back to decide whether to report an expose event. The top-stories strips share one
 * scroll listener that stamps a start time on tagged items once they are on screen.
 */
package com.obvelix.app.feature.home

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import app.util.ContextHolder.currentActivity
import app.util.setSafeClickListener
import app.util.toHttpsUrl
import analytics.StatsUtil
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.feature.news.TopStoryActivity
import com.obvelix.app.feature.news.TopStoryAdapter
import com.obvelix.app.net.bean.NewsItem
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.formatTimeAgo
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

/**
 * Takes the list it displays from the caller and hands it to CommonAdapter; every method here
 * reads it back through dataList by adapter position.
 */
class NewsListAdapter(
    mDataList: MutableList<NewsItem>,
) : CommonAdapter<NewsItem>(mDataList) {
    /**
     * The item's own type field is used as the view type, so createItemViewHolder and convertItem
     * must agree on the same numbers.
     */
    override fun getBaseItemViewType(position: Int): Int {
        return dataList[position].type
    }

    override fun convertItem(
        holder: CommonViewHolder,
        position: Int,
    ) {
        // Types other than 1, 2 and 3 get the news-item layout from createItemViewHolder, but
        // nothing is bound to it here.
        when (dataList[position].type) {
            1 -> {
                bindSavedHeader(holder, position)
            }

            2 -> {
                bindNewsItem(holder, position)
            }

            3 -> {
                bindTopStory(holder, position)
            }
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CommonViewHolder {
        // Only 1 and 3 have their own layouts; every other view type, including 2, falls through
        // to news_list_item.
        if (viewType == 1) {
            val itemView =
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.news_list_header, parent, false)
            return CommonViewHolder.createHolder(parent.context, itemView)
        } else if (viewType == 3) {
            val itemView =
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.layout_newpass_top_story_item, parent, false)
            return CommonViewHolder.createHolder(parent.context, itemView)
        }
        val itemView =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.news_list_item, parent, false)
        return CommonViewHolder.createHolder(parent.context, itemView)
    }

    private fun bindSavedHeader(
        holder: CommonViewHolder,
        pos: Int,
    ) {
        // Header content comes from the fragment-wide savedNews, not from the row's own item, and
        // pos is not used.
        val savedNews = FragmentNewsHub.savedNews
        val tvContent = holder.findView<TextView>(R.id.content)
        val tvSavedMoney = holder.findView<TextView>(R.id.savedMoney)
        val tvYearly = holder.findView<TextView>(R.id.yearly)
        val divide = holder.findView<TextView>(R.id.divide)
        val imgFreeAccess = holder.findView<ImageView>(R.id.free_access)
        // When savedMoney is null or empty, including when savedNews itself is null, the badge,
        // the amount and the yearly label are hidden. Otherwise all three are shown again, which
        // matters because a recycled holder may still be in the hidden state.
        if (savedNews?.savedMoney.isNullOrEmpty()
        ) {
            imgFreeAccess?.visibility = View.GONE
            tvSavedMoney?.visibility = View.GONE
            tvYearly?.visibility = View.GONE
        } else {
            imgFreeAccess?.visibility = View.VISIBLE
            tvSavedMoney?.visibility = View.VISIBLE
            tvYearly?.visibility = View.VISIBLE
            tvSavedMoney?.text = savedNews?.savedMoney
        }

        // The strike-through flag is added to the paint's existing flags. This is set on every bind because
        // holders are recycled.
        tvSavedMoney?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        tvYearly?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        divide?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        // Clearing first is needed because the sentence is built with append; without it a
        // recycled header would repeat the text.
        tvContent?.text = ""
        // The bold span covers the whole prefix, count included, and the second count is bolded on
        // its own, so the result reads like "Now available: 12 key stories curated from 340
        // premium articles."
        val spannableAll = SpannableString("Now available: ${savedNews?.keyStoryCount}")
        spannableAll.setSpan(StyleSpan(Typeface.BOLD), 0, spannableAll.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvContent?.append(spannableAll)
        tvContent?.append(" key stories curated from ")
        val spannable = SpannableString("${savedNews?.newsCount}")
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvContent?.append(spannable)
        tvContent?.append(" premium articles. ")
    }

    private fun bindNewsItem(
        holder: CommonViewHolder,
        pos: Int,
    ) {
        val context = holder.itemView.context
        val itemData = dataList[pos]
        val title = holder.findView<TextView>(R.id.title)
        val newsRefsContainer = holder.findView<FrameLayout>(R.id.news_refs_container)
        var tvRefsCount = holder.findView<TextView>(R.id.refs_count)
        val tvTime = holder.findView<TextView>(R.id.time)
        val imgCover = holder.findView<ImageView>(R.id.cover)

        title?.text = itemData.post?.titleDisplay

        // 引用来源 icon
        val refIcons = mutableListOf<String>()
        // i counts only references with a non-empty icon, so references without one neither show
        // nor use up one of the five slots; the loop stops once five icons are gathered.
        var i = 0

        for (refPost in itemData.refPosts.orEmpty()) {
            if (refPost.refSourceIcon.isNotEmpty()) {
                refIcons.add(refPost.refSourceIcon)
                i++
                if (i == 5) break
            }
        }

        // Icons are rebuilt from scratch on every bind; without clearing, a recycled row would
        // stack the previous post's icons together with the new ones.
        newsRefsContainer?.removeAllViews()

        // Icons overlap inside the FrameLayout: each 20dp icon is offset 14dp times its index, and
        // each icon after the first gets a 20dp news_tag_bg view placed 1dp further left and added
        // just before it. For example, at index 2 on a 3.0 density screen the icon starts at 84px
        // and its background at 81px.
        refIcons.forEachIndexed { index, icon ->
            if (index != 0) {
                val ivLine = View(context).apply {
                    setBackgroundResource(R.drawable.news_tag_bg)
                    val size = 20f
                    val layoutParams = FrameLayout.LayoutParams(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics).toInt())
                    // Each dp value is converted and truncated to int separately, so on a 2.75
                    // density screen index 1 gives 38 - 2 = 36px, not the 35.75px that converting
                    // 13dp directly would give.
                    layoutParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        14f,
                        Resources.getSystem().displayMetrics).toInt() * index - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        1f,
                        Resources.getSystem().displayMetrics).toInt()
                    this.layoutParams = layoutParams
                }

                newsRefsContainer?.addView(ivLine)
            }

            val ivRefIcon = ImageView(context).apply {
                val size = 20f
                val layoutParams = FrameLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics).toInt())
                layoutParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt() * index
                this.layoutParams = layoutParams
            }

            newsRefsContainer?.addView(ivRefIcon)

            // Glide loads asynchronously into the icon view created just above, and the URL is
            // first passed through toHttpsUrl.
            Glide
                .with(context)
                .load(
                    icon.toHttpsUrl(),
                ).transform(FadeTransition(), CircleCropTransform())
                .into(ivRefIcon)
        }

        // 引用文章数量
        val refsCount = itemData.refPosts?.size ?: 0
        // The count includes every reference, even ones without an icon and ones beyond the five
        // shown. The label is blanked when there are none, so a recycled row doesn't keep an old
        // count.
        tvRefsCount?.text = if (refsCount == 0) "" else context.getString(R.string.news_refs_count, refsCount.toString())

        tvTime?.text = itemData.post?.createTime?.formatTimeAgo()
        val images = itemData.post?.images
        // Only the first image is used as the cover; with no images the cover is hidden, which
        // again resets a recycled row.
        if (!images.isNullOrEmpty()) {
            val imageUrl = images[0]?.url
            imgCover?.visibility = View.VISIBLE
            Glide
                .with(context)
                .asBitmap()
                .load(
                    imageUrl.toHttpsUrl(),
                ).transform(
                    FadeTransition(),
                     RoundedCornersTransform(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            Resources.getSystem().displayMetrics).toInt()
                    )
                ).into(imgCover!!)
        } else {
            imgCover?.visibility = View.GONE
        }

        // The click captures this bind's itemData. It opens the result screen only when an
        // activity is current, but the click event is tracked either way.
        holder.itemView.setSafeClickListener {
            currentActivity?.let {
                SearchResultActivity.Launcher.start(
                    it,
                    postId = itemData.post?.id,
                    trackSource = TrackSourceKeys.newshub,
                    refs = itemData.refPosts,
                )
            }
            StatsUtil.instance.trackClick(
                "click_newshub_post_item",
                mutableMapOf(
                    "post_id" to itemData.post?.id,
                    "post_title" to itemData.post?.titleDisplay,
                )
            )
        }
    }

    /**
     * One listener instance is shared by every top-stories strip, and its locationOnScreen array
     * is reused between callbacks instead of being allocated on each scroll event.
     */
    val onScrollListener = object : RecyclerView.OnScrollListener() {
        val locationOnScreen = IntArray(2)
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast holds for strips set up by bindTopStory, which installs a
            // LinearLayoutManager before attaching this listener.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()

            for (position in firstPosition..lastPosition) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                if (viewHolder != null) {
                    // Only views tagged with a NewsItem under item_data are tracked; any other tag
                    // yields null and the view is skipped.
                    val current = viewHolder.itemView.getTag(R.id.item_data)
                    val newsItem = if (current is NewsItem) {
                        current
                    } else {
                        null
                    }

                    // 获取 itemView 在屏幕上的位置
                    viewHolder.itemView.getLocationOnScreen(locationOnScreen)
                    val x = locationOnScreen[0]
                    // A view whose top edge is above the screen bottom counts as seen. The first
                    // time an item is seen it is added to exposedTopStoryItems and stamped with
                    // the current time, and the contains check keeps later scrolls from moving
                    // that stamp.
                    if (locationOnScreen[1] < ScreenUtils.getScreenHeight()) {
                        // 缓存曝光过的item
                        if (newsItem != null) {
                            if (!FragmentNewsHub.exposedTopStoryItems.contains(newsItem)) {
                                FragmentNewsHub.exposedTopStoryItems.add(newsItem)
                                newsItem.startShowTime = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
        }

    }

    private fun bindTopStory(
        holder: CommonViewHolder,
        pos: Int,
    ) {
        val item = dataList[pos]
        val tvTopStory = holder.findView<TextView>(R.id.topStory)
        val rvTopStories = holder.findView<RecyclerView>(R.id.list)

        tvTopStory?.text = holder.itemView.context.getString(R.string.top_stories)
        // A new layout manager and TopStoryAdapter are created on every bind. The fragment's
        // shared exposure collections are passed in so the strip and this adapter record into the
        // same sets.
        rvTopStories?.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
        val topStoryAdapter =
            TopStoryAdapter(item.topStoryList, true, FragmentNewsHub.exposedTopStoryItems, FragmentNewsHub.exposedTopStoryIds)
        rvTopStories?.adapter = topStoryAdapter

        // 监听滚动状态
        rvTopStories?.removeOnScrollListener(onScrollListener)
        rvTopStories?.addOnScrollListener(onScrollListener)

        tvTopStory?.setSafeClickListener {
            StatsUtil.instance.trackClick("click_topstory_title", mutableMapOf())
            currentActivity?.let { act ->
                TopStoryActivity.launch(act)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: CommonViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (dataList.isEmpty()) return
        val pos = holder.position
        // holder.position can be -1 or out of range while the list changes, so this check keeps
        // dataList from being indexed out of bounds. The tag set here is what onScrolled and
        // onViewDetachedFromWindow later read.
        if (pos in 0..dataList.size - 1) {
            val item = dataList[pos]
            holder.itemView.setTag(R.id.item_data, item) // 用于滚动里埋点使用
        }
    }

    override fun onViewDetachedFromWindow(holder: CommonViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (dataList.isEmpty()) return
        val location = IntArray(2)
        val view = holder.itemView
        // The screen position is read while the row detaches, so y shows where it left: a top edge
        // above the screen bottom means it left by scrolling upward rather than off the bottom.
        view.getLocationOnScreen(location)
        val y = location[1]
        val pos = holder.position

        val current = view.getTag(R.id.item_data)
        val newsItem = if (current is NewsItem) {
            current
        } else {
            null
        }

        // 停留超过1.5s进行曝光埋点(滑到屏幕上方消失的)
        newsItem?.let {
            // Example: a row stamped at 10000 ms and detached at 12000 ms gives 2000 > 1500, so it
            // qualifies.
            if ((System.currentTimeMillis() - it.startShowTime) > 1500 &&
                y < ScreenUtils.getScreenHeight()) {
                // 未成功曝光过，上报曝光埋点
                val postId = newsItem.post?.id
                // exposedNewsIds lets each post id report at most once across all rows, and an
                // item without an id is never reported.
                if (!postId.isNullOrEmpty() && FragmentNewsHub.exposedNewsIds.contains(postId).not()) {
                    FragmentNewsHub.exposedNewsIds.add(postId)
                    // rank turns the zero-based positionLocal into a one-based value, so 0 is sent
                    // as 1.
                    StatsUtil.instance.trackExpose(
                        "expose_newshub_post_item",
                        mutableMapOf(
                            "post_id" to newsItem.post?.id,
                            "post_title" to newsItem.post?.titleDisplay,
                            "rank" to newsItem.positionLocal + 1,
                            "behaviour" to "scroll"
                        )
                    )
                }
            }
            // The start time is reset on every detach, whether or not an event was sent, so a
            // later detach does not reuse this visit's stamp.
            FragmentNewsHub.exposedNewsItems.remove(it)
            it.startShowTime = 0
        }
    }
}
