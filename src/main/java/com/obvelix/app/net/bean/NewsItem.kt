/*
 * Holds one feed entry: a post, its referenced posts, a kind code, nested top stories and local
 * display state. It also converts that entry to a Parcel and back. writeToParcel and
 * Creator.createFromParcel must keep one field order: a 0/1 presence flag before post and before
 * refPosts, a count before each list, then type, startShowTime and positionLocal. topStoryList
 * goes through CREATOR, so nested items use the same layout.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean()
data class NewsItem(
    val post: PostData? = null,
    val refPosts: List<PostData>? = null,
    var type: Int = 2,

    /**
     * top stories cached for this item
     */
    var topStoryList: MutableList<NewsItem> = mutableListOf(),

    /**
     * time at which this item started being shown
     */
    var startShowTime: Long = 0,
    var positionLocal: Int = 0
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * read.
     */
    class Creator : Parcelable.Creator<NewsItem> {
        override fun createFromParcel(parcel: Parcel): NewsItem {
            val post = if (0 != parcel.readInt()) {
                PostData.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // Flag 1 is followed by a count, e.g. 1,2 then two posts; flag 0 gives null, not an
            // empty list.
            val refPosts: MutableList<PostData>? = if (0 != parcel.readInt()) {
                val count = parcel.readInt()
                MutableList(count) {
                    PostData.CREATOR.createFromParcel(parcel)
                }
            } else {
                null
            }
            val type = parcel.readInt()
            val topStoryListCount = parcel.readInt()
            // This list has no presence flag, so an empty list writes count 0 and reads back
            // empty.
            val topStoryList = MutableList(topStoryListCount) {
                // Each nested item reads its own full layout, including its own topStoryList.
                CREATOR.createFromParcel(parcel)
            }
            val startShowTime = parcel.readLong()
            val positionLocal = parcel.readInt()
            return NewsItem(post, refPosts, type, topStoryList, startShowTime, positionLocal)
        }

        override fun newArray(size: Int): Array<NewsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsItem> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (null == post) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            post.writeToParcel(parcel, flags)
        }
        if (null == refPosts) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(refPosts.size)
            for (p in refPosts) {
                p.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(type)
        parcel.writeInt(topStoryList.size)
        for (p in topStoryList) {
            p.writeToParcel(parcel, flags)
        }
        parcel.writeLong(startShowTime)
        parcel.writeInt(positionLocal)
    }

    override fun describeContents(): Int {
        return 0
    }
}
