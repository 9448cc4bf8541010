/*
 * Wrappers over Android Log that write only when AppSettings reports a debug config; the
 * elapsed-time logger keeps its last timestamp in shared state across calls.
 */
package app.util

import android.util.Log
import app.config.AppSettings
import java.io.PrintWriter
import java.io.StringWriter

object AppLogger {
    const val TAG = "AppLog"

    var lastLogTime: Long = 0

    @JvmStatic
    fun logInfo(s: String?) {
        if (isEnabled())
            // When logging is on, a null message throws here instead of being skipped.
            Log.i(TAG, s!!)
    }

    @JvmStatic
    fun logStat(s: String?) {
        if (isEnabled())
            Log.i("stat", s!!)
    }

    fun logException(e: Exception) {
        if (isEnabled()){
            val writer = StringWriter()
            val pw = PrintWriter(writer, true)
            e.printStackTrace(pw)
            val error = writer.toString()
            Log.e(TAG, error)
        }

    }

    fun logThrowable(e: Throwable) {
        if (isEnabled()) {
            val writer = StringWriter()
            val pw = PrintWriter(writer, true)
            e.printStackTrace(pw)
            val error = writer.toString()
            Log.e(TAG, error)
        }
    }

    fun logWithElapsed(message: String) {
        if (isEnabled()) {
            // The first call reports 0; later calls report milliseconds since the previous enabled
            // call.
            val diff = if (lastLogTime == 0L) 0L else System.currentTimeMillis() - lastLogTime
            logInfo(
                "$message----当前时间:${System.currentTimeMillis()};     差值时间$diff"
            )
            lastLogTime = System.currentTimeMillis()
        }
    }

    fun isEnabled(): Boolean{
        // Every logging call checks this, so a null config makes any log call throw.
        return AppSettings.getConfig()!!.isDebug()
    }

}
