/*
 * Decides whether the server's version is newer than the installed one and, if so, shows
 * VersionUpdateDialog on the current activity. compareVersions returns 1, 0 or -1, and
 * checkForUpdate uses that result to post the dialog through MainThread.
 */
package com.obvelix.app.util

import app.util.AppLogger
import app.util.ContextHolder
import app.util.MainThread
import com.obvelix.app.net.bean.VersionUpdate
import com.obvelix.app.view.VersionUpdateDialog
import kotlin.math.min

object VersionUpdateChecker {

    /**
     * 检查更新
     */
    fun checkForUpdate(versionUpdate: VersionUpdate?) {
        AppLogger.logInfo("checkVersionUpdate versionUpdate=${versionUpdate}")
        if (versionUpdate?.version == null) {
            return
        }

        // Only a strictly newer server version goes on; an equal, older or unparsable version
        // returns here.
        if (compareVersions(versionUpdate.version!!,AppUtil.versionName) <= 0) return
        // wait a moment when no activity is in front yet
        val delayTime = if (ContextHolder.currentActivity == null) 1000L else 0L
        // The activity is read again when the runnable runs, 1000 ms later if none was in front at
        // first; if there is still none, no dialog is shown.
        MainThread.postDelayed({
            val activity = ContextHolder.currentActivity
            if (activity != null) {
                val dialog = VersionUpdateDialog(activity)
                dialog.bindVersionUpdate(versionUpdate)
                dialog.show()
            }
        }, delayTime)
    }

    /**
     * Splits on . and _, compares the segments as numbers, then treats leftover nonzero segments
     * as newer. Examples: 1.2.10 vs 1.2.9 gives 1, 1.2.0 vs 1.2 gives 0, and 1.2 vs 1.2.1 gives
     * -1. A non-numeric segment throws, is logged and yields 0.
     */
    fun compareVersions(v1: String, v2: String): Int {
        return try {
            // 1. 快速比较：两个字符串完全相等，直接返回 0
            if (v1 == v2) return 0

            // 2. 去除尾部的 "." 或 "_" 分隔符，防止空串带来的问题（可选）
            val parts1 = v1.split(Regex("[._]")).dropLastWhile { it.isEmpty() }.toTypedArray()
            val parts2 = v2.split(Regex("[._]")).dropLastWhile { it.isEmpty() }.toTypedArray()

            // 3. 逐位比较：注意这里需要按分隔符拆分到每一段（例如 X.Y.Z 分成三段）
            val minLength = min(parts1.size.toDouble(), parts2.size.toDouble()).toInt()

            // diff 表达的是：在进入“逐位比较”之前的初始差值。
            // 若相等，最终要根据 diff 判断正负；若遇到不等位，再在循环里重新赋值
            var diff = 0L
            var i = 0

            // 4. 逐位比较
            while (i < minLength) {
                val num1 = parts1[i].toLong()
                val num2 = parts2[i].toLong()
                diff = num1 - num2
                if (diff != 0L) {
                    // 一旦出现非 0 差值，就可以立即跳出循环
                    break
                }
                i++
            }

            // 5. 如果在最短长度范围内完全相等
            if (diff == 0L) {
                // 则比较剩余部分，见 v1 是否还有非零的子版本
                for (j in i until parts1.size) {
                    if (parts1[j].toLong() > 0) return 1
                }
                for (j in i until parts2.size) {
                    if (parts2[j].toLong() > 0) return -1
                }
                return 0
            }

            // 6. 返回结果（只要 diff 非 0，就表示在第 i 位出现了差异）
            if (diff > 0) 1 else -1
        } catch (e: Exception) {
            AppLogger.logException(e)
            0
        }
    }
}
