/*
 * Wraps PostDetailAdapter.submitPost for one post and holder as a no-argument function, so
 * PostPublishClickListener can pass it on as the action that runs after login.
 */
package com.obvelix.app.feature.search_result

import com.obvelix.app.net.bean.AnswerPageData
import com.syravia.base.view.adapter.CommonViewHolder

class PostPublishAction(
    private val adapter: PostDetailAdapter,
    private val answerPageData: AnswerPageData,
    private val holder: CommonViewHolder
) : () -> Unit {
    override fun invoke() {
        adapter.submitPost(answerPageData, holder)
    }
}
