/*
 * Holds a nullable list of favorite entries, which defaults to null.
 */
package com.obvelix.app.net.bean

data class FavoritesResult(
    val posts: List<FavoriteItemData>? = null
)
