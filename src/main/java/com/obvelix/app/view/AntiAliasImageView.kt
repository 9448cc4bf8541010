/*
 * Draws its image with bitmap filtering and anti-aliasing switched on, by installing a draw filter
 * on the canvas before each draw.
 */
package com.obvelix.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads

class AntiAliasImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Clears no paint flags and sets these two, so scaled or rotated bitmaps are smoothed.
     */
    val filter =
        PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = filter
        super.onDraw(canvas)
    }
}
