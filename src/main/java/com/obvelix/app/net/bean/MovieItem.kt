/*
 * MovieItem holds one movie entry and copies itself through an Android Parcel. writeToParcel fixes
 * the field order, and Creator.createFromParcel reads the fields back in that same order, so the
 * two must always change together. The nested post list is written as a presence flag, a count,
 * then each PostData. PostData.CREATOR rebuilds those entries. The local fields and startShowTime
 * travel in the parcel after the server text fields.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

/**
 * Default value of localType when the constructor is given none.
 */
const val MovieItemTypeNormal = 0

@ModelBean
data class MovieItem(
    var id: String? = null,
    var name: String? = null,
    var description: String? = null,
    var coverImage: String? = null, //图片链接
    var coverVideo: String? = null, //视频链接
    var viewStatus: String? = "", //浏览状态
    var publishDate: String? = null,
    val postList: List<PostData>? = null,

    var localPlayError: Boolean = false, //播放失败
    var localType: Int = MovieItemTypeNormal,
    var startShowTime: Long = 0,
    var positionLocal: Int = 0,
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the parcel layout: seven strings, the post list block, then the play error
     * flag, type, time and position. Moving any write shifts every later read in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        out.writeString(coverImage)
        out.writeString(coverVideo)
        out.writeString(viewStatus)
        out.writeString(publishDate)
        // A 0 marks null, and a 1 comes before the size, so null and empty lists stay distinct. A
        // null list writes just 0, while an empty list writes 1 then 0.
        if (postList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(postList.size)
            for (item in postList) {
                item.writeToParcel(out, flags)
            }
        }
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (localPlayError) 1 else 0)
        out.writeInt(localType)
        // This is the only 64-bit value, so the reader must use readLong here or positionLocal is
        // misread.
        out.writeLong(startShowTime)
        out.writeInt(positionLocal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieItem> = Creator()
    }

    class Creator : Parcelable.Creator<MovieItem> {
        override fun createFromParcel(parcel: Parcel): MovieItem {
            return MovieItem(
                id = parcel.readString(),
                name = parcel.readString(),
                description = parcel.readString(),
                coverImage = parcel.readString(),
                coverVideo = parcel.readString(),
                viewStatus = parcel.readString(),
                publishDate = parcel.readString(),
                postList = if (parcel.readInt() == 0)
                    null
                else {
                    // The size follows the 1 flag. It presizes the list and sets how many PostData
                    // records are consumed from the parcel.
                    val size = parcel.readInt()
                    ArrayList<PostData>(size).apply {
                        for (i in 0 until size) add(PostData.CREATOR.createFromParcel(parcel))
                    }
                },
                localPlayError = parcel.readInt() != 0,
                localType = parcel.readInt(),
                startShowTime = parcel.readLong(),
                positionLocal = parcel.readInt(),
            )
        }

        /**
         * The array starts with all slots null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<MovieItem?> {
            return arrayOfNulls(size)
        }
    }
}
