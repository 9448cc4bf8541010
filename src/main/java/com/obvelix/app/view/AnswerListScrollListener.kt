/*
 * Watches scrolling of the search-result answer list. On every scroll it reports top-bar progress
 * to SearchResultUi. When the list comes to rest it logs a one-time exposure for the final
 * recommended post, notifies ScrollCallback and then lets AnswerExposureTracker scan the visible
 * items. Exposure keys live in a companion set, so they are shared by every listener instance for
 * the life of the process.
 */
package com.obvelix.app.view

import analytics.StatsUtil
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvelix.app.R
import com.obvelix.app.feature.search_result.SearchResultUi
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.AnswerExposureTracker
import com.obvelix.app.util.ViewTypes
import com.obvelix.app.viewmodel.SearchResultViewModel
import com.obvelix.app.markdown.view.ListUtils
import kotlin.math.abs
import kotlin.math.sign

class AnswerListScrollListener(
    val recyclerView: RecyclerView,
    val viewModel: SearchResultViewModel,
    val topBarLayoutManager: SearchResultUi,
    val scrollListener: ScrollCallback,
) : RecyclerView.OnScrollListener() {
    companion object {
        /**
         * Each key is the post id joined with titleDisplay. A post already in this set is not
         * reported again, even by a new listener.
         */
        val exposedPostKeys = mutableSetOf<String>()
    }

    private var lastScrollDy = 0
    /**
     * Built with a listener that does nothing on onAnswerRead.
     */
    val scrollHelper = AnswerExposureTracker(viewModel, NoopAnswerCallback())


    /**
     * Progress is 1 once item 0 has scrolled off. While item 0 shows, progress is the scroll
     * offset divided by the header height minus the status and nav bars, clamped to 0..1. For
     * example, a header of 600 with bars of 100 and 50 and an offset of 225 gives 225/450 = 0.5.
     * An index of -1 (nothing visible) reports nothing.
     */
    fun updateTopBarProgress(linearLayoutManager: LinearLayoutManager) {
        val firstVisibleIndex = linearLayoutManager.findFirstVisibleItemPosition()

        if (firstVisibleIndex > 0) {
            topBarLayoutManager.onScrollChanged(1f)
        } else if (firstVisibleIndex == 0) {
            val holder = linearLayoutManager.findViewByPosition(firstVisibleIndex)
            if (holder == null) return
            val header = holder.findViewById<ConstraintLayout>(R.id.bizHeader)
            // With no header, or a hidden one, the last reported progress stays as it was.
            if (header == null || header.visibility != View.VISIBLE) return
            topBarLayoutManager.onScrollChanged(
                (recyclerView.computeVerticalScrollOffset() / (header.height - SearchResultUi.statusBarHeight - SearchResultUi.navBarHeight).toFloat()).coerceIn(
                    0f,
                    1f
                )
            )
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast assumes the list uses a LinearLayoutManager. Only the idle state does any
            // work.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            val view = linearLayoutManager.findViewByPosition(lastVisibleItemPosition)
            // If the last visible view has no AnswerPageData tag, the caller still hears that
            // scrolling settled, but the tracker scan below is skipped.
            if (view?.tag == null || view.tag !is AnswerPageData) {
                scrollListener.onScrollSettled()
                return
            }
            val data = view.tag as AnswerPageData

            // 对最后一个条目进行曝光统计
            if (lastVisibleItemPosition == linearLayoutManager.itemCount - 1) {
                // Only the adapter's final item is reported, and only when its type is
                // viewTypeTwo.
                if (data.postType == ViewTypes.viewTypeTwo) {
                    if (!exposedPostKeys.contains(data.postData.id + data.postData.titleDisplay)) {
                        // The reported title falls back to the query when titleDisplay is null or
                        // empty.
                        StatsUtil.trackExpose("expose_rec_post_title", mutableMapOf("title" to if (data.postData.titleDisplay.isNullOrEmpty()) data.query else data.postData.titleDisplay, "type" to data.postData.type, "chatCtxId" to viewModel.searchText, "post_id" to data.postData.id))
                        exposedPostKeys.add(data.postData.id + data.postData.titleDisplay)
                    }
                }
            }

            // The settle callback runs before the tracker scans the visible items.
            scrollListener.onScrollSettled()
            scrollHelper.trackVisibleItems(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        updateTopBarProgress(linearLayoutManager)
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        val view = linearLayoutManager.findViewByPosition(lastVisibleItemPosition)
        // Returns without touching lastScrollDy when the last visible view is not an answer.
        if (view?.tag == null || view.tag !is AnswerPageData) return

        val lastPosition = ListUtils.lastIndexOrNull(viewModel.getResults())
        if (lastPosition != null && lastVisibleItemPosition == lastPosition) {
            val lastScrollView = view as AnswerScrollView
            val bottomActionView = lastScrollView.findViewById<View>(R.id.bottomActionArea)

            if (lastScrollDy.sign == dy.sign || abs(
                    dy
                ) >= 3) {
            } else {
                lastScrollDy = dy
                return
            }
        }
        // On every path past the tag check, lastScrollDy ends up holding this scroll's dy.
        lastScrollDy = dy
    }

    private class NoopAnswerCallback : AnswerExposureTracker.AnswerStateListener {
        override fun onAnswerRead(answerPageData: AnswerPageData) = Unit
    }

    /**
     * Implemented by the owner to learn when the list has stopped scrolling.
     */
    interface ScrollCallback {
        fun onScrollSettled()
    }
}
