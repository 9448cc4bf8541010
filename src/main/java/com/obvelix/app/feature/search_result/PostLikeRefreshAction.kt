/*
 * Repaints the like count and thumb icon from the stored postData, discarding the early values
 * PostLikeClickListener showed before the login check.
 */
package com.obvelix.app.feature.search_result

import android.widget.ImageView
import android.widget.TextView
import com.obvelix.app.R
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.TextFormatter

/**
 * The parameter order differs from the other like classes, so callers pass named arguments.
 */
class PostLikeRefreshAction(
    private val thumbUpCount: TextView,
    private val answerPageData: AnswerPageData,
    private val thumbUp: ImageView
) : () -> Unit {
    override fun invoke() {
        //未登录，维持原有的点赞数字
        thumbUpCount.text = TextFormatter.formatCount(answerPageData.postData.likes)
        thumbUp.setImageResource(
            if (answerPageData.postData.isLikes) R.drawable.icon_thumb_up_select else R.drawable.icon_thumb_up
        )
    }
}
