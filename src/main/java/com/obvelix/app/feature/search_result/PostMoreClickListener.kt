/*
 * Handles a tap on the post's more button. It records a click_post_more analytics event with the
 * title, id and source, then asks PostDetailAdapter to show its more dialog, passing the more
 * view, the holder and the post.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import android.widget.FrameLayout
import app.util.ContextHolder
import com.obvelix.app.net.bean.AnswerPageData
import com.syravia.base.view.adapter.CommonViewHolder

class PostMoreClickListener(
    private val answerPageData: AnswerPageData,
    private val adapter: PostDetailAdapter,
    private val more: FrameLayout,
    private val holder: CommonViewHolder
) : (FrameLayout) -> Unit {
    override fun invoke(view: FrameLayout) {
        StatsUtil.instance.trackClick(
            "click_post_more", mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id,
                "clickpos" to answerPageData.source
            )
        )

        // The adapter is called only when an Activity is current; the tracking above runs in every
        // case.
        if (ContextHolder.getCurrentActivity() != null) {
            //当前 Activity 可能为 null，需要判空处理
            adapter.showMoreDialog(more, holder, answerPageData)
        }
    }
}
