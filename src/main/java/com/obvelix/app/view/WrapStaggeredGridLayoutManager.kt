package com.obvelix.app.view

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A StaggeredGridLayoutManager that survives RecyclerView's "Inconsistency detected" error when
 * the data changes during a layout pass: the pass is dropped and the next one lays out again.
 */
class WrapStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w("WrapStaggeredGrid", "onLayoutChildren: $e")
        }
    }
}
