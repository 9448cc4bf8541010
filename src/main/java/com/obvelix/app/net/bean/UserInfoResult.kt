/*
 * Wraps one optional UserInfo in a user field, which is null by default.
 */
package com.obvelix.app.net.bean

data class UserInfoResult(
    val user: UserInfo? = null
)
