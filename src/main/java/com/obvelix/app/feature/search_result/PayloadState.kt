package com.obvelix.app.feature.search_result

/**
 * What a queued partial update of an answer row redraws.
 */
enum class PayloadState {
    FULL,
    PENDING,
    CLEAR,
    UPDATE_TITLE,
    RELATED_UPDATE,
    BOTTOM_AREA_UPDATE,
    CHANNEL_SUBSCRIBE_UPDATE,
}
