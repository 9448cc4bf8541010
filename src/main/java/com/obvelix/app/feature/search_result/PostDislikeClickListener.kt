/*
 * Handles a tap on a post's dislike icon: it records a click_post_more_dislike analytics event
 * tagged with the post's title, id and source, then opens FeedBackDialog for that post on the
 * current Activity.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import android.widget.ImageView
import app.util.ContextHolder
import com.obvelix.app.feature.search_result.dialog.FeedBackDialog
import com.obvelix.app.net.bean.AnswerPageData

class PostDislikeClickListener(
    private val answerPageData: AnswerPageData
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        StatsUtil.instance.trackClick(
            "click_post_more_dislike", mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id,
                "clickpos" to answerPageData.source
            )
        )

        // With no current Activity the click is still tracked, but no dialog appears.
        ContextHolder.getCurrentActivity()?.let { activity ->
            FeedBackDialog(
                activity,
                answerPageData.postData
            ).show()
        }
    }
}
