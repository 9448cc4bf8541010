/*
 * Describes the device for requests and serializes that description to a JSON string once,
 * returning the stored string on later calls.
 */
package com.obvelix.app.net.bean

import com.obvelix.app.util.AppUtil
import com.google.gson.annotations.SerializedName
import app.util.ContextHolder
import app.util.DeviceInfo
import device.id.DeviceIdManager
import app.json.JsonUtils

data class DeviceInfoBean(
    @SerializedName("os")
    val os: String = "Android",
    @SerializedName("device_id")
    val deviceId: String = DeviceIdManager.getInstance().getDeviceId(ContextHolder.getContext()),
    @SerializedName("appver")
    val appVer: String =  AppUtil.versionName,
    @SerializedName("model")
    val model: String = DeviceInfo.getDeviceModel()
) {
    companion object {
        private var jsonStr = ""
        fun jsonStr(): String {
            // The first call builds a bean from the defaults, so the device id, app version and
            // model are read at that moment. Later calls return the stored string.
            if (jsonStr.isEmpty()) {
                jsonStr = JsonUtils.toJsonString(DeviceInfoBean())
            }
            return jsonStr
        }
    }
}
