/*
 * Runs as a click handler for a related-topic view under an answer page. Each click first logs an
 * analytics event describing the post, the topic and where the page sits, then asks the adapter's
 * callback to start a new search. That search uses the topic as its question and carries the
 * page's post.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvelix.app.SearchQuery
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.ReportEventKeys
import com.obvelix.app.util.SafetyStatus
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.ViewTypes
import com.obvelix.app.markdown.view.ListUtils

/**
 * 搜索相关
 * */
class RelatedClickAction(
    private val answerPageData: AnswerPageData,
    private val topic: String,
    private val adapter: PostDetailAdapter,
    private val index: Int
):(ConstraintLayout)-> Unit{
    /**
     * The clicked layout itself is not used; everything comes from the values given to the
     * constructor.
     */
    override fun invoke(p1: ConstraintLayout) {
        // The rank is 1-based, so index 0 reports 1. The clickpos is "current" only when this page
        // equals the last item of answerPages, and "previous" for any earlier page.
        StatsUtil.trackClick(
            "click_detail_answer_related", mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id,
                "related" to topic,
                "chatCtxId" to adapter.activityModel.chatContextId,
                "rank" to (index + 1),
                "clickpos" to if (ListUtils.lastItem(adapter.activityModel.answerPages) == answerPageData) "current" else "previous"
            )
        )
        // The search runs only after the click is logged; the values other than the topic and post
        // come from the static getters as they stand.
        adapter.callback.onSearchRequested(
            SearchQuery(
            question=topic,
            safetyLevel= SafetyStatus.getSafe(),
            token= TrackSourceKeys.getTopic(),
            userId= ReportEventKeys.getTopic(),
            page=ViewTypes.getViewTypeSix(),
            post= answerPageData.postData)
        )
    }
}
