/*
 * Carries configuration keyed by Gson field names and moves it between components as a Parcel.
 * writeToParcel writes version, unsafe, disableContexts and homenav in that order, and
 * Creator.createFromParcel reads them back in the same order, so both sides must change together.
 * Nested VersionUpdate and HomeNav values are written and read inline by their own parcel code.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcel.DataBean

@DataBean
class ConfigData(
    @SerializedName("version")
    val version: VersionUpdate? = null,
    @SerializedName("unsafe")
    var unsafe: Boolean? = false,
    @SerializedName("disableContexts")
    var disableContexts: Boolean = false,
    @SerializedName("homenav")
    val homenav: HomeNav? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigData> = Creator()
    }

    class Creator : Parcelable.Creator<ConfigData> {
        // Each nullable field is preceded by a presence flag
        override fun createFromParcel(parcel: Parcel): ConfigData = ConfigData(
            if (parcel.readInt() == 0) null else VersionUpdate.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) HomeNav.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<ConfigData?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        version?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // Keeps all three states distinct: null writes 0, true writes 1 then 1, and false writes 1
        // then 0.
        unsafe?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // This field is non-null, so no presence flag comes before it.
        parcel.writeInt(if (disableContexts) 1 else 0)

        homenav?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
