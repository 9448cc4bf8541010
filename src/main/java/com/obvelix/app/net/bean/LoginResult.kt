/*
 * Holds a login response: the token, the user id and whether the account is registered.
 */
package com.obvelix.app.net.bean

data class LoginResult(
    val token:String? = null,
    val userId:String? = null,
    val registered: Boolean? = null,
)
