/*
 * Receives the loaded post for an answer page, stores it, sets the page state to DENIED or READY
 * and logs an end-load exposure event. It then tells the callback the page is ready and starts the
 * related-topics request for the same holder. On failure it logs an error event, switches the
 * holder to the ERROR state and shows an error toast. Both events carry the same session, title,
 * chat context, time, post id and source fields.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import app.util.ToastUtils2
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.PostDetailResult
import com.obvelix.app.util.SessionToken
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ZFlow
import app.answer.AnswerPageState

class PipelineLoadCallback(
    private val data: AnswerPageData,
    private val adapter: PostDetailAdapter,
    private val holder: CommonViewHolder,
) : ZFlow.ResultCallback<PostDetailResult> {

    override fun onSuccess(result: PostDetailResult?) {
        if (result == null) return
        // A response without a post is replaced by a PostData built from the old id, so later
        // reads of data.postData stay non-null.
        data.postData = result.post ?: PostData(data.postData.id)
        data.pageState = if (result.post?.denied == true) PageState.DENIED else PageState.READY

        StatsUtil.trackExpose("detail_answer_pipeline_endload", mutableMapOf(
            "session_id" to SessionToken.currentToken,
            "post_title" to data.postData.titleDisplay,
            "chatCtxId" to adapter.activityModel.chatCtxId,
            "timestamp" to System.currentTimeMillis(),
            "post_id" to data.postData.id,
            "source" to data.source
        ))

        adapter.callback.onPageStateChanged(AnswerPageState(PageState.READY, data))
        // Called only after data.postData and data.pageState have been updated, so the related
        // request works on the loaded post.
        adapter.loadRelatedTopics(data, holder)
    }

    override fun onComplete() {}

    override fun onError2(throwable: Throwable) {
        StatsUtil.trackExpose("detail_answer_pipeline_enderror", mutableMapOf(
            "session_id" to SessionToken.currentToken,
            "post_title" to data.postData.titleDisplay,
            "chatCtxId" to adapter.activityModel.chatCtxId,
            "timestamp" to System.currentTimeMillis(),
            "post_id" to data.postData.id,
            "source" to data.source
        ))
        adapter.applyPageState(PageState.ERROR, holder, data)
        ToastUtils2.showLongErrorToast(throwable)
    }
}
