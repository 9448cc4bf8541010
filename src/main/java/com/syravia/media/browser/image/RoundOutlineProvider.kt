/*
 * Clips a view to a rounded rectangle that matches its current size.
 */
package com.syravia.media.browser.image

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider private constructor(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The outline is rebuilt from the view's current width and height each time it is
        // requested.
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }

    companion object {
        @JvmStatic
        fun applyRoundCorners(view: View, radius: Int) {
            view.outlineProvider = RoundOutlineProvider(radius.toFloat())
            // Without clipToOutline, the outline shapes only the shadow and not the drawn content.
            view.clipToOutline = true
        }
    }
}
