/*
 * Holds a post id, a published count and an optional nested post, and moves them through an
 * Android Parcel. writeToParcel and the Parcel constructor must agree on order: id, count,
 * presence flag, then the post.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable as Nullable2
import parcel.DataBean

@DataBean
class PostResult(
    val id: String,
    val publishedCount: Int = 0,
    @Nullable2
    val post: PostData? = null
) : Parcelable {
    /**
     * A flag of 0 means null; any other value reads the nested post from the current parcel
     * position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else PostData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(publishedCount)
        // presence flag before the nested post
        if (post == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            post.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostResult> {
        override fun createFromParcel(parcel: Parcel): PostResult {
            return PostResult(parcel)
        }

        override fun newArray(size: Int): Array<PostResult?> {
            return arrayOfNulls(size)
        }
    }


}
