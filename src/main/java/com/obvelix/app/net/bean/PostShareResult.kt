/*
 * Holds an optional id that defaults to null when omitted.
 */
package com.obvelix.app.net.bean

import androidx.annotation.Nullable as Nullable2

data class PostShareResult(
    @Nullable2
    val id: String? = null,
) {
}
