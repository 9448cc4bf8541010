package com.obvelix.app.util

import app.util.UserSp
import com.obvelix.app.net.ApiConfig

/**
 * The id that goes with TokenStore.token: the user's id when signed in, else the guest id.
 */
object UserIdStore {
    fun userId(): String? = if (ApiConfig.hasPreferredHost()) UserSp.getUid() else UserSp.getGuestUid()
}
