package com.obvelix.app.util

/**
 * The report key that goes with TokenStore.token (SearchQuery.userId, read as the page's query
 * source type).
 */
object UserIdStore {
    fun userId(): String? = ReportEventKeys.DETAIL_SPEECH
}
