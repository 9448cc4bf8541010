package com.obvelix.app.util

import android.view.View

/**
 * Whether a view counts as exposed (shown on screen) for the expose stats.
 */
object ExposureChecker {
    @JvmStatic
    fun isVisibleOnScreen(view: View?): Boolean = view != null && view.isVisibleOnScreen()
}
