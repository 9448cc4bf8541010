/*
 * Draws the favicons of a SupNode's quotes as a row of overlapping circular icons that replaces
 * the span's text. Each slot starts out holding the bundled inline source drawable. The
 * constructor starts Glide loads that put each quote's favicon into its slot and invalidate the
 * bound TextView, so bindView is what lets loaded icons appear without waiting for some other
 * redraw. Both getSize and draw overlap consecutive icons by about a third of the icon width, and
 * draw writes its origin back onto the node.
 */
package com.obvelix.app.feature.search_result.sup

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import android.widget.TextView
import app.util.ContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obvelix.app.R

class QuoteIconSpan(
    val node: SupNode,
    private val iconSizeDp: Float = 20f,
    private val strokeWidthDp: Float = 1f,
    private val leftPaddingDp: Float = 1f,
    private val rightPaddingDp: Float = 1f,
) : ReplacementSpan() {

    /**
     * There is one slot per quote, prefilled with the bundled drawable, so a quote whose favicon
     * is empty, or whose load never succeeds, still draws an icon.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private val icons = Array(node.quotes.size) {
        ContextHolder.context.resources.getDrawable(
            R.drawable.icon_source_inline
        )
    }

    /**
     * This is the white ring stroked over every icon; its width is converted from dp once, at
     * construction.
     */
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(strokeWidthDp)
    }

    /**
     * The dp value is multiplied by the display density, so 20dp at density 3 gives 60px; callers
     * truncate the result with toInt.
     */
    fun dpToPx(dp: Float): Float {
        val density = ContextHolder.context.resources.displayMetrics.density
        return dp * density
    }

    var view: TextView? = null

    /**
     * Runs after icons, strokePaint and view are initialized, which loadFavicons needs because its
     * callbacks write icons and read view.
     */
    init {
        loadFavicons()
    }

    private val verticalOffsetDp = 3f

    /**
     * Quotes with a null or empty favicon are skipped and keep the bundled drawable; each request
     * is resized to an iconSizePx square.
     */
    fun loadFavicons() {
        val iconSizePx = dpToPx(iconSizeDp).toInt()
        node.quotes.forEachIndexed { index, quote ->
            if (!quote.favicon.isNullOrEmpty()) {
                Glide.with(ContextHolder.context)
                    .load(quote.favicon)
                    .override(iconSizePx, iconSizePx)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // The slot is replaced by index. If no TextView is bound yet, nothing
                            // is invalidated, but the new drawable is still used on the next draw.
                            icons[index] = resource
                            view?.invalidate()
                        }

                        // Clearing leaves whatever drawable is already in the slot.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The start x and the baseline of this draw are stored on the node, where any holder of
        // the SupNode can read them.
        node.startX = x
        node.baseY = y
        val iconSizePx = dpToPx(iconSizeDp).toInt()
        val strokePadding = dpToPx(strokeWidthDp)
        val leftPRealPadding = dpToPx(leftPaddingDp).toInt()
        var currentX = x + leftPRealPadding
        // The row is centred between the line top and the baseline, then pushed down 3dp; with top
        // 0, y 40 and density 2, centerY is 20 + 6 = 26.
        val centerY =
            (y + top) / 2f + dpToPx(verticalOffsetDp)  // 使用实际的y坐标(对应首行基线)
        icons.forEachIndexed { index, icon ->
            val leftAndPadding = iconSizePx / 3
            icon?.let {
                // 计算圆形区域
                val circleSize = iconSizePx.toFloat()
                val circleLeft = currentX
                val circleRight = circleLeft + circleSize
                val iconLeft = circleLeft
                val iconRight = circleRight
                val iconTop = centerY - circleSize / 2
                val iconBottom = centerY + circleSize / 2
                // save and restore bracket each icon, so the circular clip applies only to that
                // icon and not to the next one or to later text.
                canvas.save()
                // 创建圆形路径用于裁剪
                val clipPath = Path().apply {
                    addCircle(
                        (iconLeft + iconRight) / 2f,
                        (iconTop + iconBottom) / 2f,
                        circleSize / 2f,
                        Path.Direction.CW
                    )
                }
                // 裁剪画布为圆形
                canvas.clipPath(clipPath)

                // 绘制图标
                it.setBounds(
                    iconLeft.toInt(),
                    iconTop.toInt(),
                    iconRight.toInt(),
                    iconBottom.toInt()
                )
                it.draw(canvas)

                // 绘制白色描边
                paint.style = Paint.Style.STROKE
                // The ring radius is inset by half the stroke width so the stroke stays inside the
                // clip; a 40px icon with a 2px stroke gets radius 19, and the ring covers 18 to
                // 20px from the centre.
                canvas.drawCircle(
                    (iconLeft + iconRight) / 2f,
                    (iconTop + iconBottom) / 2f,
                    iconSizePx / 2 - strokePadding / 2,
                    strokePaint
                )

                // 恢复画布
                canvas.restore()

                // 更新x坐标位置
                if (index < icons.size - 1) {
                    // Each step moves right by two thirds of an icon, for example 40 - 13 = 27px,
                    // so the next icon covers 13px of this one. The last icon does not advance.
                    currentX += (iconSizePx - leftAndPadding)
                }
            }
        }
        val rightPRealPadding = dpToPx(rightPaddingDp)

    }

    fun bindView(textView: TextView?) {
        view = textView
        view?.invalidate()
    }

    /**
     * The width is n icons minus (n - 1) thirds plus both paddings: 3 quotes, 40px icons and 2px
     * paddings give 120 - 26 + 4 = 98. fm is left untouched, so the line keeps the text's own
     * metrics.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val iconSizePx = dpToPx(iconSizeDp).toInt()
        val leftPRealPadding = dpToPx(leftPaddingDp).toInt()
        val rightPRealPadding = dpToPx(rightPaddingDp).toInt()
        return node.quotes.size * iconSizePx - (node.quotes.size - 1) * iconSizePx / 3 + leftPRealPadding + rightPRealPadding
    }
}
