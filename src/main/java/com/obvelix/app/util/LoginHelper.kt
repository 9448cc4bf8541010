package com.obvelix.app.util

import com.obvelix.app.feature.login.LoginFrom

/**
 * Runs an action that needs a signed-in user; see AppUtil.requireLogin.
 */
object LoginHelper {
    @JvmStatic
    @JvmOverloads
    fun checkLogin(block: () -> Unit, loginFrom: LoginFrom? = null) = AppUtil.requireLogin(block, loginFrom)
}
