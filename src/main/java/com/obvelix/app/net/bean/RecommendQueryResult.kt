/*
 * Parcelable pairing an optional list of QueryItem with an optional single QueryItem.
 * writeToParcel emits a 0/1 presence int before each part, plus a size before the list elements,
 * and createFromParcel reads those markers in the same order to decide how much to consume.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class RecommendQueryResult(
    val normalQueries: List<QueryItem>? = null,
    val question: QueryItem? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendQueryResult> {
            override fun createFromParcel(parcel: Parcel): RecommendQueryResult {
                return RecommendQueryResult(
                    normalQueries = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        ArrayList<QueryItem>(size).apply {
                            repeat(size) {
                                add(QueryItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    },
                    question = if (parcel.readInt() != 0) {
                        QueryItem.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<RecommendQueryResult?> {
                return arrayOfNulls<RecommendQueryResult>(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (normalQueries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size must precede the elements because items are written back to back with no
            // separator.
            parcel.writeInt(normalQueries.size)
            normalQueries.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (question == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            question.writeToParcel(parcel, flags)
        }
    }
}
