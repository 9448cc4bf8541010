/*
 * Carries one query record (id, query text, an optional nested user, function labels and icon)
 * through an Android Parcel. Fields are written in a fixed order, and the nested Creator reads
 * them back in that same order, so any added or reordered field must change both.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean()
data class QueryItem(
    val id: String? = null,
    val query: String? = null,
    val userInfo: QueryIUser? = null,
    val function: String? = null,
    val functionUS: String? = null,
    val functionIcon: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(query)
        // The 0/1 flag is written before the user, so the reader knows whether a QueryIUser
        // follows or the next value is the function string.
        if (userInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userInfo.writeToParcel(dest, flags)
        }
        dest.writeString(function)
        dest.writeString(functionUS)
        dest.writeString(functionIcon)
    }

    class Creator : Parcelable.Creator<QueryItem> {
        override fun createFromParcel(parcel: Parcel): QueryItem {
            return QueryItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // Any nonzero flag means the user's own fields follow, so QueryIUser's CREATOR
                    // reads them from the current position.
                    QueryIUser.CREATOR.createFromParcel(parcel)
                } else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<QueryItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryItem> = Creator()
    }
}
