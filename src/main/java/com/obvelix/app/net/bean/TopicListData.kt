/*
 * Holds a topic id and its list of posts, both nullable.
 */
package com.obvelix.app.net.bean

data class TopicListData(
    val posts: List<PostData>? = null,
    val topicId: String? = null
)
