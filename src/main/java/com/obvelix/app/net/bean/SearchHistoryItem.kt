/*
 * Search history entry that can be passed through an Android Parcel. The parcel constructor reads
 * id, query, item type and position in the same order writeToParcel writes them.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class SearchHistoryItem(
    val id: String? = null,
    val query: String? = null,

    var itemTypeLocal: Int = SearchHistoryItemType.itemTypeHistory,
    var posLocal: Int = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SearchHistoryItem> {
        override fun createFromParcel(parcel: Parcel): SearchHistoryItem {
            return SearchHistoryItem(parcel)
        }

        override fun newArray(size: Int): Array<SearchHistoryItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly, or item type and position would be silently
     * swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(query)
        parcel.writeInt(itemTypeLocal)
        parcel.writeInt(posLocal)
    }

}
