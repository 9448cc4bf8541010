package com.obvelix.app.net.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * 功能描述: 灰度策略配置类
 */
data class GrayStrategyBean(

    @SerializedName("inputModel")
    val inputModel: Int = 0,

    @SerializedName("enhanceUpload")
    val enhanceUpload: Int = 0,

    @SerializedName("inputVersion")
    val inputVersion: Int = 0
) {

}
