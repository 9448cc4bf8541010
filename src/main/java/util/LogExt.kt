package util

import app.util.AppLogger

/** Writes one line to the app log. */
fun logInfo(message: String?) = AppLogger.logInfo(message)
