/*
 * Wraps an optional publish result for an Android Parcel by writing an int presence flag and then,
 * only if the result is present, the nested result.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable as Nullable2
import parcel.DataBean

@DataBean
class PublishPostBean(
    @Nullable2
    val data: PublishPostResult?,
) : Parcelable {
    /**
     * Reads the flag first; 0 gives a null data field, otherwise PublishPostResult's creator reads
     * its id from the next position in the parcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PublishPostResult.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag before the nested result
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublishPostBean> {
        override fun createFromParcel(parcel: Parcel): PublishPostBean {
            return PublishPostBean(parcel)
        }

        override fun newArray(size: Int): Array<PublishPostBean?> {
            return arrayOfNulls(size)
        }
    }
}
