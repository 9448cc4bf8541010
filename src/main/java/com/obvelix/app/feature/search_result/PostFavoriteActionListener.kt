/*
 * Reacts to the favorite button's selection change. It tracks a collect or uncollect click, then
 * hands two actions to AppUtil.requireLoginOrElse: PostFavoriteRequestAction sends the request for
 * a logged-in user, and PostFavoriteRevertAction flips the button back otherwise. The button has
 * already changed state when this runs, so the revert path undoes that early toggle.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import com.obvelix.app.feature.login.LoginFrom
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.AppUtil
import com.obvelix.app.view.BottomActionView

class PostFavoriteActionListener(
    private val answerPageData: AnswerPageData,
    private val adapter: PostDetailAdapter,
    private val favoriteView: BottomActionView
) : BottomActionView.OnSelectChangeListener {
    override fun onSelectChanged(isSelected: Boolean) {
        StatsUtil.instance.trackClick(
            if (isSelected) "click_post_collect" else "click_post_uncollect", mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id,
                "clickpos" to answerPageData.source
            )
        )

        AppUtil.requireLoginOrElse(
            //登录后执行，进行收藏操作
            PostFavoriteRequestAction(
                answerPageData = answerPageData,
                adapter = adapter,
                favoriteView = favoriteView
            ),  //未登录，执行lambda，将点击的状态反转回来
            PostFavoriteRevertAction(favoriteView = favoriteView),
            LoginFrom.collection
        )
    }

}
