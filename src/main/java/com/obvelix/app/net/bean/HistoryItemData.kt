/*
 * Models one history list entry as a Parcelable so it can be passed through Bundles or Intents.
 * writeToParcel and CREATOR.createFromParcel handle the same seven fields in the same order, so
 * adding or reordering a field means updating both.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

/**
 *
 * 功能描述: 历史记录列表项数据模型类
 */
@ModelBean
data class HistoryItemData(

    val id: String? = null,

    val title: String? = null,

    val imageUrl: String? = null,

    val postIds: List<String>? = null,

    val createTime: String? = null,

    val updateTime: String? = null,

    val turns: Int = 0,

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        // writeStringList stores the length first and a negative marker for null, so
        // createStringArrayList gives back null rather than an empty list.
        parcel.writeStringList(postIds)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        // turns is a non-null Int, so unlike a nullable value it needs no presence marker.
        parcel.writeInt(turns)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryItemData> {
        override fun createFromParcel(parcel: Parcel): HistoryItemData {
            return HistoryItemData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HistoryItemData?> {
            return arrayOfNulls(size)
        }
    }
}
