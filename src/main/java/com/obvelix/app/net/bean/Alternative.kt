/*
 * Holds one transcript candidate and its confidence and parcels them in a fixed order of string
 * then double. createFromParcel reads them back in that same order, and a null transcript comes
 * back as null.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import parcel.DataBean

@DataBean
class Alternative(
    val transcript:String? = "",
    val confidence : Double,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transcript)
        dest.writeDouble(confidence)
    }

    /**
     * Alternatives calls this companion directly to read each nested entry from the shared parcel.
     */
    companion object CREATOR : Parcelable.Creator<Alternative> {
        override fun createFromParcel(parcel: Parcel): Alternative {
            return Alternative(
                parcel.readString(),
                parcel.readDouble(),);
        }

        override fun newArray(size: Int): Array<Alternative?> {
            return arrayOfNulls(size)
        }
    }
}
