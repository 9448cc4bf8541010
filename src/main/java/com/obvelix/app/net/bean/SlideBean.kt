/*
 * Holds one slide record whose properties Gson maps from JSON keys of the same names, and lets it
 * be passed between Android components as a Parcelable. writeToParcel writes the thirteen
 * properties in declaration order, and Creator.createFromParcel reads them back in exactly that
 * order. Adding, removing or reordering a property therefore means changing both methods together.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import parcel.DataBean

@DataBean
data class SlideBean(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("uid") val uid: String? = "",
    @SerializedName("channelId") val channelId: String? = "",
    @SerializedName("messageId") val messageId: String? = "",
    @SerializedName("content") val content: String? = "",
    @SerializedName("contentDsl") val contentDsl: String? = "",
    @SerializedName("mediaType") val mediaType: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("status") val status: String? = "",
    @SerializedName("deleted") val deleted: Boolean = false,
    @SerializedName("createdAt") val createdAt: Long = 0,
    @SerializedName("updatedAt") val updatedAt: Long = 0,
    @SerializedName("relationId") val relationId: String? = ""
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SlideBean> = Creator()
    }

    override fun describeContents(): Int { return 0 }
    /**
     * Write order is the wire format: each write must match the read at the same position in
     * createFromParcel, or later values are misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(uid)
        out.writeString(channelId)
        out.writeString(messageId)
        out.writeString(content)
        out.writeString(contentDsl)
        out.writeString(mediaType)
        out.writeString(type)
        out.writeString(status)
        // deleted is stored as an int, true as 1 and false as 0, and read back as true for any
        // nonzero value.
        out.writeInt(if (deleted) 1 else 0)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        out.writeString(relationId)
    }
    class Creator : Parcelable.Creator<SlideBean> {
        override fun createFromParcel(parcel: Parcel): SlideBean {
            val _id = parcel.readLong()
            val _uid = parcel.readString()
            val _channelId = parcel.readString()
            val _messageId = parcel.readString()
            val _content = parcel.readString()
            val _contentDsl = parcel.readString()
            val _mediaType = parcel.readString()
            val _type = parcel.readString()
            val _status = parcel.readString()
            val _deleted = parcel.readInt() != 0
            val _createdAt = parcel.readLong()
            val _updatedAt = parcel.readLong()
            val _relationId = parcel.readString()
            // Arguments are passed by position, so their order must follow the constructor's
            // declaration order.
            return SlideBean(_id, _uid, _channelId, _messageId, _content, _contentDsl, _mediaType, _type, _status, _deleted, _createdAt, _updatedAt, _relationId)
        }
        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<SlideBean?> { return arrayOfNulls(size) }
    }
}
