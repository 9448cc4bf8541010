/*
 * Lets a post record travel through Android Parcels: writeToParcel flattens title, type, content,
 * an optional PostData, an optional view count, three counters and two flags, and
 * CREATOR.createFromParcel rebuilds them. Both sides must visit fields in exactly the same order,
 * since a Parcel carries no field names.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import parcel.DataBean

@DataBean
class RecPost(
    val title: String? = "",
    val type: String? = "",
    val content: String? = "",
    val post: PostData? = null,
    val views: Int? = null,
    var likes: Int = 0,
    var favorites: Int = 0,
    var shares: Int = 0,
    var isFavorites: Boolean = false,
    var isLikes: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecPost> = object : Parcelable.Creator<RecPost> {
            override fun createFromParcel(parcel: Parcel): RecPost {
                return RecPost(
                    title = parcel.readString(),
                    type = parcel.readString(),
                    content = parcel.readString(),
                    post = if (parcel.readInt() == 0) {
                        null
                    } else {
                        PostData.CREATOR.createFromParcel(parcel)
                    },
                    views = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    likes = parcel.readInt(),
                    favorites = parcel.readInt(),
                    shares = parcel.readInt(),
                    isFavorites = parcel.readInt() != 0,
                    isLikes = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RecPost?> {
                return arrayOfNulls<RecPost?>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(content)
        // Writing a 0/1 marker before the nested object lets the reader tell null from present
        // without consuming any of PostData's fields.
        if (post == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            post.writeToParcel(parcel, flags)
        }
        if (views == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(views)
        }
        parcel.writeInt(likes)
        parcel.writeInt(favorites)
        parcel.writeInt(shares)
        parcel.writeInt(if (isFavorites) 1 else 0)
        parcel.writeInt(if (isLikes) 1 else 0)
    }
}
