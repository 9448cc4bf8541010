/*
 * Runs work on the main thread through one shared Handler bound to the main Looper.
 */
package app.util

import android.os.Handler
import android.os.Looper

/**
 * 主线程Handler
 */
object MainThread {
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 投递到主线程执行
     */
    @JvmStatic
    fun post(runnable: Runnable?) {
        mainHandler.post(runnable!!)
    }

    fun postDelayed(runnable: Runnable?, delayMillis: Long) {
        mainHandler.postDelayed(runnable!!, delayMillis)
    }

    /**
     * 如果是主线程直接run，否者post
     */
    fun runOnMainThread(runnable: Runnable) {
        // On the main thread the runnable runs synchronously before this returns; from other
        // threads it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }
}
