/*
 * Holds a single post result, with the post defaulting to null.
 */
package com.obvelix.app.net.bean

data class PostDetailResult(val post: PostData? = null)
