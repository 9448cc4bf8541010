package common

import android.app.Activity
import app.util.ContextHolder

/**
 * The activity on screen, as tracked by ContextHolder.
 */
object DataHolder {
    fun getCurrentActivity(): Activity? = ContextHolder.currentActivity
}
