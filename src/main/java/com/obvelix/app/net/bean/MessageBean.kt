/*
 * Holds a chat message read from and written to JSON by Gson, together with client-only fields
 * that track streaming and UI state. During a streamed AI reply, appendChunk gathers partial text
 * into aiMessageChunk and keeps the latest non-empty related-question list. The outline and slides
 * checks look at mediaInfo's type and the flat mediaType field, and either one is enough. Equality
 * and hashing depend only on messageId. As a result, a bean made by createMessage, whose messageId
 * is empty, equals only itself.
 */
package com.obvelix.app.net.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// 消息bean
data class MessageBean(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("messageId") val messageId: String? = "",
    @SerializedName("content") var content: String? = null,
    @SerializedName("channelId") val channelId: String? = "",
    @SerializedName("model") val model: String? = "",
    @SerializedName("roleEnum") val roleEnum: String? = "",
    @SerializedName("uid") val uid: String? = "",
    @SerializedName("msgStatus") val msgStatus: String? = "",
    @SerializedName("deleted") val deleted: Boolean? = false,
    @SerializedName("createdAt") val ct: Long = 0,
    @SerializedName("updatedAt") val ut: Long = 0,
    @SerializedName("ext") val ext: ExtBean? = null,
    @SerializedName("relationId") val relationId: String? = "",
    @SerializedName("isDoc") var isDoc: Boolean? = false,
    @SerializedName("device") val device: String? = "",
    @SerializedName("finalContent") var finalContent: String? = null,
    @SerializedName("imageUrls") var imageUrls: List<String>? = arrayListOf(),
    @SerializedName("qaMsg") var qaMsgList: List<String>? = null,//相关问题列表
    @SerializedName("mediaType") var mediaType: String? = null,// outline
    @SerializedName("mediaInfo") var mediaInfo: MediaInfoBean? = null,

    //以下字段不用反序列化
    @Expose(deserialize = false, serialize = false)
    var replaceMessageId: String = "",// 待替换的消息id
    @Expose(deserialize = false, serialize = false)
    var aiMessageChunk: String = "",//AI回复的消息，暂存到此字段
    @Expose(deserialize = false, serialize = false)
    var finishedSSE: Boolean? = null,
    @Expose(deserialize = false, serialize = false)
    var selected: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var aiGenerateFailed: Boolean = false,//ai回复失败
    @Expose(deserialize = false, serialize = false)
    var isGenPresentation: Boolean = false,
) {
    // 追加到aiMessageChunk字段，并更新qaMsg字段
    fun appendChunk(chunk: MessageChunk) {
        // A chunk with null content adds nothing, so chunks "Hel" and "lo" build "Hello".
        this.aiMessageChunk += chunk.content ?: ""
        chunk.qaMsgList?.let {
            // An empty list keeps the previous qaMsgList, so a later chunk without questions does
            // not erase questions already received.
            if (it.isNotEmpty()) {
                this.qaMsgList = chunk.qaMsgList
            }
        }
    }

    // 判断是否是outline消息
    fun isOutlineMsg(): Boolean {
        // The check ignores case, so "outline" also matches, and when both values are null the
        // result is false.
        return "OUTLINE".equals(mediaInfo?.type, true) || "OUTLINE".equals(mediaType, true)
    }

    // 判断是否是slides消息
    fun isSlideMsg(): Boolean {
        return "SLIDES".equals(mediaInfo?.type, true) || "SLIDES".equals(mediaType, true)
    }

    // Equality rests on messageId alone: beans match when they are the same bean or their messageIds
    // are equal and not empty; any non-MessageBean argument is never equal.
    override fun equals(other: Any?): Boolean {
        if (other is MessageBean) {
            return other === this || (other.messageId == messageId && !messageId.isNullOrEmpty())
        }
        return super.equals(other)
    }

    // Uses messageId alone, matching equals; a null messageId contributes 0.
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (messageId?.hashCode() ?: 0)
        return result
    }

    fun isAiRole(): Boolean {
        // A null roleEnum gives false, and "AI" gives true because case is ignored.
        return roleEnum.equals("ai", true)
    }

    fun isGpt4Model(): Boolean {
        // This is a substring match that ignores case, so "gpt-4o" counts, and a null model gives
        // false through the == true comparison.
        return model?.contains("GPT-4", true) == true
    }

    companion object {

        fun createMessage(
            channelId: String,
            content: String,
            imageUrl: String? = null
        ): MessageBean {
            // The other fields keep their defaults, so messageId is empty and hashCode is 0 for
            // every bean made here.
            val bean = MessageBean(
                channelId = channelId,
                content = content,
            )
            // A null imageUrl leaves the default empty list, so the list never holds a null entry.
            if (imageUrl != null) {
                bean.imageUrls = arrayListOf(imageUrl)
            }
            return bean
        }
    }
}
