/*
 * Describes a media item by its JSON-mapped id, type and title, plus page count, outline and slide
 * fields marked as not exposed to Gson.
 */
package com.obvelix.app.net.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MediaInfoBean(
    @SerializedName("mediaId") var mediaId:Long = 0,
    @SerializedName("type") var type:String? = "",
    @SerializedName("title") var title:String? = "",
    @Expose(serialize = false, deserialize = false) var pageCount:Int = 0,
    @Expose(serialize = false, deserialize = false) var outlineBean : OutLineBean? = null,
    @Expose(serialize = false, deserialize = false) var slideBean : SlideBean? = null
    ) {

    /**
     * Returns true for any non-null slideBean, whatever it contains.
     */
    fun isSlideNotEmpty(): Boolean {
        return null != slideBean
    }
}
