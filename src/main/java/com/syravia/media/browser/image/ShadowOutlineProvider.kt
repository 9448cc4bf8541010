/*
 * Builds a rounded outline from the background's bounds, or from the view's size when there is no
 * background. The outline is shrunk by the insets, shifted vertically and optionally given an
 * alpha.
 */
package com.syravia.media.browser.image

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class ShadowOutlineProvider(
    var radius: Float = 0f,
    var insetX: Float = 1f,
    var insetY: Float = 1f,
    var offsetY: Int = 0,
    var alpha: Float = -1f
) : ViewOutlineProvider() {
    /**
     * A scratch rect reused on each getOutline call; every call overwrites it.
     */
    val bounds = Rect()

    override fun getOutline(view: View, outline: Outline) {
        if (view.background != null) {
            view.background.copyBounds(bounds)
        } else {
            bounds.set(0, 0, view.width, view.height)
        }
        // Insets are truncated to whole pixels, so 1.9 insets by 1. Both sides shrink, so the
        // width drops by twice insetX.
        bounds.inset(insetX.toInt(), insetY.toInt())
        bounds.offset(0, offsetY)

        outline.setRoundRect(bounds, radius)
        // The default of -1 leaves the outline's alpha as it was.
        if (alpha >= 0) {
            outline.alpha = alpha
        }
    }

}
