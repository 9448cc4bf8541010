/*
 * Gson wrapper whose message key holds the message beans, defaulting to empty.
 */
package com.obvelix.app.net.bean

import com.google.gson.annotations.SerializedName

data class MessageListBean(
    @SerializedName("message")
    val messageList: ArrayList<MessageBean>? = arrayListOf()
)
