/*
 * Parcelable holder for a list of PostData. The list is written as a presence flag, then a count,
 * then each post through its own parcel code, and createFromParcel reads these back in that order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean

@DataBean
class ContextHistoryResult (
    val data : List<PostData>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextHistoryResult> = Creator()
    }

    class Creator : Parcelable.Creator<ContextHistoryResult> {
        override fun createFromParcel(parcel: Parcel): ContextHistoryResult {
            val list: ArrayList<PostData>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val count = parcel.readInt()
                list = ArrayList(count)
                var i = 0
                while (i != count) {
                    list.add(PostData.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return ContextHistoryResult(list)
        }

        override fun newArray(size: Int): Array<ContextHistoryResult?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // apply returns the list itself, so writeInt(0) runs only when data is null.
        data?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }
}
