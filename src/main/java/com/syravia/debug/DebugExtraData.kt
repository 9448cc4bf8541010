/*
 * Bundles two debug text fields and nine optional callbacks into a Parcelable so the set can
 * travel in an Intent or Bundle. writeToParcel writes the two strings and then each function field
 * through the Serializable path. CREATOR.createFromParcel reads them back in the same order and
 * passes them by position to the constructor, so the two methods must be changed together.
 */
package com.syravia.debug

import android.os.Parcel
import android.os.Parcelable
import parcel.DataBean
import java.io.Serializable

@DataBean
data class DebugExtraData(
    var deviceInfo: String = "",
    var userInfo: String = "",
    var onNetEnvChange: (() -> Unit)? = null,
    var onAdvancedFunction: ((config: Boolean) -> Unit)? = null,
    var onCacheClear: (() -> Unit)? = null,
    var onChangeAccountName: (() -> Unit)? = null,
    var onSaveTokenFunction: ((token: String) -> Unit)? = null,

    var getDeviceId: (() -> String)? = null,
    var getSSDeviceId: (() -> String)? = null,
    var getFCMToken: (() -> String)? = null,
    var getAuthToken: (() -> String)? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format. Any added, removed or reordered field must be
     * mirrored in createFromParcel, or values land in the wrong constructor slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceInfo)
        dest.writeString(userInfo)
        dest.writeSerializable(onNetEnvChange as Serializable?)
        dest.writeSerializable(onAdvancedFunction as Serializable?)
        dest.writeSerializable(onCacheClear as Serializable?)
        dest.writeSerializable(onChangeAccountName as Serializable?)
        dest.writeSerializable(onSaveTokenFunction as Serializable?)
        dest.writeSerializable(getDeviceId as Serializable?)
        dest.writeSerializable(getSSDeviceId as Serializable?)
        dest.writeSerializable(getFCMToken as Serializable?)
        dest.writeSerializable(getAuthToken as Serializable?)
    }

    companion object CREATOR : Parcelable.Creator<DebugExtraData> {
        /**
         * Reads follow exactly the order written in writeToParcel. The !! on the two strings holds
         * for parcels written by writeToParcel, because deviceInfo and userInfo are non-null
         * Strings.
         */
        override fun createFromParcel(parcel: Parcel): DebugExtraData {
            return DebugExtraData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as (() -> Unit)?,
                parcel.readSerializable() as ((Boolean) -> Unit)?,
                parcel.readSerializable() as (() -> Unit)?,
                parcel.readSerializable() as (() -> Unit)?,
                parcel.readSerializable() as ((String) -> Unit)?,

                parcel.readSerializable() as (() -> String)?,
                parcel.readSerializable() as (() -> String)?,
                parcel.readSerializable() as (() -> String)?,
                parcel.readSerializable() as (() -> String)?
            )
        }

        /**
         * Parcelable.Creator uses this to build typed arrays, and every slot starts out null.
         */
        override fun newArray(size: Int): Array<DebugExtraData?> {
            return arrayOfNulls(size)
        }
    }
}
