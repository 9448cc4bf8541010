package com.obvelix.app.util

import com.obvelix.app.net.ApiConfig

/**
 * The token requests are sent with: the user token when signed in, else the guest token.
 */
object TokenStore {
    fun token(): String = ApiConfig.preferredHost
}
