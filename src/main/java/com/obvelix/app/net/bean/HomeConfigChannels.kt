/*
 * Pairs two optional channel items and writes each one to a Parcel as a presence flag followed,
 * when present, by that item's own fields. The home item comes first and the profile item second,
 * and reading depends on that same order.
 */
package com.obvelix.app.net.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class HomeConfigChannels(var home: ChannelItem? = null, var profile: ChannelItem? = null) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (home == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            home!!.writeToParcel(parcel, flags)
        }

        if (profile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profile!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeConfigChannels> {
        override fun createFromParcel(parcel: Parcel): HomeConfigChannels {
            return HomeConfigChannels(
                parcel.readInt().let {
                    // The item is rebuilt by the creator that parcelableCreator finds for
                    // ChannelItem. For example, with home null and profile set, the stream is 0,
                    // then 1, then the profile's fields.
                    if (it == 0) null else parcelableCreator<ChannelItem>().createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else parcelableCreator<ChannelItem>().createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<HomeConfigChannels?> {
            return arrayOfNulls(size)
        }
    }
}
