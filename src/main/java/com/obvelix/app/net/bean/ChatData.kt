/*
 * Parcelable chat response holding metadata, an optional ChatDotline and a nullable list of
 * Choices.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only dotline lacks a default, so every caller must pass it.
 */
@Parcelize
data class ChatData(
    val id: String? = "",
    val created: Long = 0,
    val model: String? = "",
    val dotline: ChatDotline?,
    val publishState: Int = 0,
    val quoteIndexed: Boolean = false,
    val sectionEnd: String? = "",
    val choices: List<Choices>? = null,
) : Parcelable
