package com.obvelix.app.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.VibrationEffect
import android.os.Vibrator
import app.util.ContextHolder

/**
 * Haptic feedback for touches.
 */
object FeedbackUtil {

    /** A short vibration; nothing happens without a vibrator or the VIBRATE permission. */
    @JvmStatic
    @JvmOverloads
    fun vibrate(millis: Long = 30L) {
        val context = ContextHolder.getContext()
        if (context.checkSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) return
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (!vibrator.hasVibrator()) return
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
