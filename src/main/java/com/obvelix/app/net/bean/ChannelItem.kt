/*
 * Wraps an optional Channel with badge count, badge text and entry-visibility flag, all Parcelable
 * and defaulted.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import model.ModelBean

@Parcelize
@ModelBean
data class ChannelItem(
    var redDot: Int =0,
    var redDotText: String ="",
    var showEntry: Boolean =false,
    var channel: Channel? = null,
) : Parcelable
