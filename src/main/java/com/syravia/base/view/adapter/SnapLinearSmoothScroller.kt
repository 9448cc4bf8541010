/*
 * Linear smooth scroller that, on vertical scrolls, always aligns the target item with the start
 * of the RecyclerView instead of the nearest edge.
 */
package com.syravia.base.view.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
