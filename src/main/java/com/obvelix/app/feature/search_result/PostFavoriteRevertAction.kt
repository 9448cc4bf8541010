/*
 * Undoes a favorite tap for a logged-out user by toggling the button once more, using toggle()
 * without the trigger flag.
 */
package com.obvelix.app.feature.search_result

import com.obvelix.app.view.BottomActionView

class PostFavoriteRevertAction(
    private val favoriteView: BottomActionView
) : () -> Unit {
    override fun invoke() {
        //将点击的状态反转回来
        favoriteView.toggle()
    }
}
