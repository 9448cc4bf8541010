/*
 * Holds an app update notice (forced flag, version, title, content) mapped from JSON through Gson
 * names and sent between Android components as a Parcelable.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean
import com.google.gson.annotations.SerializedName

/**
 * 强制更新数据
 */
@DataBean
data class VersionUpdate(
    @SerializedName("force")//是否强制更新
    var force: Boolean? = false,
    @SerializedName("version")//版本号
    var version: String? = "",
    @SerializedName("title")//版本标题
    var title: String? = null,
    @SerializedName("content")//版本内容
    var content: String? = null
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A flag before the value keeps null distinct: null writes only 0, true writes 1 then 1,
        // false writes 1 then 0.
        out.writeInt((force?.let { 1 } ?: run { 0 }))
        force?.apply { out.writeInt(if (this) { 1 } else { 0 }) }
        out.writeString(version)
        out.writeString(title)
        out.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<VersionUpdate> {
        override fun createFromParcel(parcel: Parcel): VersionUpdate {
            // Arguments evaluate left to right, matching the write order; the second int is read
            // only after a nonzero flag.
            return VersionUpdate(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VersionUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
