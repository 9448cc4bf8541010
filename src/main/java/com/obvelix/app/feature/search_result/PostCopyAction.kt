/*
 * Copy action from the post's more menu. It records a click event with the title, id, click
 * position and chat context, shows a success toast and puts the post content, with card markup
 * stripped, on the clipboard.
 */
package com.obvelix.app.feature.search_result

import android.widget.FrameLayout
import com.blankj.utilcode.util.ClipboardUtils
import com.obvelix.app.R
import analytics.StatsUtil
import app.util.ToastUtils2
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.TextFormatter

class PostCopyAction(
    private val answerPageData: AnswerPageData,
    private val adapter: PostDetailAdapter
) : (FrameLayout) -> Unit {
    override fun invoke(it: FrameLayout) {
        StatsUtil.trackClick(
            "click_post_more_copy",
            mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id,
                "clickpos" to answerPageData.source,
                "chatCtxId" to adapter.activityModel.chatCtxId
            )
        )
        ToastUtils2.showLongToast(R.string.success)
        ClipboardUtils.copyText(
            answerPageData.postData.content?.let {
                TextFormatter.stripCardMarkup(
                    it, false
                )
            }
        )
    }
}
