/*
 * Describes one channel as a Parcelable data class whose fields all have non-null defaults, so it
 * can be built without arguments.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import model.ModelBean

/**
 * Every property is a var, so an instance can be changed in place rather than copied.
 */
@Parcelize
@ModelBean
data class Channel(
    var id: String ="",
    var status: Int =0,
    var name: String ="",
    var description: String ="",
    var icon: String ="",
    var iconEmoji: String ="",
    var schema: String ="",
    var bgDayUrl: String ="",
    var bgNightUrl: String ="",
    var cover: String ="",
    var headTips: String = "",
    var showClose: Boolean = false,
    var lastTitle: String ="",
    var lastUpdateTime: Long =0,
) : Parcelable
