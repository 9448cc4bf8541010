/*
 * Lets the user rewrite the question behind an answer page. It logs the click and opens a
 * SearchDialog that starts from the current query and is kept on the adapter. On submit it either
 * refuses with a toast or resets the page data for regeneration and passes it to the adapter
 * callback.
 */
package com.obvelix.app.feature.search_result

import android.widget.TextView
import com.obvelix.app.R
import analytics.StatsUtil
import app.util.ToastUtils2
import com.obvelix.app.feature.search.SearchDialog
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.util.ReportEventKeys
import com.obvelix.app.util.TrackSourceKeys

class TitleRewriteAction(
    private val answerPageData: AnswerPageData,
    private val adapter: PostDetailAdapter,
    private val title: TextView
) : () -> Unit {
    override fun invoke() {
        StatsUtil.trackExpose(
            "click_detail_title_rewrite",
            mutableMapOf(
                "title" to answerPageData.postData.titleDisplay,
                "chatCtxId" to adapter.activityModel.chatCtxId,
                "post_id" to answerPageData.postData.id
            )
        )
        adapter.searchDialog = SearchDialog(
            title.context,
            answerPageData.query,
            hideHistory = true,
            from = TrackSourceKeys.searchLanding,
            onSearch = { query2, keywordStatus2, _ ->
                adapter.searchDialog?.dismiss()
                if (adapter.activityModel.pageState ==
                    PageState.SSE_PENDING
                ) {
                    // The check reads the activity-wide page state, not this item's, so any answer
                    // that is still streaming blocks the rewrite.
                    ToastUtils2.showLongToast(R.string.tip_of_new_answer_limit)
                } else {
                    answerPageData.query = query2
                    answerPageData.safeTyLevel =
                        keywordStatus2
                    answerPageData.regenerated = true
                    // Clearing the id and content and setting INIT leaves the item with no loaded
                    // post and titled by the new query before onRegenerate receives it.
                    answerPageData.postData.id = ""
                    answerPageData.postData.titleDisplay = query2
                    answerPageData.postData.content = ""
                    answerPageData.source = TrackSourceKeys.editQuery
                    answerPageData.querySourceType =
                        ReportEventKeys.editQuery
                    answerPageData.pageState = PageState.INIT

                    adapter.callback.onRegenerate(answerPageData)
                }
            })
        adapter.searchDialog?.show()
    }
}
