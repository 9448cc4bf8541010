/*
 * Holds home screen settings and writes them to a Parcel as the boolean encoded as an int, the tab
 * value, and a presence flag followed by the channels when they are set. The reader takes these
 * values back in the same order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class HomeConfig(
    var showSwitchLang: Boolean = false,
    var tabConfig: Int = 0,
    var channels: HomeConfigChannels? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // On reading, any nonzero value becomes true, not only 1.
        parcel.writeInt(if (showSwitchLang) 1 else 0)
        parcel.writeInt(tabConfig)
        if (channels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            channels!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeConfig> {
        override fun createFromParcel(parcel: Parcel): HomeConfig {
            return HomeConfig(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt().let {
                    // Kotlin evaluates constructor arguments left to right, so the three reads
                    // take the values in the order they were written.
                    if (it == 0) null else HomeConfigChannels.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<HomeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
