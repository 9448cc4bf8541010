package com.obvelix.app.util

/**
 * View helpers reached through [instance]; the default avatar is the one AvatarHelper picks.
 */
class ViewUtils private constructor() {

    /** Drawable id of the user's default avatar. */
    fun resolveDefaultAvatar(): Int = AvatarHelper.resolveDefaultAvatar()

    companion object {
        @JvmStatic
        val instance: ViewUtils by lazy { ViewUtils() }
    }
}
