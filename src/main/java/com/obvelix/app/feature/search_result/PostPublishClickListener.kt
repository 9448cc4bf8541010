/*
 * Handles the publish button. It logs two analytics clicks that carry the post title and id, then
 * asks AppUtil.requireLogin to run PostPublishAction, which submits the post through the adapter.
 * Unlike the like and favorite flows, no fallback action is given for a logged-out user.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import android.view.View
import com.obvelix.app.feature.login.LoginFrom
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.AppUtil
import com.syravia.base.view.adapter.CommonViewHolder

class PostPublishClickListener(
    private val answerPageData: AnswerPageData,
    private val adapter: PostDetailAdapter,
    private val holder: CommonViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Both events are tracked on each tap before the login check, whether or not a publish
        // follows.
        StatsUtil.instance.trackClick(
            "click_detail_answer_publish", mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id
            )
        )
        //埋点
        StatsUtil.instance.trackClick(
            "click_detail_sharepage_btn", mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id
            )
        )

        //登录后处理发布
        AppUtil.requireLogin(PostPublishAction(adapter, answerPageData, holder), LoginFrom.publish)

    }
}
