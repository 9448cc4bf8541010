/*
 * A text view that paints a highlight behind a range of character offsets before drawing the text.
 * selectRange stores the range and asks for a redraw, and clearSelection resets both ends to -1.
 * onDraw paints only when start is at least 0 and end is past start, and shifts the canvas by the
 * total padding so that layout coordinates line up with the text.
 */
package com.obvelix.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.obvelix.app.R

class SelectableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var selectionStart = -1
    private var selectionEnd = -1
    private val highlightPaint = Paint().apply {
        color = context.getColor(R.color.select_word_color)
    }

    private val selectionBounds = Rect()

    fun selectRange(start: Int, end: Int) {
        selectionStart = start
        selectionEnd = end
        invalidate()
    }

    fun clearSelection() {
        selectionStart = -1
        selectionEnd = -1
        invalidate()
    }

    private fun drawSelection(canvas: Canvas, start: Int, end: Int) {
        val layout = layout ?: return
        selectionBounds.setEmpty()

        val startLine = layout.getLineForOffset(start)
        val endLine = layout.getLineForOffset(end)

        for (line in startLine..endLine) {
            layout.getLineBounds(line, selectionBounds)
            if (line == startLine || line == endLine) {
                var lineStart = layout.getLineStart(line)
                var lineEnd = layout.getLineEnd(line)

                if (line == startLine) lineStart = start
                if (line == endLine) lineEnd = end
                try {
                    if (line == startLine) {
                        selectionBounds.left = layout.getPrimaryHorizontal(lineStart).toInt()
                        if (line == endLine) {
                            selectionBounds.right = layout.getPrimaryHorizontal(lineEnd).toInt()
                        }
                    } else {
                        selectionBounds.right = layout.getPrimaryHorizontal(lineEnd).toInt()
                    }
                    if (left < right) {
                        canvas.drawRect(selectionBounds, highlightPaint)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                canvas.drawRect(selectionBounds, highlightPaint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (selectionStart >= 0 && selectionEnd > selectionStart) {
            canvas.save()
            canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
            drawSelection(canvas, selectionStart, selectionEnd)
            canvas.restore()
        }
        // The highlight is drawn first so the text is painted over it.
        super.onDraw(canvas)
    }
}
