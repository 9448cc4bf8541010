/*
 * A Glide bitmap transformation that returns the input bitmap unchanged, with equality tied to a
 * fixed key.
 */
package com.syravia.media.browser.image

import android.graphics.Bitmap
import java.security.MessageDigest

open class EmptyTransform : com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {
    override fun transform(pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return toTransform
    }

    private val key: String = "one.xxx.EmptyTransform"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }

    override fun equals(other: Any?): Boolean {
        // Every instance hashes the same key, so any two EmptyTransform objects compare equal
        // unless a subclass overrides hashCode.
        return other is EmptyTransform && other.hashCode() == hashCode()
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
