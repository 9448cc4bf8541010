/*
 * Parcelable single choice: an index, an optional Message, and snake_case reason and source
 * strings.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Choices(
    val index: Int,
    val message: Message?,
    val finish_reason: String? = "",
    val answer_source: String? = "",
) : Parcelable
