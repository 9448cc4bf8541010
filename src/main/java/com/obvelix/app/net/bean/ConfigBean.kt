/*
 * Parcelable config parsed by Gson; SerializedName maps the update_version key onto versionConfig.
 */
package com.obvelix.app.net.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * unsafe and disableContexts are var, so they can change after parsing.
 */
@Parcelize
class ConfigBean(
    @SerializedName("update_version") val versionConfig: VersionUpdate? = null,
    @SerializedName("unsafe") var unsafe: Boolean? = false,
    @SerializedName("disableContexts") var disableContexts: Boolean = false,
) : Parcelable
