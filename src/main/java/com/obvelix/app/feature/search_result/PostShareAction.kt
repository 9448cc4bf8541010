/*
 * Share button handler that logs a click event and opens the share-link dialog. The local share
 * counter goes up only when the dialog reports a non-null share state.
 */
package com.obvelix.app.feature.search_result

import android.view.View
import analytics.StatsUtil
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.ShareHelper

class PostShareAction(
    private val answerPageData: AnswerPageData
) : (View) -> Unit {
    override fun invoke(it: View) {
        StatsUtil.trackClick(
            "click_post_share",
            mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id,
                "clickpos" to answerPageData.source
            )
        )
        ShareHelper.showShareLinkDialog(answerPageData.postData, ShareHelper.detailMain) { shareState ->
            if (shareState != null) {
                answerPageData.postData.shares++
            }
        }
    }
}
