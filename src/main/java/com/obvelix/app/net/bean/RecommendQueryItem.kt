/*
 * Parcelable holder of four nullable strings (id, query, prefixType and prefix), copied field by
 * field, with writeToParcel and createFromParcel using the same fixed order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class RecommendQueryItem(
    val id: String? = null,
    val query: String? = null,
    val prefixType: String? = null,
    val prefix: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendQueryItem> {

            // Parcel.readString returns null for a null written by writeString, so nulls
            // round-trip without extra markers; reordering these reads without matching
            // writeToParcel would shift every value into the wrong field.
            override fun createFromParcel(parcel: Parcel): RecommendQueryItem {
                return RecommendQueryItem(
                    id = parcel.readString(),
                    query = parcel.readString(),
                    prefixType = parcel.readString(),
                    prefix = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RecommendQueryItem?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(query)
        parcel.writeString(prefixType)
        parcel.writeString(prefix)
    }
}
