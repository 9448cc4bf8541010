/*
 * Wraps an optional list of posts; absent means null, not empty.
 */
package com.obvelix.app.net.bean

data class MyPostsResult(
    val posts: List<PostData>? = null,
)
