/*
 * Turns the boolean result of a notification permission request into a log line and a
 * push_permission_event exposure whose allow flag matches that result.
 */
package com.obvelix.app

import androidx.activity.result.ActivityResultCallback
import analytics.StatsUtil
import app.util.AppLogger

object PushPermissionCallback : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        this.onNotificationPermissionResult(result)
    }

    /**
     * Public, so the same logging and tracking can run without going through an activity result.
     */
    fun onNotificationPermissionResult(isAllow: Boolean) {

        if (isAllow) {
            AppLogger.logInfo("NotificationPermission  requestPermissionLauncher isGranted")
            StatsUtil.instance
                .trackExpose("push_permission_event", mutableMapOf("allow" to true))


        } else {
            AppLogger.logInfo("NotificationPermission  requestPermissionLauncher !isGranted")
            StatsUtil.instance
                .trackExpose("push_permission_event", mutableMapOf("allow" to false))

        }
    }

}
