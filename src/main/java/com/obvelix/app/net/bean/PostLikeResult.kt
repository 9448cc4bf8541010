/*
 * Holds the like flag from a result, null by default rather than false.
 */
package com.obvelix.app.net.bean

data class PostLikeResult(val like: Boolean? = null)
