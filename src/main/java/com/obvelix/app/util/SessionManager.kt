package com.obvelix.app.util

import java.util.UUID

/**
 * One id per app process, reported with every answer load event.
 */
object SessionManager {
    val sessionId: String = UUID.randomUUID().toString()
}
