/*
 * Applies the server's answer to a favorite request. On failure it toggles the button back to undo
 * the early change and shows the error. On success it stores the returned favorite flag, moves the
 * favorite count by one and posts a PostLikeEvent on the default EventBus.
 */
package com.obvelix.app.feature.search_result

import events.PostLikeEvent
import app.util.ToastUtils2
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.PostFavoriteResult
import com.obvelix.app.view.BottomActionView
import com.syravia.coroutine.ZFlow
import org.greenrobot.eventbus.EventBus

class PostFavoriteResultCallback(
    private val answerPageData: AnswerPageData,
    private val favoriteView: BottomActionView
) : ZFlow.ResultCallback<PostFavoriteResult> {
    override fun onError2(throwable: Throwable) {
        //本地状态也变
        favoriteView.toggle()
        ToastUtils2.showLongErrorToast(throwable)
    }

    /**
     * A null result changes nothing, neither the data nor the button.
     */
    override fun onSuccess(result: PostFavoriteResult?) {
        result?.let {
            answerPageData.apply {
                // A null fav counts as not favorited.
                postData.isFavorites = it.fav == true
                // The count moves by the new state, not by a diff: with 4 favorites, fav true
                // gives 5 and fav false gives 3.
                postData.favorites =
                    if (postData.isFavorites) postData.favorites + 1 else postData.favorites - 1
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
