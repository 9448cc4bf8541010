/*
 * Carries a risk check result through an Android Parcel: two result strings and an optional
 * RaiseDetail. The strings may be null and pass through as null. A 0/1 flag written before the
 * detail tells Creator whether to build one.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean

@DataBean
class RaiseBean(
    val risk_result:String ?="",
    val user_risk_result :String ?="",
    val risk_detail:RaiseDetail?  = null
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(risk_result)
        dest.writeString(user_risk_result)
        // Without this flag the reader could not tell whether the parcel ends here or holds a
        // RaiseDetail.
        if (risk_detail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            risk_detail.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<RaiseBean> {
        override fun createFromParcel(parcel: Parcel): RaiseBean {
            return RaiseBean(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // A nonzero flag means RaiseDetail's fields come next, read by its own
                        // CREATOR; a zero flag yields null.
                        RaiseDetail.CREATOR.createFromParcel(parcel)
                    } else null
            )
        }

        override fun newArray(size: Int): Array<RaiseBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RaiseBean> = Creator()
    }
}
