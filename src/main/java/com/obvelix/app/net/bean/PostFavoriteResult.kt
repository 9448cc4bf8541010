/*
 * Holds the fav flag from a result, null by default rather than false.
 */
package com.obvelix.app.net.bean

data class PostFavoriteResult(val fav: Boolean? = null)
