/*
 * Parcelable contract for browsable media: id, title, source, pixel size, optional bounds rect and
 * long-image check.
 */
package com.syravia.media.browser.data

import android.graphics.Rect
import android.os.Parcelable

interface IMediaData : Parcelable {
    var id: Long
    var title: String?
    var uri: String?
    var width: Int
    var height: Int
    var rect: Rect?

    /**
     * 是否是长图
     */
    fun isLongImage(): Boolean
}
