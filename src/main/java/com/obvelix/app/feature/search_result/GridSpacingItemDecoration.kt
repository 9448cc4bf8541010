/*
 * Adds spacing around RecyclerView grid items, working each child's offsets out from its adapter
 * position. The index within spanCount sets the top and bottom insets, and the first spanCount
 * positions get the left inset handled separately.
 */
package com.obvelix.app.feature.search_result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    spanCount: Int,
    spacing: Int,
    includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    private val spanCount: Int
    private val spacing: Int
    private val includeEdge: Boolean

    init {
        this.spanCount = spanCount
        this.spacing = spacing
        this.includeEdge = includeEdge
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // With spanCount 3 and spacing 12, index 0 gets top 12 and bottom 4, index 1 gets 8
            // and 8, index 2 gets 4 and 12, so adjoining edges sum to 12.
            outRect.top = spacing - column * spacing / spanCount
            outRect.bottom = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.left = spacing
            }
            outRect.right = spacing
        } else {
            outRect.top = column * spacing / spanCount
            outRect.bottom = spacing - (column + 1) * spacing / spanCount
            // In this branch the first spanCount positions get no left inset, and no right inset
            // is set.
            if (position >= spanCount) {
                outRect.left = spacing
            }
        }
    }

}
