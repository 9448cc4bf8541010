/*
 * Carries risk labels and an action through an Android Parcel. The label list and the action
 * string are written in that order and read back in the same order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean

@DataBean
class RaiseDetail(val risk_label:List<String>? = null,val risk_action:String ?="") :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(risk_label)
        dest.writeString(risk_action)
    }

    class Creator : Parcelable.Creator<RaiseDetail> {
        override fun createFromParcel(parcel: Parcel): RaiseDetail {
            // A null list is written as a length of -1, which createStringArrayList turns back
            // into null, so null and an empty list stay distinct.
            return RaiseDetail(parcel.createStringArrayList(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RaiseDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RaiseDetail> = Creator()
    }
}
