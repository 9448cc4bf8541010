/*
 * Holds one optional topicId, which is null unless one is given.
 */
package com.obvelix.app.net.bean

data class TopicGenerationData(
    val topicId: String? = null
)
