/*
 * Groups a post with an optional recommended title and share image, all nullable.
 */
package com.obvelix.app.net.bean

data class GetPostShareTipResult(
    val post: PostData? = null,
    val recommendTitle: String? = null,
    val shareImage: String? = null
)
