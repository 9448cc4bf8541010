/*
 * Holds a startup payload that Gson fills by the serialized field names; every field may be null,
 * and only the token is reassignable.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import parcel.DataBean

@Parcelize
@DataBean
data class BootStrapBean(
    @SerializedName("updateType")
    val updateType: List<String>? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("conf")
    val conf: ConfigData? = null

) : Parcelable
