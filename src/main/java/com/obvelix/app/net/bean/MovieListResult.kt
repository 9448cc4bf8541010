/*
 * MovieListResult carries a country list, a list of MovieItem entries and an IP country string,
 * and serializes them through an Android Parcel. Each list is written as a flag, a size and its
 * elements. Element writing is delegated to MovieCountry and MovieItem, and their CREATOR objects
 * read the elements back. The creator reads in exactly the order writeToParcel writes.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean
data class MovieListResult(
    val countryList: List<MovieCountry>? = null,      //国家列表
    val imdbContentList: List<MovieItem>? = null,   //数据列表
    val ipCountry: String? = null, //ip国家
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is countryList, imdbContentList, ipCountry. For example, two countries and a
     * null content list produce 1, 2, two country records, 0, then the string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (countryList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(countryList.size)
            for (item in countryList) {
                item.writeToParcel(out, flags)
            }
        }
        // Each MovieItem writes its own nested post list, so the length of this block depends on
        // every item's contents, not just the count.
        if (imdbContentList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(imdbContentList.size)
            for (item in imdbContentList) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(ipCountry)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieListResult> = Creator()
    }

    class Creator : Parcelable.Creator<MovieListResult> {
        override fun createFromParcel(parcel: Parcel): MovieListResult {
            return MovieListResult(
                countryList = if (parcel.readInt() == 0)
                    null
                else {
                    val size = parcel.readInt()
                    ArrayList<MovieCountry>(size).apply {
                        for (i in 0 until size) add(MovieCountry.CREATOR.createFromParcel(parcel))
                    }
                },
                imdbContentList = if (parcel.readInt() == 0)
                    null
                else {
                    // This reads the count written after the 1 flag. A count of 0 gives an empty
                    // list rather than null.
                    val size = parcel.readInt()
                    ArrayList<MovieItem>(size).apply {
                        for (i in 0 until size) add(MovieItem.CREATOR.createFromParcel(parcel))
                    }
                },
                ipCountry = parcel.readString(),
            )
        }

        /**
         * Returns a null-filled array of the requested size for Parcelable.Creator.
         */
        override fun newArray(size: Int): Array<MovieListResult?> {
            return arrayOfNulls(size)
        }
    }
}
