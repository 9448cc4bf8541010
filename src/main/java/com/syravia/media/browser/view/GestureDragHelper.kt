package com.syravia.media.browser.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.sign

/**
 * Drags a child of a ViewGroup with a ViewDragHelper, adding what the image viewer needs: a
 * velocity ceiling, a vertical drag ratio that resists upward drags, optional left/right dragging
 * and a listener for slides in from the left edge.
 */
class GestureDragHelper private constructor(
    private val parent: ViewGroup,
    private val callback: ViewDragCallback
) {

    /**
     * The callbacks of ViewDragHelper.Callback that DragZoomLayout uses.
     */
    abstract class ViewDragCallback {
        open fun isEnabled(): Boolean = true

        abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

        open fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = left

        open fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = top

        open fun onViewDragStateChanged(state: Int) {}

        open fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {}

        open fun getViewVerticalDragRange(child: View): Int = 0

        open fun getViewHorizontalDragRange(child: View): Int = 0

        open fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {}
    }

    interface EdgeSlideListener {
        fun onRightSlide()
    }

    private var minVelocity = 0f
    private var maxVelocity = Float.MAX_VALUE
    private var supportRLDrag = false
    private var ignoreSwipeRL = false
    private var upDownTest = true
    private var rightSlideListener: EdgeSlideListener? = null
    private var captureTop = 0
    private var dragRatio = 0f
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(parent.context).scaledTouchSlop

    private val adapter = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            val captured = callback.isEnabled() && callback.tryCaptureView(child, pointerId)
            if (captured) captureTop = child.top
            return captured
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            if (supportRLDrag) callback.clampViewPositionHorizontal(child, left, dx) else child.left

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            callback.clampViewPositionVertical(child, top, dy)

        override fun onViewDragStateChanged(state: Int) = callback.onViewDragStateChanged(state)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) =
            callback.onViewPositionChanged(changedView, left, top, dx, dy)

        override fun getViewVerticalDragRange(child: View): Int = callback.getViewVerticalDragRange(child)

        override fun getViewHorizontalDragRange(child: View): Int =
            if (supportRLDrag) callback.getViewHorizontalDragRange(child) else 0

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) =
            callback.onViewReleased(releasedChild, clampVelocity(xvel), clampVelocity(yvel))

        override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
            if (edgeFlags and ViewDragHelper.EDGE_LEFT != 0) rightSlideListener?.onRightSlide()
        }
    }

    private var helper: ViewDragHelper = ViewDragHelper.create(parent, adapter)

    private fun clampVelocity(v: Float): Float =
        if (abs(v) < minVelocity) 0f else sign(v) * abs(v).coerceAtMost(maxVelocity)

    fun setMinVelocity(minVel: Float) {
        minVelocity = minVel
        helper.minVelocity = minVel
    }

    fun setMaxVelocity(maxVel: Float) {
        maxVelocity = maxVel
    }

    /**
     * Larger sensitivity makes a drag start after a shorter move (as in ViewDragHelper.create).
     */
    fun setSensitivity(context: Context, sensitivity: Float) {
        helper = ViewDragHelper.create(parent, sensitivity, adapter)
        helper.minVelocity = minVelocity
        if (rightSlideListener != null) helper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
    }

    fun isEdgeTouched(edges: Int, pointerId: Int): Boolean = helper.isEdgeTouched(edges, pointerId)

    /**
     * Works out how much of a vertical move the dragged view should not follow: none while it is
     * at or below where the drag began, half while it is above (an upward drag is resisted).
     */
    fun computeDragRatio() {
        val view = helper.capturedView
        dragRatio = if (view != null && view.top < captureTop) 0.5f else 0f
    }

    fun getDragRatio(): Float = dragRatio

    fun shouldInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                // A mostly sideways move is left to the children when left/right swipes are ignored.
                if (ignoreSwipeRL && abs(dx) > abs(dy) && abs(dx) > touchSlop) return false
                // Without the up-down test only downward drags are taken.
                if (!upDownTest && dy < 0 && abs(dy) > touchSlop) return false
            }
        }
        return helper.shouldInterceptTouchEvent(event)
    }

    fun processTouchEvent(event: MotionEvent) {
        helper.processTouchEvent(event)
    }

    fun setIgnoreSwipeRL(ignoreSwipeRL: Boolean) {
        this.ignoreSwipeRL = ignoreSwipeRL
    }

    fun setIsUpDownTest(isUpDownTest: Boolean) {
        upDownTest = isUpDownTest
    }

    fun setOnRightSlideListener(listener: EdgeSlideListener?) {
        rightSlideListener = listener
        helper.setEdgeTrackingEnabled(if (listener != null) ViewDragHelper.EDGE_LEFT else 0)
    }

    fun setSupportRLDrag(supportRLDrag: Boolean) {
        this.supportRLDrag = supportRLDrag
    }

    companion object {
        fun create(parent: ViewGroup, callback: ViewDragCallback) = GestureDragHelper(parent, callback)
    }
}
