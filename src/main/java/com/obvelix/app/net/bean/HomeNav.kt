/*
 * Describes a navigation entry with day and night icons, a size and a link, mapped from JSON by
 * the Gson names. It is written to a Parcel as five values in a fixed order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import parcel.DataBean

@DataBean
data class HomeNav(
    @SerializedName("iconDay") var iconDay: String? = null,
    @SerializedName("iconNight") var iconNight: String? = null,
    @SerializedName("width") var width: Int = 0,
    @SerializedName("height") var height: Int = 0,
    @SerializedName("link") var link: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a missing icon or link comes back as null without an extra
        // flag.
        dest.writeString(iconDay)
        dest.writeString(iconNight)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(link)
    }

    companion object CREATOR : Parcelable.Creator<HomeNav> {
        override fun createFromParcel(parcel: Parcel): HomeNav {
            // Arguments are evaluated left to right, matching the write order: iconDay, iconNight,
            // width, height, link.
            return HomeNav(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HomeNav?> {
            return arrayOfNulls(size)
        }
    }
}
