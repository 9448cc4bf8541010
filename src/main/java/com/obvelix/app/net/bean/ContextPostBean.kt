/*
 * Parcelable page of PostData with a total count that defaults to -1. writeToParcel writes
 * totalCount, the number of posts and then each post, and createFromParcel must read them in
 * exactly that order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean

@DataBean
class ContextPostBean(
    val totalCount : Int = -1,
    val posts : MutableList<PostData> = mutableListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextPostBean> = Creator()
    }

    class Creator : Parcelable.Creator<ContextPostBean> {
        override fun createFromParcel(parcel: Parcel): ContextPostBean {
            // No presence flag is read because posts is never null. An empty list is written as
            // count 0, and the loop then adds nothing.
            val totalCount = parcel.readInt()
            val count = parcel.readInt()
            val list = ArrayList<PostData>(count)
            var i = 0
            while (i != count) {
                list.add(PostData.CREATOR.createFromParcel(parcel))
                i++
            }
            return ContextPostBean(totalCount, list)
        }

        override fun newArray(size: Int): Array<ContextPostBean?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalCount)
        parcel.writeInt(posts.size)
        posts.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
