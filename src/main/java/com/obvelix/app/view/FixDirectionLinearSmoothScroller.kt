/*
 * A LinearSmoothScroller whose speed is scaled by speechMulti and whose vertical snap side is
 * picked by align. alignStart snaps to start, alignEnd snaps to end, and any other value,
 * alignCenter included, uses the parent's choice.
 */
package com.obvelix.app.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class FixDirectionLinearSmoothScroller(context: Context, private val align: Int = alignCenter, val speechMulti: Float = 1f) :
    LinearSmoothScroller(context) {
    /**
     * For example, a speechMulti of 2 doubles the time per pixel, so the scroll runs at half
     * speed.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        // scales the time per pixel: 1 is normal speed, > 1 slower, < 1 faster
        return super.calculateSpeedPerPixel(displayMetrics) * speechMulti
    }

    override fun getVerticalSnapPreference(): Int {
        if (align == alignStart) {
            return SNAP_TO_START
        } else if (align == alignEnd) {
            return SNAP_TO_END
        }
        // The parent decides from the scroll direction, and it snaps to any side when there is no
        // direction.
        return super.getVerticalSnapPreference()
    }

    companion object {
        val alignStart = 1
        val alignEnd = 2
        val alignCenter = 3
    }
}
