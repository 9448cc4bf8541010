/*
 * Reads device brand, model and API level from android.os.Build, substituting "Unknown" for empty
 * strings.
 */
package app.util

import android.os.Build

/**
 * 获取设备信息
 */
object DeviceInfo {

    /**
     * 设备品牌 SAMSUNG
     */
    fun getBrand(): String {
        return Build.BRAND.ifEmpty { "Unknown" }
    }

    private var cachedName: String? = null
    /**
     * 获取设备型号 SM-G9230
     */
    fun getDeviceModel(): String {
        // An empty model falls back to the manufacturer, then to "Unknown".
        return (Build.MODEL.ifEmpty {
            Build.MANUFACTURER.ifEmpty {
                "Unknown"
            }
        })
    }

    /**
     * 获取手机的当前API版本
     *
     * @return 当前API版本
     */
    fun getSdkVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }
}
