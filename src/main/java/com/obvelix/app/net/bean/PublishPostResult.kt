/*
 * Holds a single required id and passes it through an Android Parcel as one string.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean

@DataBean
data class PublishPostResult(
    val id: String
) : Parcelable {
    /**
     * The !! expects a non-null string; writeToParcel writes the non-null id, so parcels it
     * produced meet this.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublishPostResult> {
        override fun createFromParcel(parcel: Parcel): PublishPostResult {
            return PublishPostResult(parcel)
        }

        override fun newArray(size: Int): Array<PublishPostResult?> {
            return arrayOfNulls(size)
        }
    }
}
