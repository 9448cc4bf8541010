/*
 * Describes one image with its URLs, source and optional size, and passes it as a Parcelable. Each
 * nullable Int is written as a presence marker followed by the value only when present, and
 * createFromParcel reads the same sequence back, so the write and read orders must match exactly.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean
data class PostImage(
    val num: Int? = null,
    val tosUrl: String? = null,
    val url: String? = null,
    val thumbUrl: String = "",
    val source: String? = null,
    val width: Int? = null,
    val height: Int? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A lone 0 marker means null, while 1 is followed by the value, so a width of 640 writes 1
        // then 640 and a null width writes only 0.
        if (num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(num)
        }
        parcel.writeString(tosUrl)
        parcel.writeString(url)
        parcel.writeString(thumbUrl)
        parcel.writeString(source)
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostImage> {
        /**
         * thumbUrl is non-null in the constructor, so its string is asserted non-null on read,
         * matching the non-null value writeToParcel always writes.
         */
        override fun createFromParcel(parcel: Parcel): PostImage {
            return PostImage(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PostImage?> {
            return arrayOfNulls(size)
        }
    }
}
