package com.obvelix.app.feature.my

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gaps of the two-column history grid: 8dp between the columns (split over both sides) and 8dp
 * under every card.
 */
class HistoryItemDecoration : RecyclerView.ItemDecoration() {
    private val space = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        if (lp == null || lp.spanIndex == 0) {
            outRect.right = space / 2
        } else {
            outRect.left = space / 2
        }
        outRect.bottom = space
    }
}
