package utils

import app.util.AppLogger

/**
 * Reports a caught error; here it goes to the app log.
 */
object ErrorReporter {
    @JvmStatic
    fun logException(t: Throwable) = AppLogger.logThrowable(t)
}
