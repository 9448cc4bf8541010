/*
 * Makes a RecyclerView smooth-scroll with a chosen snap side and speed: each
 * smoothScrollToPosition call builds a FixDirectionLinearSmoothScroller from align and speechMulti
 * and aims it at the requested position.
 */
package com.obvelix.app.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AlignLinearLayoutManger(context: Context, orientation: Int, reverseLayout: Boolean, val align: Int = FixDirectionLinearSmoothScroller.alignCenter, val speechMulti: Float = 1f) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = FixDirectionLinearSmoothScroller(view.context, align, speechMulti)
        smoothScroller.targetPosition = position

        // Hands the scroller to the layout manager, which runs the scroll toward targetPosition.
        startSmoothScroll(smoothScroller)
    }
}
