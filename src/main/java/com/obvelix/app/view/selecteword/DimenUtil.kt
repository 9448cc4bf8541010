package com.obvelix.app.view.selecteword

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

/**
 * Sizes and text positions for the selection handles.
 */
object DimenUtil {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()

    /**
     * Character offset under the point (x, y), given in the text view's own coordinates; -1 when
     * the view has no layout yet. While the point stays on the line of oldOffset and within that
     * character, oldOffset is kept so the handle does not jitter.
     */
    @JvmStatic
    fun getOffsetForPosition(textView: TextView, x: Int, y: Int, oldOffset: Int): Int {
        val layout = textView.layout ?: return -1
        val lx = (x - textView.totalPaddingLeft + textView.scrollX).toFloat()
        val ly = y - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(ly)
        val offset = layout.getOffsetForHorizontal(line, lx)
        if (oldOffset in 0..textView.text.length && layout.getLineForOffset(oldOffset) == line) {
            val oldX = layout.getPrimaryHorizontal(oldOffset)
            val nextX = if (oldOffset < layout.getLineEnd(line)) layout.getPrimaryHorizontal(oldOffset + 1) else oldX
            if (lx >= minOf(oldX, nextX) && lx <= maxOf(oldX, nextX)) return oldOffset
        }
        return offset
    }
}
