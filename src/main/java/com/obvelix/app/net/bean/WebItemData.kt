/*
 * Holds one web result entry (position, title, link, favicon, snippet, source) as a Parcelable
 * whose write and read sides must keep the same field order, with position framed by a presence
 * flag.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import model.ModelBean

@ModelBean
data class WebItemData(
    val position: Int? = 0,
    val title: String? = null,
    val link: String? = null,
    val favicon: String? = null,
    val snippet: String? = null,
    val source: String? = null
) : Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 先写入是否为空的标记，非空时再写入值
        out.writeInt(position?.let { 1 } ?: 0)
        // Example: position 3 writes 1 then 3, while null writes only 0, so the strings start one
        // int earlier.
        position?.let { out.writeInt(it) }
        out.writeString(title)
        out.writeString(link)
        out.writeString(favicon)
        out.writeString(snippet)
        out.writeString(source)
    }

    companion object CREATOR : Parcelable.Creator<WebItemData> {
        override fun createFromParcel(parcel: Parcel): WebItemData {
            // The flag read first decides whether a second int belongs to position; without it
            // every later string read would shift.
            return WebItemData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WebItemData?> {
            return arrayOfNulls(size)
        }
    }
}
