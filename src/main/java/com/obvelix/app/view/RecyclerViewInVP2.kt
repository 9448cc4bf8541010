/*
 * Decides, for each touch gesture, whether the parent may take over the touch stream. Horizontal
 * swipes scroll this list until it reaches an edge, and from there they pass to the enclosing
 * pager. lastX and lastY are set only on ACTION_DOWN, so every MOVE is compared against the
 * gesture's start point.
 */
package com.obvelix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * 嵌套在 ViewPager2 中的 RecyclerView，在 dispatchTouchEvent 中处理横向滑动冲突
 */
class RecyclerViewInVP2 : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 按下时的x坐标
     */
    private var lastX = 0

    /**
     * 按下时的y坐标
     */
    private var lastY = 0

    /**
     * 系统认为这个滑动有效的最小距离
     */
    private var touchSlop: Int

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        // 关闭嵌套滚动
        isNestedScrollingEnabled = false
    }

    /**
     * Only toggles the parent's permission to intercept; the event itself always continues to the
     * normal RecyclerView dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录按下时的坐标
                lastX = ev.x.toInt()
                lastY = ev.y.toInt()
                // 按下时先禁止父 View 拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val tempX = ev.x.toInt()
                val tempY = ev.y.toInt()
                /**
                 * 计算出横向和纵向滑动的距离
                 * Math.abs取绝对值，只是单纯的取滑动值
                 */
                val xDistance = Math.abs((tempX - lastX).toDouble()).toInt()
                // Example: the gesture starts at (100, 50) and is now at (40, 60). xDistance is 60
                // and beats yDistance of 10, so this is a leftward swipe; if the list cannot
                // scroll further toward its end, the parent may intercept.
                val yDistance = Math.abs((tempY - lastY).toDouble()).toInt()

                // 如果接近贴边则不拦截父 View 的滑动事件
                val isScrollBorder = (!canScrollHorizontally(-1) && tempX > lastX) || (!canScrollHorizontally(1) && tempX < lastX)

                /**
                 * 横向滑动且已贴边时，父View需要拦截这次MOVE事件。
                 */
                // 父 View 需要拦截滑动事件
                if (xDistance > yDistance && isScrollBorder) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (xDistance > yDistance) {
                    /**
                     *  当横向滑动且不在边缘时，强行不让 parent 拦截，也就是说parent不会触发左右滑动。
                     */
                    // 父 View 不拦截滑动事件
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // This branch is also taken on ties, e.g. when xDistance and yDistance are
                    // both 20.
                    parent.requestDisallowInterceptTouchEvent(false) // 纵向滑动
                }
            }
            // Each gesture ends with interception disallowed again; the next ACTION_DOWN sets the
            // same state anyway.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->
                // 恢复滑动事件状态
                parent.requestDisallowInterceptTouchEvent(true)
            else -> {}
        }

        return super.dispatchTouchEvent(ev)
    }
}
