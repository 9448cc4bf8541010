/*
 * Parcelable pair of a role and its text, where content defaults to an empty string when omitted.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import parcel.DataBean

@Parcelize
@DataBean
data class Message(
    val role: String?,
    val content: String? = "",
) : Parcelable
