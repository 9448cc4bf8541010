/*
 * Sends the favorite request for a post. It builds the call from the post id, title, an image URL
 * found by MarkdownCardParser and the adapter's source, then hands the reply to
 * PostFavoriteResultCallback.
 */
package com.obvelix.app.feature.search_result

import com.obvelix.app.markdown.MarkdownCardParser
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.view.BottomActionView
import com.syravia.coroutine.ThreadMode2

class PostFavoriteRequestAction(
    private val answerPageData: AnswerPageData,
    private val adapter: PostDetailAdapter,
    private val favoriteView: BottomActionView
) : () -> Unit {
    override fun invoke() {
        ApiRepository.favoritePost(
            //id()可能为空，返回空字符串
            postID = answerPageData.postData.id ?: "",
            //title()为空，返回""
            title = answerPageData.postData.titleDisplay ?: "",
            imgUrl = MarkdownCardParser.findImageUrl(answerPageData.postData),
            chatCtxId = adapter.activityModel.getSource()
        ).flowOn(ThreadMode2.IO).subscribe(
            ThreadMode2.MAIN, PostFavoriteResultCallback(
                answerPageData,
                favoriteView
            )
        )
    }
}
