/*
 * Parcelable user id, name and avatar, so it can be passed through Intents or Bundles.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfo(
    val id: String? = null,
    val name: String? = null,
    val avatar: String? = null
) : Parcelable
