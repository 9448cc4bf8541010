package com.syravia.media.browser.image

import android.graphics.Bitmap
import java.security.MessageDigest

open class EmptyTransform : v0.i() {
    /**
     * Returns the input bitmap untouched.
     */
    override fun c(pool: o0.e_2, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return toTransform
    }

    private val key: String = "one.xxx.EmptyTransform"

    override fun b(messageDigest: MessageDigest) {
    }

    /**
     * Every instance is equal, since hashCode comes only from the fixed key.
     */
    override fun equals(other: Any?): Boolean {
        return other is EmptyTransform && other.hashCode() == hashCode()
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
