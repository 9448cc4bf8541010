/*
 * Maps the JSON keys title, content, logo, recommend and type onto fields through Gson, and also
 * passes them through an Android Parcel. The three strings default to empty rather than null when
 * left out of a constructor call, and writeToParcel and the Parcel constructor share one field
 * order.
 */
package com.obvelix.app.net.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable as Nullable2
import com.google.gson.annotations.SerializedName
import parcel.DataBean

//网络请求：提示词常用导航bean
@DataBean
data class PromptNavBean(
    @SerializedName("title")
    @Nullable2 val title: String? = "",
    @SerializedName("content")
    @Nullable2 val content: String? = "",
    @SerializedName("logo")
    @Nullable2 val logo: String? = "",

    @SerializedName("recommend") val recommend: Boolean = false,
    @SerializedName("type")
    val type: Int = 0,

) : Parcelable {
    /**
     * The boolean travels as an int, and any nonzero value reads back as true: 1 gives true, 0
     * gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()!=0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(logo)
        parcel.writeInt(if(recommend) 1 else 0)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromptNavBean> {
        override fun createFromParcel(parcel: Parcel): PromptNavBean {
            return PromptNavBean(parcel)
        }

        override fun newArray(size: Int): Array<PromptNavBean?> {
            return arrayOfNulls(size)
        }
    }
}
