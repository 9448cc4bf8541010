/*
 * Turns a tap on the favorite row into a toggle of the BottomActionView with trigger = true,
 * unlike the plain toggle() calls that revert the state elsewhere in this feature.
 */
package com.obvelix.app.feature.search_result

import android.widget.LinearLayout
import com.obvelix.app.view.BottomActionView

class PostFavoriteClickListener(
    private val favoriteView: BottomActionView
) : (LinearLayout) -> Unit {
    override fun invoke(view: LinearLayout) {
        //切换收藏状态
        favoriteView.toggle(trigger = true)
    }
}
