/*
 * Sends analytics exposure events for answer pages shown in a RecyclerView. trackVisibleItems
 * turns the layout manager's visible positions into item views and passes each one to
 * trackAnswerScrollView. For an AnswerScrollView, that method reads the view's tag as the page
 * data and runs the end-read, related-item, card, publish and share checks in turn. Each check
 * finds a child view by id, asks ExposureChecker whether it is on screen, and calls StatsUtil only
 * the first time its key is seen. The key lists live as long as the tracker, so an item scrolled
 * away and back is not reported again.
 */
package com.obvelix.app.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obvelix.app.R
import com.obvelix.app.markdown.view.DotlineMarkdownView
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.RelatedStatBean
import com.obvelix.app.view.AnswerScrollView
import com.obvelix.app.viewmodel.SearchResultViewModel
import app.util.ContextHolder
import analytics.StatsUtil

/**
 * 回答曝光追踪器
 *
 * 职责：
 * - 追踪回答阅读完成
 * - 追踪卡片曝光（GraphicCardView）
 * - 追踪相关问题曝光（related_container RelatedStatBean）
 * - 追踪回答发布区域曝光
 * - 追踪分享卡片曝光
 */
class AnswerExposureTracker(
    val viewModel: SearchResultViewModel,
    val onStateEvent: AnswerStateListener
) {
    /** 回答内容状态监听器接口 */
    interface AnswerStateListener {
        /** 回答被阅读完成时回调 */
        fun onAnswerRead(answerPageData: AnswerPageData)
    }

    // ---- 已曝光过的 item 集合，用于去重 ----
    val relatedIds = mutableListOf<String>()
    /**
     * Together with relatedIds, these lists hold keys that have already been reported: post ids
     * for end-read, publish and share, and card titles for cards. Each key is added just before
     * its event is sent.
     */
    val answerIds = mutableListOf<String>()
    val publishIds = mutableListOf<String>()
    val cardTitles = mutableListOf<String>()
    val shareIds = mutableListOf<String>()

    /**
     * 合并可见区域的起始和结束位置
     */
    fun mergeRange(start: IntArray, end: IntArray): IntArray {
        // The loops start from start[0] and end[0] and keep the smallest first position and the
        // largest last position across all spans. For example, start [3, 2] and end [6, 7] give
        // [2, 7].
        var minX = start[0]
        var maxX = end[0]
        for (x in start) if (minX > x) minX = x
        for (x in end) if (maxX < x) maxX = x
        return intArrayOf(minX, maxX)
    }

    /** 获取 LinearLayoutManager 的可见范围 */
    fun getLinearVisibleRange(layoutManager: LinearLayoutManager): IntArray {
        // Returns the first and last visible adapter positions. Both are RecyclerView.NO_POSITION
        // (-1) when nothing is laid out.
        return intArrayOf(
            layoutManager.findFirstVisibleItemPosition(),
            layoutManager.findLastVisibleItemPosition()
        )
    }

    /** 获取 GridLayoutManager 的可见范围 */
    fun getGridVisibleRange(layoutManager: GridLayoutManager): IntArray {
        return intArrayOf(
            layoutManager.findFirstVisibleItemPosition(),
            layoutManager.findLastVisibleItemPosition()
        )
    }

    /** 获取 StaggeredGridLayoutManager 的可见范围 */
    fun getStaggeredVisibleRange(layoutManager: StaggeredGridLayoutManager): IntArray {
        // Each array has one slot per span, because the staggered manager reports a first and last
        // position for every column.
        val start = IntArray(layoutManager.spanCount)
        val end = IntArray(layoutManager.spanCount)
        layoutManager.findFirstVisibleItemPositions(start)
        layoutManager.findLastVisibleItemPositions(end)
        return mergeRange(start, end)
    }

    /**
     * 追踪单个 AnswerScrollView 的曝光
     */
    fun trackAnswerScrollView(view: View?) {
        // Skips views that are null, not VISIBLE, or hidden through an ancestor. The
        // getGlobalVisibleRect check then drops views that are wholly clipped or off screen.
        if (view == null || view.visibility != View.VISIBLE || !view.isShown) {
            return
        }
        if (!view.getGlobalVisibleRect(Rect())) {
            return
        }
        // Items of any other view type are ignored.
        if (view is AnswerScrollView) {
            val relatedContainer = view.findViewById<ViewGroup>(R.id.related_container)
            val bottomActionArea = view.findViewById<View>(R.id.bottomActionArea)
            // The item's tag carries its AnswerPageData. The end-read, publish and share checks do
            // nothing when the tag is of another type.
            val data = view.tag
            // 回答阅读完成
            trackAnswerEndRead(bottomActionArea, data)
            // 相关内容曝光
            trackRelatedExposure(relatedContainer!!)
            // 卡片曝光
            trackCardExposure(view)
            // 回答发布区域
            trackAnswerPublish(view, data)
            // 分享卡片曝光
            trackShareExposure(view, data)
        }
    }

    /**
     * 追踪回答滚动视图容器内所有可见 AnswerScrollView
     */
    fun trackVisibleItems(recyclerView: RecyclerView?) {
        // These are the same guards as for a single item, applied to the list itself, so nothing
        // is reported while the list is hidden.
        if (recyclerView == null || recyclerView.visibility != View.VISIBLE || !recyclerView.isShown) {
            return
        }
        if (!recyclerView.getGlobalVisibleRect(Rect())) {
            return
        }
        try {
            val layoutManager = recyclerView.layoutManager ?: return
            val range: IntArray
            // A layout manager of any other type ends the pass without tracking anything.
            range = when (layoutManager) {
                is LinearLayoutManager -> getLinearVisibleRange(layoutManager)
                is GridLayoutManager -> getGridVisibleRange(layoutManager)
                is StaggeredGridLayoutManager -> getStaggeredVisibleRange(layoutManager)
                else -> return
            }
            if (range.size < 2) return
            // The range is inclusive. When the list is empty it is -1..-1, findViewByPosition
            // yields null, and trackAnswerScrollView returns at once.
            for (index in range[0]..range[1]) {
                trackAnswerScrollView(layoutManager.findViewByPosition(index))
            }
        } catch (ex: Exception) {
            // An exception from the layout manager or from any check is printed and ends the pass.
            // Items after the failing one are not checked until the next call.
            ex.printStackTrace()
        }
    }

    /**
     * 追踪回答阅读完成
     * bottomActionArea 在屏幕上可见时触发阅读完成
     */
    fun trackAnswerEndRead(view: View?, tag: Any?) {
        if (view == null) return
        if (ExposureChecker.isVisibleOnScreen(view) &&
            tag != null && tag is AnswerPageData
        ) {
            // onAnswerRead is called every time the bottom action area is seen on screen, before
            // the dedup check. The listener can therefore fire repeatedly for the same answer,
            // while the stats event is sent at most once per post id.
            val answerPageData = tag
            // 通知外部回答被阅读完成
            onStateEvent.onAnswerRead(answerPageData)
            val postId = answerPageData.postData.id
            // A null or empty post id sends no event and is not recorded.
            if (postId == null || postId.isEmpty() || answerIds.contains(postId)) {
                return
            }
            answerIds.add(postId)
            StatsUtil.trackExpose(
                "detail_answer_pipeline_endread", mutableMapOf(
                    "session_id" to SessionToken.getCurrentToken(),
                    "post_title" to answerPageData.postData.titleDisplay,
                    "chatCtxId" to viewModel.searchText,
                    "timestamp" to System.currentTimeMillis(),
                    "post_id" to postId,
                    "source" to answerPageData.source
                )
            )
        }
    }

    /**
     * 追踪卡片曝光（photocard）
     */
    fun trackCardExposure(view: AnswerScrollView) {
        val contentView = view.findViewById<View>(R.id.content)
        // Cards are only read from a DotlineMarkdownView content view. Any other content ends the
        // check.
        if (contentView == null || contentView !is DotlineMarkdownView) {
            return
        }
        var index = 0
        for (cardView in contentView.allCardView) {
            // index counts every card from 1, including cards skipped below. The third card
            // therefore reports rank 3 even if the first two have no title.
            index++
            val graphicCardView = cardView
            val cardBean = graphicCardView.getCardBean()
            val postData = graphicCardView.getPostData()
            if (cardBean == null) continue
            val title = cardBean.title
            if (title == null || title.isEmpty()) continue
            // Cards are deduped by title alone, so cards with equal titles in different answers
            // produce a single event.
            if (ExposureChecker.isVisibleOnScreen(graphicCardView) &&
                !cardTitles.contains(title)
            ) {
                cardTitles.add(title)
                StatsUtil.trackExpose(
                    "expose_detail_photocard_item", mutableMapOf(
                        "post_title" to postData?.titleDisplay,
                        "post_id" to postData?.id,
                        "card_title" to title,
                        "card_type" to cardBean.type,
                        "rank" to index
                    )
                )
            }
        }
    }

    /**
     * 追踪回答发布区域曝光
     */
    fun trackAnswerPublish(view: AnswerScrollView, tag: Any?) {
        val postArea = view.findViewById<View>(R.id.postArea)
        if (postArea == null || tag == null || tag !is AnswerPageData) return
        // The publish area is reported once per post id; a null id is recorded as an empty key.
        if (ExposureChecker.isVisibleOnScreen(postArea) && !publishIds.contains(tag.postData.id ?: "")) {
            publishIds.add(tag.postData.id ?: "")
            StatsUtil.trackExpose(
                "expose_detail_answer_publish", mutableMapOf(
                    "post_title" to tag.postData.titleDisplay,
                    "post_id" to tag.postData.id,
                    "publishstate" to tag.publishState
                )
            )
        }
    }

    /**
     * 追踪相关问题内容曝光（RelatedStatBean）
     */
    fun trackRelatedExposure(relatedContainer: ViewGroup?) {
        if (relatedContainer == null || relatedContainer.childCount <= 0) return
        for (i in 0 until relatedContainer.childCount) {
            val child = relatedContainer.getChildAt(i)
            // Children with no RelatedStatBean tag, or with a null or empty related value, are
            // skipped.
            val tag = child.tag ?: continue
            if (tag is RelatedStatBean) {
                val related = tag.related
                if (related == null || related.isEmpty()) continue
                // The dedup key is related.toString(), while the event carries the raw related
                // value. The cheap list lookup runs before the on-screen check.
                if (!relatedIds.contains(related.toString()) &&
                    ExposureChecker.isVisibleOnScreen(child)
                ) {
                    relatedIds.add(related.toString())
                    StatsUtil.trackExpose(
                        "expose_detail_answer_related_Item", mutableMapOf(
                            "post_title" to tag.post_title,
                            "post_id" to tag.id,
                            "related" to tag.related,
                            "chatCtxId" to tag.chatCtxId,
                            "rank" to tag.rank
                        )
                    )
                }
            }
        }
    }

    /**
     * 追踪分享卡片曝光
     */
    fun trackShareExposure(view: AnswerScrollView, tag: Any?) {
        val shareArea = view.findViewById<View>(R.id.shareArea)
        if (shareArea == null || tag == null || tag !is AnswerPageData) return
        // This follows the same once-per-post-id rule as the publish area, kept in its own list so
        // each area is counted separately.
        if (ExposureChecker.isVisibleOnScreen(shareArea) && !shareIds.contains(tag.postData.id ?: "")) {
            shareIds.add(tag.postData.id ?: "")
            StatsUtil.trackExpose(
                "expose_detail_answer_share_card", mutableMapOf(
                    "post_title" to tag.postData.titleDisplay,
                    "post_id" to tag.postData.id,
                    "source" to tag.source,
                    "share_title" to tag.shareTitle.ifEmpty {
                        // An empty shareTitle falls back to the details_share_tip string from the
                        // application context.
                        ContextHolder.getContext().resources.getString(R.string.details_share_tip)
                    }
                )
            )
        }
    }
}
