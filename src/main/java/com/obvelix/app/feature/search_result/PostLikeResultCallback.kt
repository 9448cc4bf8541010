/*
 * Settles the like button after the server replies. On error it repaints the icon and count from
 * the unchanged postData, undoing the early display, and shows the error. On success it saves the
 * returned like flag, picks the icon, moves the count by one and posts a PostLikeEvent with the
 * new count.
 */
package com.obvelix.app.feature.search_result

import android.widget.ImageView
import android.widget.TextView
import app.util.AppLogger
import app.util.ToastUtils2
import events.PostLikeEvent
import com.obvelix.app.R
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.PostLikeResult
import com.obvelix.app.util.TextFormatter
import com.syravia.coroutine.ZFlow
import org.greenrobot.eventbus.EventBus

class PostLikeResultCallback(
    private val answerPageData: AnswerPageData,
    private val thumbUp: ImageView,
    private val thumbUpCount: TextView
) : ZFlow.ResultCallback<PostLikeResult> {
    override fun onError2(throwable: Throwable) {
        thumbUp.setImageResource(
            if (answerPageData.postData.isLikes) R.drawable.icon_thumb_up_select else R.drawable.icon_thumb_up
        )
        //显示原有的点赞数
        thumbUpCount.text = TextFormatter.formatCount(answerPageData.postData.likes)

        ToastUtils2.showLongErrorToast(throwable)
    }

    override fun onSuccess(result: PostLikeResult?) {
        AppLogger.logInfo("PostLikeResult=$result")
        // A null result leaves postData and the views as they are.
        result?.let {
            answerPageData.apply {
                thumbUp.setImageResource(
                    if (postData.run {
                            isLikes = it.like == true
                            isLikes
                        }) R.drawable.icon_thumb_up_select else R.drawable.icon_thumb_up
                )

                // Example: with 7 likes, like true gives 8 and like false gives 6. The count text
                // is not set here, so the figure shown by PostLikeClickListener stays on screen.
                postData.likes = if (postData.isLikes) postData.likes + 1 else postData.likes - 1
                EventBus.getDefault()
                    .post(
                        PostLikeEvent(
                            postId = postData.id ?: "",
                            likes = postData.likes
                        )
                    )
            }
        }
    }

}
