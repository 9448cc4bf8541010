/*
 * MyChannel describes one channel entry: post id, name, cover, latest title, last update time and
 * a red dot value. It copies itself through an Android Parcel. writeToParcel writes the five
 * strings and then the int, and createFromParcel reads them back in that order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

/**
 * 我的频道
 */
@ModelBean
data class MyChannel(
    var id: String? = null,   //帖子id
    var name: String? = null,   //帖子名称
    var cover: String? = null,                //帖子封面
    var lastTitle: String? = null,                    //帖子内标题到集数
    var lastUpdateTime: String? = null,             //帖子最后一次更新时间
    var redDot: Int = 0          //红点
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must match createFromParcel exactly. A new field needs a write here and a
     * read there at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(cover)
        out.writeString(lastTitle)
        out.writeString(lastUpdateTime)
        out.writeInt(redDot)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyChannel> = Creator()
    }

    class Creator : Parcelable.Creator<MyChannel> {
        /**
         * A string written as null reads back as null, matching the nullable properties. redDot is
         * read last because it was written last.
         */
        override fun createFromParcel(parcel: Parcel): MyChannel {
            return MyChannel(
                id = parcel.readString(),
                name = parcel.readString(),
                cover = parcel.readString(),
                lastTitle = parcel.readString(),
                lastUpdateTime = parcel.readString(),
                redDot = parcel.readInt(),
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<MyChannel?> {
            return arrayOfNulls(size)
        }
    }
}
