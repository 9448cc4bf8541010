/*
 * Search suggestion made of a nullable integer source and a query, passable through an Android
 * Parcel. writeToParcel writes a 0 flag for a null source, or a 1 followed by the value, and then
 * the query. The parcel constructor reads back that same layout.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class SearchSuggestItem(
    val source: Int? = null,
    val query: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SearchSuggestItem> {
        override fun createFromParcel(parcel: Parcel): SearchSuggestItem {
            return SearchSuggestItem(parcel)
        }

        override fun newArray(size: Int): Array<SearchSuggestItem?> {
            return arrayOfNulls(size)
        }
    }

    // A leading 0/1 marks whether the source value follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeInt needs a non-null Int, so a null source is recorded only through the flag.
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(source)
        }
        parcel.writeString(query)
    }
}
