/*
 * Pairs a nullable list of PostData with a lastId that can be reassigned.
 */
package com.obvelix.app.net.bean

data class TagPostListData(
    val posts: List<PostData>? = null,
    var lastId: String? = null
)
