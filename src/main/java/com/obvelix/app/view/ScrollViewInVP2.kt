/*
 * A ScrollView that hands a touch gesture to its parent only when the drag is mostly sideways or
 * pushes past its top or bottom edge. Down records the start point and blocks parent interception,
 * each move decides again from the distance to that point, and up or cancel block it again.
 */
package com.obvelix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ScrollView
import kotlin.math.abs

class ScrollViewInVP2 : ScrollView {
    constructor(context: Context) : super(context) {

    }

    private var touchDownX = 0
    private var touchDownY = 0
    private val touchSlop =
        ViewConfiguration.get(context).scaledTouchSlop

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x.toInt()
                touchDownY = ev.y.toInt()
                // 阻止viewPager2滑动
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                val dx = abs(x - touchDownX)
                val dy = abs(y - touchDownY)
                // Example: at the top, with the finger moving down by dy=40 and dx=10, the parent
                // may intercept. The bottom-edge part sits outside the dy > dx test, so at the
                // bottom any upward move lets the parent intercept, whatever the angle. A mostly
                // sideways move such as dx=30 and dy=10 away from an edge falls to the last
                // branch.
                if ((dy > dx && !canScrollVertically(-1) && y > touchDownY) || !canScrollVertically(
                        1
                    ) && y < touchDownY
                ) {
                    //父控件拦截，则子控件不拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (dy > dx) {
                    //父控件不拦截，则子控件拦截
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    //父控件拦截，则子控件不拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
