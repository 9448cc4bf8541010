/*
 * Groups post, favorite and chat-context search results, each with a mutable count that defaults
 * to zero.
 */
package com.obvelix.app.net.bean

data class SearchMyTabsResult(
    val posts: List<PostData>? = null,
    val favorites: List<FavoriteItemData>? = null,
    val chatContexts: List<HistoryItemData>? = null,

    var postCount: Int = 0,
    var favCount: Int = 0,
    var chatCount: Int = 0
)
