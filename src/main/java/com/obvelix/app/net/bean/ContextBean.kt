/*
 * Parcelable wrapper for a single chat context id. The string is written with writeString and read
 * back with readString, so a null id is still null after the round trip.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean

@DataBean
class ContextBean(
    val chatCtxId : String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextBean> = Creator()
    }

    class Creator : Parcelable.Creator<ContextBean> {
        override fun createFromParcel(parcel: Parcel): ContextBean = ContextBean(parcel.readString())
        override fun newArray(size: Int): Array<ContextBean?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chatCtxId)
    }
}
