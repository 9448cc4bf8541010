package app.util

/**
 * Plain log line of the storage helpers; goes to the app log.
 */
object Logger {

    @JvmStatic
    fun log(message: String?) = AppLogger.logInfo(message)
}
