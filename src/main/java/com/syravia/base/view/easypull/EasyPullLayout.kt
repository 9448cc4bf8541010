package com.syravia.base.view.easypull

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syravia.base.R

/**
 * Container of the answer list whose children say by layout_type whether they are the content or
 * an edge view (left, top, right, bottom); children are laid out as in a FrameLayout.
 */
class EasyPullLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Per-child state kept by callers in a map keyed by the child (see findViewByIndex).
     */
    class ChildState

    override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams() = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?) = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    class LayoutParams : FrameLayout.LayoutParams {
        /**
         * layout_type: 0 left, 1 top, 2 right, 3 bottom edge, 4 content (default).
         */
        var index = TYPE_CONTENT
        var contentFixed = false

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.EasyPullLayout_LayoutParams)
            index = a.getInt(R.styleable.EasyPullLayout_LayoutParams_layout_type, TYPE_CONTENT)
            contentFixed = a.getBoolean(R.styleable.EasyPullLayout_LayoutParams_layout_content_fixed, false)
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams?) : super(source ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    companion object {
        const val TYPE_CONTENT = 4
    }
}
