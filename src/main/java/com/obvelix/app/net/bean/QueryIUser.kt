/*
 * Holds an optional user id, name and avatar with the same three-string Parcel layout as PostUser:
 * writeToParcel writes id, name and avatar, and the Parcel constructor reads them back in that
 * order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable as Nullable2
import model.ModelBean

@ModelBean
data class QueryIUser(
    @Nullable2
    val id: String? = null,
    @Nullable2
    val name: String? = null,
    @Nullable2
    val avatar: String? = null,
) : Parcelable {
        /**
         * Each readString may return null, which matches the nullable fields; CREATOR calls this
         * constructor to rebuild instances.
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

        companion object CREATOR : Parcelable.Creator<QueryIUser> {
            override fun createFromParcel(parcel: Parcel): QueryIUser {
                return QueryIUser(parcel)
            }

            override fun newArray(size: Int): Array<QueryIUser?> {
                return arrayOfNulls(size)
            }
        }
}
