/*
 * Gson-mapped record of one message chunk: text, error flag and code, actions, question strings
 * and media info.
 */
package com.obvelix.app.net.bean

import com.google.gson.annotations.SerializedName

/**
 * The content property is read from either a content or an outline JSON key.
 */
data class MessageChunk(
    @SerializedName("chunkId")
    val chunkId: String? = "",

    @SerializedName("error")
    val error: Boolean = false,

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName(value = "content", alternate = ["outline"])
    val content: String? = "",

    @SerializedName("outlineComplete")
    val outlineComplete: Boolean = false,

    @SerializedName("messageId")
    val messageId: String? = "",

    @SerializedName("actions")
    val actions: List<ActionBean>? = ArrayList(),

    @SerializedName("qaMsg")
    var qaMsgList: List<String>? = null,

    @SerializedName("mediaInfo")
    var mediaInfo: MediaInfoBean? = null
)
