/*
 * Country with two emoji strings, parcelled by hand: writeToParcel and the nested Creator handle
 * the three strings in one order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean
data class MovieCountry(
    val country: String? = null,
    val emojiIos: String? = null,
    val emojiAdr: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Reads in createFromParcel must follow this order, because a parcel stores values by
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(emojiIos)
        dest.writeString(emojiAdr)
    }

    class Creator : Parcelable.Creator<MovieCountry> {
        override fun createFromParcel(parcel: Parcel): MovieCountry = MovieCountry(
            country = parcel.readString(),
            emojiIos = parcel.readString(),
            emojiAdr = parcel.readString()
        )

        override fun newArray(size: Int): Array<out MovieCountry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android looks up a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MovieCountry> = Creator()
    }
}
