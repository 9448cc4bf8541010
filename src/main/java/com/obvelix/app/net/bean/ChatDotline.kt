/*
 * Parcelable pair of a chat context id and an optional PostData.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatDotline(
    val chatCtxId: String?,
    val post: PostData?,
) : Parcelable
