package com.obvelix.app.util

/**
 * The answer page's session id under the name the analytics callers use.
 */
object SessionToken {
    val currentToken get() = SessionManager.sessionId

    @JvmName("currentTokenValue")
    fun getCurrentToken() = currentToken
}
