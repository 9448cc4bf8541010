/*
 * Holds saved story and news counts plus a money string, and parcels them. Each nullable count is
 * written as a presence flag, followed by the value only when present.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class NewsSaved(
    var keyStoryCount: Int? = null,
    var newsCount: Int? = null,
    val savedMoney: String? = null
) : Parcelable {

    class Creator : Parcelable.Creator<NewsSaved> {
        /**
         * A nonzero flag makes the next int the count; a zero flag reads nothing more and leaves
         * the count null.
         */
        override fun createFromParcel(parcel: Parcel): NewsSaved = NewsSaved(
            keyStoryCount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            newsCount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            savedMoney = parcel.readString()
        )
        override fun newArray(size: Int): Array<NewsSaved?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsSaved> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, newsCount 5 writes 1,5, while null writes only 0.
        dest.writeInt(keyStoryCount?.let { 1 } ?: 0)
        keyStoryCount?.let { dest.writeInt(it) }
        dest.writeInt(newsCount?.let { 1 } ?: 0)
        newsCount?.let { dest.writeInt(it) }
        dest.writeString(savedMoney)
    }
    override fun describeContents(): Int = 0
}
