/*
 * Handles the related-topics response for one answer page: it stores the topics and share title on
 * the AnswerPageData and asks the adapter to rebind that item with a RELATED_UPDATE payload. When
 * the answer sits at the end of the list, it then starts a search for the first recommended post.
 * Results that arrive while the page is still streaming are dropped.
 */
package com.obvelix.app.feature.search_result

import android.util.Log
import com.obvelix.app.SearchQuery
import app.util.ToastUtils2
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.ChatRelatedResult
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.util.ReportEventKeys
import com.obvelix.app.util.SafetyStatus
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.ViewTypes
import com.syravia.coroutine.ZFlow

class ChatRelatedCallback(
    private val data: AnswerPageData,
    private val adapter: PostDetailAdapter,
) : ZFlow.ResultCallback<ChatRelatedResult> {

    override fun onSuccess(result: ChatRelatedResult?) {
        if (result == null || result.topics.isNullOrEmpty()) return
        Log.i("bugTrack", "getChatRelated success:${data.postData.titleDisplay}")
        // A page still in SSE_PENDING keeps its old topics, and the result is discarded rather
        // than queued for later.
        if (data.pageState == PageState.SSE_PENDING) return

        data.topics = result.topics
        data.shareTitle = result.shareTitle ?: ""
        adapter.queuePayload(data, PayloadState.RELATED_UPDATE, "update")

        // When this answer is the last item, search the first recommended post next
        if (!result.recPosts.isNullOrEmpty()) {
            val idx = adapter.dataList.indexOf(data)
            // Example: with itemCount 3, only the data at index 2 starts the follow-up search; an
            // answer at index 0 or 1 does not.
            if (idx == adapter.itemCount - 1) {
                val first = result.recPosts?.get(0)
                adapter.callback.onSearchRequested(SearchQuery(
                    first?.title ?: "", SafetyStatus.safe, ViewTypes.viewTypeTwo,
                    first?.post?.id, first?.type, ReportEventKeys.extend, TrackSourceKeys.extend
                ))
            }
        }
    }

    override fun onComplete() {}
    override fun onError2(throwable: Throwable) { ToastUtils2.showLongErrorToast(throwable) }
}
