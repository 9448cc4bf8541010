/*
 * Groups transcript candidates with an end time and a language code, and parcels them as one
 * block. The list is written as a count followed by each Alternative's own fields, then the two
 * strings. createFromParcel must consume the values in exactly that order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import parcel.DataBean

@DataBean
class Alternatives(
    val alternatives: List<Alternative> = ArrayList(),
    val resultEndTime:String? = "",
    val languageCode: String? = "",
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells the reader how many entries to read: for two alternatives the parcel
        // holds 2, then string and double twice, then two strings.
        dest.writeInt(alternatives.size)
        for (item in alternatives) {
            item.writeToParcel(dest, flags)
        }
        dest.writeString(resultEndTime)
        dest.writeString(languageCode)
    }

    companion object CREATOR : Parcelable.Creator<Alternatives> {
        override fun createFromParcel(parcel: Parcel): Alternatives {
            val array = ArrayList<Alternative>().apply {
                val count = parcel.readInt()
                for (i in 0 until count) {
                    add(Alternative.createFromParcel(parcel))
                }
            }
            // Kotlin evaluates arguments left to right, so the first readString yields
            // resultEndTime and the second yields languageCode, matching the write order.
            return Alternatives(array, parcel.readString(), parcel.readString());
        }

        override fun newArray(size: Int): Array<Alternatives?> {
            return arrayOfNulls(size)
        }
    }

}
