/*
 * Holds one dated group of history entries and converts it to and from an Android Parcel. Writing
 * emits the date, a presence flag for the list, then the list size and each entry's own fields.
 * CREATOR reads that same sequence back, so any change to one side must be mirrored in the other.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class HistoryTimeItemData(
    val date: String? = null,
    val chatContexts: List<HistoryItemData>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // Flag 0 stands for a null list and flag 1 for a present one, so an empty list (flag 1,
        // size 0) comes back empty rather than null.
        if (chatContexts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chatContexts.size)
            chatContexts.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<HistoryTimeItemData> {
        override fun createFromParcel(parcel: Parcel): HistoryTimeItemData {
            val date = parcel.readString()
            val chatContexts: ArrayList<HistoryItemData>? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt().run {
                    ArrayList<HistoryItemData>(this).also {
                        for (i in 0 until this) {
                            it.add(HistoryItemData.createFromParcel(parcel))
                        }
                    }
                }
            }
            return HistoryTimeItemData(date, chatContexts)
        }

        override fun newArray(size: Int): Array<HistoryTimeItemData?> {
            return arrayOfNulls(size)
        }
    }
}
