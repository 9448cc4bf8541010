/*
 * Parcelable extra data holding a device string and a list of image URLs. writeToParcel and
 * createFromParcel handle the string first and the list second.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcel.DataBean

@DataBean
data class ExtBean(
    @SerializedName("deviceEnum")
    val deviceEnum: String? = "",
    @SerializedName("imageUrls")
    val imageUrls: List<String>? = mutableListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtBean> = Creator()
    }

    class Creator : Parcelable.Creator<ExtBean> {
        override fun createFromParcel(parcel: Parcel): ExtBean =
            ExtBean(parcel.readString(), parcel.createStringArrayList())

        override fun newArray(size: Int): Array<ExtBean?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceEnum)
        // writeStringList and createStringArrayList keep a null list null, and a non-null list
        // comes back as a new ArrayList.
        parcel.writeStringList(imageUrls)
    }
}
