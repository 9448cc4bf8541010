/*
 * Carries one favorited post entry and makes it Parcelable so it can cross Android component
 * boundaries. writeToParcel writes the seven strings, a validity flag and an optional nested post
 * in a fixed order. CREATOR.createFromParcel reads them back in exactly that order, so the two
 * must always be changed together.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean
data class FavoriteItemData(
    val id: String? = null,
    val postId: String? = null,
    val userId: String? = null,
    val title: String? = null,
    val contextId: String? = "",
    val createTime: String? = null,
    val imgUrl: String? = "",
        var isValid: Boolean = true,
    var post: PostData? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(postId)
        parcel.writeString(userId)
        parcel.writeString(title)
        parcel.writeString(contextId)
        parcel.writeString(createTime)
        parcel.writeString(imgUrl)
        // isValid is written as the int 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isValid) 1 else 0)
        // A presence marker comes before the nested post so the reader knows whether PostData
        // fields follow: 0 means none, and 1 means PostData's own fields come next.
        if (post == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            post?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteItemData> {
        override fun createFromParcel(parcel: Parcel): FavoriteItemData {
            val bean = FavoriteItemData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PostData.CREATOR.createFromParcel(parcel)
            )
            return bean
        }

        override fun newArray(size: Int): Array<FavoriteItemData?> {
            return arrayOfNulls(size)
        }
    }
}
