/*
 * Carries one quoted passage through an Android Parcel: its source url, title and site, the chunk
 * itself and the text before and after it. Every field is a non-null string that defaults to
 * empty, and Creator reads them in the exact order writeToParcel writes them.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean

@DataBean
class QuoteResult(
    val url: String = "",
    val title: String = "",
    val prevChunk: String = "",
    val nextChunk: String = "",
    val chunk: String = "",
    val website: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order (url, title, prevChunk, nextChunk, chunk, website) must match the reads in
     * createFromParcel exactly, because a parcel stores values by position, not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(prevChunk)
        dest.writeString(nextChunk)
        dest.writeString(chunk)
        dest.writeString(website)
    }

    class Creator : Parcelable.Creator<QuoteResult> {
        override fun createFromParcel(parcel: Parcel): QuoteResult {
            // The !! checks hold for parcels from writeToParcel, since none of these fields can be
            // null.
            return QuoteResult(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QuoteResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuoteResult> = Creator()
    }
}
