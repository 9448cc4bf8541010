package com.obvelix.app.net.bean

import com.google.gson.annotations.SerializedName

/**
 *{"name":"ABC","value":"field1 is text3\n"}
 */

data class ActionBean(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("value")
    val value: String? = "",
)
