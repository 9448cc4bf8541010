/*
 * Keeps vertical drags inside a scrollable TextView or EditText until the text reaches its top or
 * bottom edge, then lets the parent take over the gesture. Each move is measured from the point
 * stored at ACTION_DOWN rather than from the previous move.
 */
package com.obvelix.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import kotlin.math.abs

class ScrollConflictTouchListener(context: Context) : View.OnTouchListener {
    private val viewConfig = ViewConfiguration.get(context)
    private var downY: Float = 0f
    private var downX: Float = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event ?: return false
        if (view is EditText || view is TextView) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    downY = event.y
                    downX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveY = event.y
                    val moveX = event.x
                    // A sideways move past the slop returns false without releasing the parent,
                    // and so does a vertical move still under the slop. With an 8px slop, a down
                    // at y=100 followed by a move to y=105 is ignored.
                    if (abs(moveX - downX) > viewConfig.scaledTouchSlop) {
                        return false
                    }
                    if (abs(moveY - downY) < viewConfig.scaledTouchSlop) {
                        return false
                    }
                    // If the finger moves down while the view is already at its top, or moves up
                    // while it is at its bottom, the gesture goes to the parent and this event is
                    // consumed.
                    if (moveY > downY) {
                        if (!view.canScrollVertically(-1)) {
                            view.parent?.requestDisallowInterceptTouchEvent(false)
                            return true
                        }
                    } else if (moveY < downY) {
                        if (!view.canScrollVertically(1)) {
                            view.parent?.requestDisallowInterceptTouchEvent(false)
                            return true
                        }
                    }
                }
                else -> view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
