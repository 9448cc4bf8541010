/*
 * Holds an optional user id, name and avatar and writes them to an Android Parcel as three
 * strings; the Parcel constructor reads them back in the same order, so reordering one side breaks
 * the other.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable as Nullable2
import model.ModelBean

@ModelBean
data class PostUser(
    @Nullable2
    val id: String? = null,
    @Nullable2
    val name: String? = null,
    @Nullable2
    val avatar: String? = null,
) : Parcelable {
    /**
     * Null strings written by writeToParcel read back as null, so any of the three fields may be
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostUser> {
        override fun createFromParcel(parcel: Parcel): PostUser {
            return PostUser(parcel)
        }

        override fun newArray(size: Int): Array<PostUser?> {
            return arrayOfNulls(size)
        }
    }
}
