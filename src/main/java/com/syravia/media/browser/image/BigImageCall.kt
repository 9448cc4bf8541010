/*
 * Adapts the big-image loader's callback interface to a plain no-argument lambda, which runs when
 * a load succeeds.
 */
package com.syravia.media.browser.image

import android.util.Log
import java.io.File

/**
 * Only onSuccess runs the callback. Every other hook only logs while DEBUG is true, so failures never
 * reach the caller.
 */
class BigImageCall(val call: () -> Unit) : com.github.piasy.biv.loader.ImageLoader.Callback {
    companion object {
        const val TAG = "BigImageCall"
        /**
         * DEBUG is a compile-time constant set to true, so every hook below currently logs.
         */
        const val DEBUG = true
    }

    override fun onProgress(progress: Int) {
        if (DEBUG) {
            Log.d(TAG, "onProgress progress:$progress")
        }
    }

    /**
     * The index argument is ignored, and a null file is logged as the text null.
     */
    override fun onCacheHit(index: Int, image: File?) {
        if (DEBUG) {
            Log.d(TAG, "onCacheHit image:${image?.absolutePath}")
        }
    }

    override fun onCacheMiss(index: Int, image: File?) {
        if (DEBUG) {
            Log.d(TAG, "onCacheMiss image:${image?.absolutePath}")
        }
    }

    override fun onStart() {
        if (DEBUG) {
            Log.d(TAG, "onStart ")
        }
    }

    override fun onFinish() {
        if (DEBUG) {
            Log.d(TAG, "onFinish ")
        }
    }

    override fun onSuccess(image: File) {
        if (DEBUG) {
            Log.d(TAG, "onSuccess image:${image.absolutePath}")
        }
        // The lambda takes no arguments, so the downloaded File that onSuccess receives is not
        // passed on to the caller.
        call()
    }

    override fun onFail(error: Exception) {
        if (DEBUG) {
            Log.d(TAG, "onFail error:$error")
        }
    }
}
