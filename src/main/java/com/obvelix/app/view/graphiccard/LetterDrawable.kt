/*
 * Draws a single character, uppercased and centred horizontally in its bounds, in a serif font
 * loaded from the app assets. The text size is set again on every draw: 55sp for M or W and 76sp
 * for anything else. offsetText switches the vertical placement from centring within the bounds to
 * a fixed baseline near the top of the canvas. Setting it triggers a redraw.
 */
package com.obvelix.app.view.graphiccard

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

class LetterDrawable(val context: Context, private val letter: Char, private val color: Int = Color.BLACK): Drawable() {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@LetterDrawable.color
        // Sizes are converted with the system display metrics rather than the context's resources,
        // so they follow the device default density and font scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 76f, Resources.getSystem().displayMetrics)
        textAlign = Paint.Align.CENTER
        typeface = Typeface.createFromAsset(context.assets, "font/SourceSerifPro-Semibold.otf")
    }

    private val bounds = Rect()

    var offsetText: Boolean = false
        set(value) {
            field = value
            invalidateSelf() // 重绘
        }

    override fun draw(canvas: Canvas) {
        val bounds = getBounds()
        val x = bounds.centerX().toFloat()
        // The letter is uppercased before matching, so a lowercase m or w also gets the 55sp size.
        when (letter.toString().uppercase()){
            "M"-> {
                paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 55f, Resources.getSystem().displayMetrics)
            }
            "W"-> {
                paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 55f, Resources.getSystem().displayMetrics)
            }
            else-> {
                paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 76f, Resources.getSystem().displayMetrics)
            }
        }
        val fontMetrics = paint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // Centres the glyph box vertically. With bounds top 0, height 200, ascent -70 and descent
        // 20, textHeight is 90 and y = 0 + 55 + 70 = 125, so the box spans 55 to 145.
        val y = bounds.top + (bounds.height() - textHeight) / 2 - fontMetrics.ascent

        // 绘制文本
        if (offsetText) {
            var offset = 2f
            // Offset mode ignores bounds.top. The baseline is |ascent + descent| plus 2dp
            // truncated to whole pixels: with ascent -70 and descent 20 at density 2 it is 50 + 4
            // = 54, measured from the canvas top.
            canvas.drawText(letter.toString().uppercase(), x, Math.abs(paint.descent() + paint.ascent()) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                offset, Resources.getSystem().displayMetrics).toInt(), paint)
        } else {
            canvas.drawText(letter.toString().uppercase(), x, y, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    /**
     * Unlike setAlpha, this does not call invalidateSelf, so a new filter appears only when
     * something else causes a redraw.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        // Reported as translucent because only the glyph pixels are painted and the rest of the
        // bounds is left transparent.
        return PixelFormat.TRANSLUCENT
    }
}
