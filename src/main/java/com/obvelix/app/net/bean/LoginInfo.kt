/*
 * Carries the phone, email and Google identifier of a login and can be passed through an Android
 * Parcel. Equality and hashing cover all three fields.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable

import model.ModelBean

@ModelBean
data class LoginInfo(
    val phone:String? = null,
    val email:String? = null,
    val googleId:String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginInfo) return false

        if (phone != other.phone) return false
        if (email != other.email) return false
        if (googleId != other.googleId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0 through Kotlin's nullable hashCode, so a fully empty LoginInfo
        // hashes to 0.
        var result = phone.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + googleId.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings are written in phone, email, googleId order. createFromParcel reads them back by
        // position, so both sides must change together.
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(googleId)
    }

    class Creator : Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo {
            return LoginInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfo> = Creator()
    }
}
