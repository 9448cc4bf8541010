/*
 * Carries one cited source (title, url, number, site name, favicon) through an Android Parcel. It
 * writes its five fields in declaration order, and Creator reads them back in that same order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean()
data class Quote(val title: String, val url: String, val num: Int, var webSite:String = "", val favicon: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeInt(num)
        dest.writeString(webSite)
        dest.writeString(favicon)
    }

    class Creator : Parcelable.Creator<Quote> {
        override fun createFromParcel(parcel: Parcel): Quote {
            // All fields are non-null, so a parcel from writeToParcel never holds a null string
            // and the !! checks pass; a null there throws.
            return Quote(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Quote?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quote> = Creator()
    }
}
