/*
 * Wraps the list of hot entries, which may be null when absent.
 */
package com.obvelix.app.net.bean

data class HotListData (
    val hotQueries: MutableList<HotItemData>? = null
    )
