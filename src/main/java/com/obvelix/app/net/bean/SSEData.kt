/*
 * Parcelable wrapper of an integer code, a message and optional ChatData. writeToParcel stores
 * data behind a 0/1 presence int, and the creator reads that int to choose between null and
 * rebuilding ChatData through parcelize's parcelableCreator.
 */
package com.obvelix.app.net.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.parcelableCreator
import parcel.DataBean

@DataBean
data class SSEData(
    val code: Int = 0,
    val message: String? = "",
    val data: ChatData?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SSEData> {

            override fun createFromParcel(parcel: Parcel): SSEData {
                return SSEData(
                    code = parcel.readInt(),
                    message = parcel.readString(),
                    data = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<ChatData>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<SSEData?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // When data is null the let block is skipped and the elvis branch writes 0; otherwise 1
        // precedes ChatData's fields.
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
