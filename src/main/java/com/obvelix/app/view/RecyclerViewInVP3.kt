/*
 * A RecyclerView that decides, move by move, whether its parent may take over a touch gesture.
 * Down records the start point and blocks parent interception. Each move compares horizontal and
 * vertical travel from that point with whether the list can still scroll that way, and lets the
 * parent intercept when the drag is mostly vertical or pushes past a list edge. Up and cancel
 * block the parent again, and every constructor turns off nested scrolling.
 */
package com.obvelix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerViewInVP3 : RecyclerView {
    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = false
    }

    /**
     * Start point of the current gesture, set on down and read by every later move.
     */
    private var touchDownX = 0
    private var touchDownY = 0
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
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
                // Distances are measured from the down point, not from the previous move, so the
                // decision can change within one gesture. A request made here affects later
                // events, because the parent has already checked interception for this one.
                val dx = abs(x - touchDownX)
                val dy = abs(y - touchDownY)
                // The second branch keeps the gesture in this list. A mostly horizontal drag, for
                // example dx=30 and dy=5, stays here unless the list is already at that edge.
                if (dx > dy && ((!canScrollHorizontally(-1) && x > touchDownX) || (!canScrollHorizontally(1) && x < touchDownX))) {
                    //父控件拦截，则子控件不拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (dx > dy) {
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

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isNestedScrollingEnabled = false
    }
}
