/*
 * Holds one outline record mapped from JSON by Gson through the serialized names, and passes it
 * between Android components as a Parcelable. writeToParcel writes thirteen values and
 * createFromParcel reads them back in the same order, passing them by position to the constructor.
 * Adding, removing or reordering a field needs the same change in both methods, or every later
 * value is read into the wrong property.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcel.DataBean

@DataBean
data class OutLineBean(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("uid")
    val uid: String? = "",
    @SerializedName("channelId")
    val channelId: String? = "",
    @SerializedName("messageId")
    val messageId: String? = "",
    @SerializedName("content")
    val content: String? = "",
    @SerializedName("contentDsl")
    val contentDsl: String? = "",
    @SerializedName("mediaType")
    val mediaType: String? = "",//String
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("deleted")
    val deleted: Boolean = false,
    @SerializedName("createdAt")
    val createdAt: Long = 0,
    @SerializedName("updatedAt")
    val updatedAt: Long = 0,
    @SerializedName("relationId")
    val relationId: String? = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Parcel strings may be null, and readString returns null for them, so a null property
        // comes back as null rather than the empty-string default.
        parcel.writeString(uid)
        parcel.writeString(channelId)
        parcel.writeString(messageId)
        parcel.writeString(content)
        parcel.writeString(contentDsl)
        parcel.writeString(mediaType)
        parcel.writeString(type)
        parcel.writeString(status)
        // The flag is stored as an int, 1 for true and 0 for false; on read any nonzero value
        // counts as true.
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        parcel.writeString(relationId)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OutLineBean> {
        /**
         * Each read call must match the type and position of the write above it, for example the
         * readInt for deleted sits between the string for status and the long for createdAt.
         */
        override fun createFromParcel(parcel: Parcel): OutLineBean {
            return OutLineBean(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<OutLineBean?> {
            return arrayOfNulls(size)
        }
    }
}
