package com.obvelix.app.util

/**
 * The source key a voice question on the answer page goes out with (SearchQuery.token, read as the
 * page's track source).
 */
object TokenStore {
    fun token(): String = TrackSourceKeys.DETAIL_SPEECH
}
