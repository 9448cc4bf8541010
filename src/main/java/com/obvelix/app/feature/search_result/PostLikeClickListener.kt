/*
 * Handles a tap on the like row with an early display update. It switches the thumb icon and count
 * to what they would be after the tap and tracks a like or dislike click. It then sends the like
 * request if the user is logged in, or otherwise restores the display from postData. postData is
 * not modified here; PostLikeResultCallback writes the new state once the server replies.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvelix.app.R
import com.obvelix.app.feature.login.LoginFrom
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.AppUtil
import com.obvelix.app.util.TextFormatter

class PostLikeClickListener(
    private val answerPageData: AnswerPageData,
    private val thumbUp: ImageView,
    private val thumbUpCount: TextView
) : (LinearLayout) -> Unit {
    override fun invoke(view: LinearLayout) {

        // willLike is the opposite of the stored state, which stays unchanged until the server
        // answers.
        val willLike = !answerPageData.postData.isLikes

        thumbUp.setImageResource(
            if (willLike) R.drawable.icon_thumb_up_select
            else R.drawable.icon_thumb_up
        )
        //埋点
        StatsUtil.instance.trackClick(
            if (willLike) "click_post_like" else "click_post_dislike", mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id,
                "clickpos" to answerPageData.source
            )
        )
        //显示改变之后的点赞数值
        thumbUpCount.text = if (answerPageData.postData.isLikes) {
            TextFormatter.formatCount((answerPageData.postData.likes - 1).coerceAtLeast(0))
        } else {
            TextFormatter.formatCount(answerPageData.postData.likes + 1)
        }

        // Both actions get the same views, so either path can repaint them from postData.
        AppUtil.requireLoginOrElse(
            PostLikeRequestAction(
                answerPageData,
                thumbUp,
                thumbUpCount
            ),  //登录后
            PostLikeRefreshAction(
                answerPageData = answerPageData,
                thumbUp = thumbUp,
                thumbUpCount = thumbUpCount
            ),  //未登录
            LoginFrom.like
        )
    }
}
