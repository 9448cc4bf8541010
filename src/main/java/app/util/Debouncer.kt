/*
 * Rate-limits actions on the main thread through one Handler. One pending action and one pending
 * Runnable are shared by throttle and debounce, so a call to either one cancels the other's queued
 * run on the same instance.
 */
package app.util

import android.os.Handler
import android.os.Looper

class Debouncer {

    private val handler = Handler(Looper.getMainLooper())
    private var pendingAction: (() -> Unit)? = null
    private var pendingRunnable: Runnable? = null

    /**
     * LIMIT 节流（默认风格）
     * 第一次立即执行，在 delay 内重复点击只保留最后一次和第一次
     */
    fun throttle(delay: Long = 1000L, action: () -> Unit) {
        pendingAction = action

        // 第一次立即执行
        if (pendingRunnable == null) {
            action()
            pendingAction = null
        }

        // 重置 delay 窗口
        pendingRunnable?.let { handler.removeCallbacks(it) }

        pendingRunnable = Runnable {
            runThrottledAndClear()
        }

        handler.postDelayed(pendingRunnable!!, delay)
    }

    /**
     * DEBOUNCE 防抖
     * delay 结束后才执行
     */
    fun debounce(delay: Long = 1000L, action: () -> Unit) {
        // Each call cancels the previous timer and replaces the action, so only the last action in
        // a burst runs, delay ms after the final call.
        pendingAction = action

        pendingRunnable?.let { handler.removeCallbacks(it) }

        pendingRunnable = Runnable {
            runDebouncedAndClear()
        }

        handler.postDelayed(pendingRunnable!!, delay)
    }

    /**
     * Clearing pendingRunnable reopens throttle's window, so the next throttle call runs
     * immediately again.
     */
    private fun runThrottledAndClear() {
        pendingAction?.invoke()
        pendingRunnable = null
        pendingAction = null
    }

    private fun runDebouncedAndClear() {
        pendingAction?.invoke()
        pendingRunnable = null
        pendingAction = null
    }

}
