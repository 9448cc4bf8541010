/*
 * An immutable media value that holds a uri, an optional Rect and a pixel size. It is written to a
 * Parcel by hand and read back through CREATOR.
 */
package com.syravia.media.browser.data

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean

@DataBean
data class SampleMediaData(
    val uri: String = "",
    val rect: Rect? = null,
    val width: Int = 0,
    val height: Int = 0,
) : Parcelable {

    fun isLongImage(): Boolean {
        // The division is done in float, so 400x1200 gives 3.0 and counts as long, while 1000x2500
        // gives exactly 2.5 and does not; a zero or negative size returns false before any
        // division.
        return width > 0 && height > 0 && ((height * 1f / width) > 2.5)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel: uri, rect, width,
     * height.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uri)
        out.writeParcelable(rect, flags)
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<SampleMediaData> {
        override fun createFromParcel(parcel: Parcel): SampleMediaData {
            // The non-null assertion on readString relies on writeToParcel always writing the
            // non-null uri field.
            return SampleMediaData(
                parcel.readString()!!,
                parcel.readParcelable(SampleMediaData::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SampleMediaData?> {
            return arrayOfNulls(size)
        }
    }
}
