/*
 * Sends the like request for a post, running it on the IO dispatcher. The reply goes to
 * PostLikeResultCallback on the main thread, together with the same views, so the callback can
 * settle or roll back the display.
 */
package com.obvelix.app.feature.search_result

import android.widget.ImageView
import android.widget.TextView
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.AnswerPageData
import com.syravia.coroutine.ThreadMode2

class PostLikeRequestAction(
    private val answerPageData: AnswerPageData,
    private val thumbUp: ImageView,
    private val thumbUpCount: TextView
) : () -> Unit {
    override fun invoke() {
        ApiRepository.likePost(
            //id()有可能为空，如果为空传入空字符串
            postID = answerPageData.postData.id ?: ""
        ).flowOn(ThreadMode2.IO).subscribe(
            ThreadMode2.MAIN, PostLikeResultCallback(
                answerPageData,
                thumbUp,
                thumbUpCount
            )
        )
    }
}
