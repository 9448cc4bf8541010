/*
 * ConstraintLayout that clips everything it draws, children included, to a rounded rectangle with
 * separate radii per corner, and can stroke a border along that same shape. Radii and border come
 * from XML attributes at construction, with the shared cornerRadius filling any corner left unset,
 * and setters change them later. updateClipPath rebuilds the path whenever size, radii, padding
 * mode or border change; draw() applies it before the normal drawing and strokes the border
 * afterwards. A zero size or four zero radii leave the path null, and then nothing is clipped.
 */
package com.syravia.base.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syravia.base.R

/**
 * 支持四个角独立圆角，支持设置边框颜色和像素
 */
open class RoundCornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 四个圆角的值
    private var topLeftRadius = 0
    /**
     * Radii are in pixels; when all four are zero, clipping is switched off.
     */
    private var topRightRadius = 0
    private var bottomLeftRadius = 0
    private var bottomRightRadius = 0

    // 圆角路径
    private var clipPath: Path? = null

    // 边框颜色
    private var borderColor = 0

    // 边框宽度（像素）
    private var borderWidth = 0

    // 边框画笔
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 是否忽略 padding
    private var ignorePadding: Boolean = false

    // 设置是否忽略 padding
    fun setIgnorePadding(ignore: Boolean) {
        // The path is rebuilt at once so the next draw uses the new rectangle.
        this.ignorePadding = ignore
        updateClipPath()
    }

    // 设置边框颜色
    fun setBorderColor(color: Int) {
        borderColor = color
        // The paint, not the borderColor field, decides the colour actually drawn.
        borderPaint.setColor(color)
        updateClipPath()
        invalidate()
    }

    // 设置边框宽度（像素）
    fun setBorderWidth(width: Int) {
        borderWidth = width
        borderPaint.setStrokeWidth(width.toFloat())
        updateClipPath()
        invalidate()
    }

    init {
        // A view group without a background skips draw(), which clips and draws the border.
        setWillNotDraw(false)
        // Init blocks run in declaration order, so borderPaint already exists when initAttributes
        // configures it.
        initAttributes(context, attrs, defStyleAttr)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.RoundCornerConstraintLayout
        )

        // 获取统一圆角
        val allRadius = typedArray.getDimensionPixelSize(
            R.styleable.RoundCornerConstraintLayout_cornerRadius,
            0
        )

        // 获取单独的圆角
        var topLeft = typedArray.getDimensionPixelSize(
            R.styleable.RoundCornerConstraintLayout_topLeftRadius, 0
        )
        var topRight = typedArray.getDimensionPixelSize(
            R.styleable.RoundCornerConstraintLayout_topRightRadius, 0
        )
        var bottomLeft = typedArray.getDimensionPixelSize(
            R.styleable.RoundCornerConstraintLayout_bottomLeftRadius, 0
        )
        var bottomRight = typedArray.getDimensionPixelSize(
            R.styleable.RoundCornerConstraintLayout_bottomRightRadius, 0
        )

        // 获取边框颜色和宽度
        borderColor = typedArray.getColor(
            R.styleable.RoundCornerConstraintLayout_borderColor,
            Color.TRANSPARENT
        )
        borderWidth = typedArray.getDimensionPixelSize(
            R.styleable.RoundCornerConstraintLayout_borderWidth, 0
        )

        // 如果没有单独设置，则使用统一的圆角
        if (topLeft <= 0) topLeft = allRadius
        if (topRight <= 0) topRight = allRadius
        if (bottomLeft <= 0) bottomLeft = allRadius
        if (bottomRight <= 0) bottomRight = allRadius

        // This runs before layout, when the width is still 0, so the path stays null until
        // onSizeChanged or draw builds it.
        setRadii(
            topLeft,
            topRight,
            bottomLeft,
            bottomRight
        )
        typedArray.recycle()

        // 初始化边框画笔
        borderPaint.setStyle(Paint.Style.STROKE)
        borderPaint.setColor(borderColor)
        borderPaint.setStrokeWidth(borderWidth.toFloat())
    }

    // 更新圆角路径
    fun updateClipPath() {
        // Before the first layout there is nothing to clip; draw retries while the path is null.
        if (width == 0 || height == 0) {
            clipPath = null
            return
        }

        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
            clipPath = null
            return
        }

        // Path.addRoundRect takes x/y radius pairs clockwise from top-left, so bottom-right comes
        // before bottom-left here.
        val radii = FloatArray(8)
        radii[0] = topLeftRadius.toFloat()
        radii[1] = topLeftRadius.toFloat()
        radii[2] = topRightRadius.toFloat()
        radii[3] = topRightRadius.toFloat()
        radii[4] = bottomRightRadius.toFloat()
        radii[5] = bottomRightRadius.toFloat()
        radii[6] = bottomLeftRadius.toFloat()
        radii[7] = bottomLeftRadius.toFloat()

        clipPath = Path() // 设置新的裁剪路径
        // By default the shape is inset by padding: a 200x100 view with 10px padding gives the
        // rectangle (10, 10, 190, 90), and anything drawn in the padding is clipped away.
        if (!ignorePadding) {
            val rect = RectF(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat()
            )
            clipPath!!.addRoundRect(rect, radii, Path.Direction.CW)
        } else {
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            clipPath!!.addRoundRect(rect, radii, Path.Direction.CW)
        }
    }

    // 设置各圆角值
    fun setRadii(
        topLeftRadius: Int,
        topRightRadius: Int,
        bottomLeftRadius: Int,
        bottomRightRadius: Int
    ) {
        this.topLeftRadius = topLeftRadius
        this.topRightRadius = topRightRadius
        this.bottomLeftRadius = bottomLeftRadius
        this.bottomRightRadius = bottomRightRadius
        updateClipPath()
        invalidate()
    }


    // 裁剪
    override fun draw(canvas: Canvas) {
        // The path is null either before layout or when every radius is zero; in the second case
        // updateClipPath returns early again.
        if (clipPath == null) {
            updateClipPath()
        }

        // 应用裁剪
        if (clipPath != null) {
            // super.draw paints the background, own content and children, so the clip applies to
            // all of them.
            canvas.clipPath(clipPath!!)
        }

        // 绘制子布局
        super.draw(canvas)

        // 绘制边框
        if (borderWidth > 0) {
            // This rectangle is drawn only when there is no clip path, which means all radii are
            // zero.
            val rect = if (!ignorePadding) {
                RectF(
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    (width - paddingRight).toFloat(),
                    (height - paddingBottom).toFloat()
                )
            } else {
                RectF(0f, 0f, width.toFloat(), height.toFloat())
            }
            // The border follows the clip path, so each corner keeps its own radius.
            if (clipPath != null) canvas.drawPath(clipPath!!, borderPaint) else canvas.drawRect(rect, borderPaint)
        }
    }

    /**
     * A new size changes the rectangle, so the path must be rebuilt.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath()
    }
}
