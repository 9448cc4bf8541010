package com.obvelix.app.net.bean

/**
 * Wraps a result list with totalCount and nextOffset; not Parcelable itself.
 */
data class WebListData(
    val results: List<WebItemData?>? = null,
    val totalCount: Int? = 0,
    val nextOffset: Int? = 0
)
