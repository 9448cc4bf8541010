/*
 * Related-content result with topics, recommended posts, an unsafe flag and a share title.
 */
package com.obvelix.app.net.bean

data class ChatRelatedResult(
    val topics: List<String>? = null,
    val unsafe: Boolean? = null,
    val recPosts: List<RecPost>? = null,
    val shareTitle: String? = "",
)
