/*
 * Lets the user drag the child view down, or sideways when RL drag is on, so that it shrinks and
 * fades the background. On release the child either plays the exit animation or springs back to
 * where it started. Touch events pass through onInterceptTouchEvent and onTouchEvent into
 * GestureDragHelper, which calls back into DragZoomCallback. The callback records the child's
 * geometry when it captures the child, turns the drag offset into a progress value that drives
 * background alpha and scale, and on release chooses between dismissing and returning. While a
 * drag runs, requestLayout calls are held back, and the end of the return animation sends them on.
 * Nothing is dragged until setDragEnable(true) is called.
 */
package com.syravia.media.browser.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.abs
import kotlin.math.min

/**
 * 可拖拽的Layout，其内部控制着手势拖拽和退出动画。
 */
class DragZoomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EnterAndExitZoomLayout(context, attrs, defStyleAttr){

    companion object {
        /**
         * Multiplied by the screen density in init to give the helper's minimum fling velocity;
         * the maximum is twice that, e.g. 1000 * 3.0 = 3000 and 6000.
         */
        const val BASE_DRAG_DISTANCE = 1000
        /**
         * Upper bound on drag progress, so scale never drops below 0.4 and background alpha never
         * drops below 40% of the maximum.
         */
        const val MAX_DRAG_PROGRESS = 0.6f
        /**
         * Starting value for both dismiss thresholds, and also the fixed floor a fling must pass
         * to dismiss in onViewReleased.
         */
        const val DEFAULT_DISMISS_PERCENT = 0.12f
        const val ANIMATION_DURATION_MS = 300
        const val TAG = "DragZoomLayout"

        /**
         * Reads the density of the default display through the application context's
         * WindowManager, so the result does not depend on the context passed in.
         */
        fun readDensity(context: Context): Float {
            val outMetrics = DisplayMetrics()
            val windowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(outMetrics)
            return outMetrics.density
        }
    }

    interface DoubleTapListener {
        fun onDoubleTap(ev: MotionEvent?): Boolean
    }

    interface DragListener {
        fun onAnimationStart(duration: Long) {}

        fun onAnimationEnd()

        fun onDragMove()
    }

    /**
     * Only contentHeight is read in this class, by canScrollVertically.
     */
    class ScrollParam {

        var contentHeight = 0

        var scrollOffset = 0

        var scrollRange = 0
    }


    /**
     * Stays false until setDragEnable(true), and while false the layout neither intercepts nor
     * handles touches.
     */
    private var mDragEnable = false
    private var mBottomOffset = 0
    private var mInterceptDisabled = false

    /**
     * Set true by the first position change and cleared when the drag ends; while true,
     * requestLayout is deferred and canScrollVertically returns true.
     */
    private var mDragging = false
    /**
     * Records that a layout request arrived during a drag, so the return animation's end listener
     * can send it on.
     */
    private var mDragPendingRequestLayout = false
    private var mSupportRLDrag = false
    private var mDisableSetAccessibilityDelegate = false
    var onDragListener: DragListener? = null
    var mFakeDoubleTapListener: DoubleTapListener? = null
    var mScrollVerticallyParam: ScrollParam? = null
    private var mUpDismissPercent = DEFAULT_DISMISS_PERCENT
    private var mDownDismissPercent = DEFAULT_DISMISS_PERCENT
    /**
     * Full background alpha when not dragging; the current alpha is always (1 - progress) times
     * this value.
     */
    private var mMaxBackgroundAlpha = 255
    var density = 0f

    private val mDragHelper: GestureDragHelper

    init {
        density = readDensity(context)
        mDragHelper = GestureDragHelper.create(this, DragZoomCallback())
        // The velocity bounds scale with pixel density, so a fling feels the same on screens with
        // different densities.
        val multiplier = BASE_DRAG_DISTANCE * resources.displayMetrics.density
        mDragHelper.setMinVelocity(multiplier)
        mDragHelper.setMaxVelocity(multiplier * 2.0f)
        mDragHelper.setSensitivity(context, 0.3f)
        backgroundAlpha = mMaxBackgroundAlpha
    }

    inner class DragZoomCallback : GestureDragHelper.ViewDragCallback() {

        /**
         * Geometry is recorded only while target is null, and nothing shown here sets it back to
         * null, so the bounds and position captured first are the ones that later animations
         * return to.
         */
        var target: View? = null
        var initialLeft = 0
        var initialTop = 0
        var initialRight = 0
        var initialBottom = 0
        var initialX = 0f
        var initialY = 0f
        var mCurrentDragDragging = false
        var mDragProgress = 0f

        override fun isEnabled(): Boolean {
            return true
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Capture is refused during enter or exit zoom animations and in landscape, so no drag
            // can start in those states.
            if (mStatus != EnterAndExitZoomLayout.ZoomState.STATE_NORMAL) {
                return false
            }
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false
            }
            // The helper's edge check is passed 12 together with the pointer; a touch it reports
            // as an edge touch is not captured.
            val canDrag = !mDragHelper.isEdgeTouched(12, pointerId)
            if (canDrag && target == null) {
                target = child
                initialLeft = child.left
                initialTop = child.top
                initialRight = child.right
                initialBottom = child.bottom
                initialX = child.x
                initialY = child.y
            }
            return canDrag
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Caps only the upper side: with width 1080, a proposed left of 1200 becomes 1080,
            // while negative values pass through unchanged.
            return min(child.width, left)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Same cap vertically; the child's top can move at most its own height down, and
            // upward movement is not limited here.
            return min(child.height, top)
        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
        }

        /**
         * With RL drag enabled, any horizontal offset drives progress. Otherwise only a downward
         * offset does, and an upward drag gives 0. Offsets are measured relative to the captured
         * position. For example, a downward offset of 300 with height 1000 gives 0.3, alpha 178
         * and scale 0.7.
         */
        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            mCurrentDragDragging = true
            mDragging = true
            onDragListener?.onDragMove()
            mDragProgress = if (mSupportRLDrag && abs(changedView.x - initialX) > 0) {
                val dragProgressX = abs(changedView.x - initialX) / width
                if (dragProgressX > MAX_DRAG_PROGRESS) {
                    MAX_DRAG_PROGRESS
                } else dragProgressX
            } else {
                if (changedView.y - initialY > 0) {
                    val dragProgressY = abs(changedView.y - initialY) / height
                    if (dragProgressY > MAX_DRAG_PROGRESS) {
                        MAX_DRAG_PROGRESS
                    } else dragProgressY
                } else {
                    0.0f
                }
            }

            backgroundAlpha = ((1 - mDragProgress) * mMaxBackgroundAlpha).toInt()
            changedView.scaleX = 1 - mDragProgress
            changedView.scaleY = 1 - mDragProgress

            // The local named density holds the helper's drag ratio, not screen density. Each step
            // moves translationY against dy by that ratio, truncated to an Int; with dy 10 and a
            // ratio of 0.3, translationY drops by 3.
            mDragHelper.computeDragRatio()
            val density = mDragHelper.getDragRatio()
            val transY = (changedView.translationY - (dy * density).toInt())
            changedView.translationY = transY
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return height
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return width
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // Ignores releases that follow no position change, so a plain tap never starts the
            // dismiss or return logic.
            if (!mCurrentDragDragging) {
                return
            }
            mCurrentDragDragging = false
            val dragPercent: Float = mDownDismissPercent
            // A drag past mDownDismissPercent dismisses. A smaller drag dismisses only with
            // nonzero velocity and progress above 0.12. With the defaults, 0.10 never dismisses
            // even when flung, and 0.15 always does.
            val shouldDismiss: Boolean = if (mSupportRLDrag && abs(releasedChild.x) > initialX) {
                if (mDragProgress > dragPercent) {
                    true
                } else abs(xvel) > 0 && mDragProgress > DEFAULT_DISMISS_PERCENT
            } else if (releasedChild.y > initialY) {
                if (mDragProgress > dragPercent) {
                    true
                } else abs(yvel) > 0 && mDragProgress > DEFAULT_DISMISS_PERCENT
            } else {
                false
            }
            if (shouldDismiss) {
                // 退出动画
                this@DragZoomLayout.startExitAnimation(
                    releasedChild.x, releasedChild.y,
                    releasedChild.left, releasedChild.top,
                    ((1 - mDragProgress) * mMaxBackgroundAlpha).toInt(), 1 - mDragProgress
                )
                // Cleared right away because the parent's exit animation takes over; a deferred
                // layout request is not flushed on this path.
                mDragging = false
            } else {
                // animate the view back to its original position
                val animatorSet = AnimatorSet()
                // All nine animators run together for 300 ms and restore position, bounds, scale
                // and the layout's backgroundAlpha, each through its matching setter.
                val xAnim: ObjectAnimator =
                    ObjectAnimator.ofFloat(releasedChild, "X", releasedChild.x, initialX)
                val yAnim =
                    ObjectAnimator.ofFloat(releasedChild, "Y", releasedChild.y, initialY)
                val lAnim =
                    ObjectAnimator.ofInt(releasedChild, "left", releasedChild.left, initialLeft)
                val rAnim = ObjectAnimator.ofInt(
                    releasedChild,
                    "right",
                    releasedChild.right,
                    initialRight
                )
                val tAnim =
                    ObjectAnimator.ofInt(releasedChild, "top", releasedChild.top, initialTop)
                val bAnim =
                    ObjectAnimator.ofInt(
                        releasedChild,
                        "bottom",
                        releasedChild.bottom,
                        initialBottom
                    )
                val alphaAnim = ObjectAnimator.ofInt(
                    this@DragZoomLayout, "backgroundAlpha",
                    ((1 - mDragProgress) * mMaxBackgroundAlpha).toInt(), mMaxBackgroundAlpha)
                val animX: ObjectAnimator =
                    ObjectAnimator.ofFloat(
                        releasedChild,
                        "ScaleX",
                        1 - mDragProgress, 1.0f
                    )
                val animY: ObjectAnimator =
                    ObjectAnimator.ofFloat(
                        releasedChild,
                        "ScaleY",
                        1 - mDragProgress, 1.0f
                    )
                animatorSet.playTogether(
                    xAnim, yAnim, lAnim, rAnim, tAnim, bAnim,
                    alphaAnim, animX, animY
                )
                animatorSet.duration = ANIMATION_DURATION_MS.toLong()
                animatorSet.addListener(
                    ReleaseAnimationListener(
                        releasedChild,
                        this,
                        this@DragZoomLayout
                    )
                )
                // Listeners learn the duration before the animation starts, so their own work can
                // run in step with it.
                if (onDragListener != null) {
                    onDragListener!!.onAnimationStart(ANIMATION_DURATION_MS.toLong())
                }
                animatorSet.start()
            }
        }

        inner class ReleaseAnimationListener(
            private val view: View,
            private val callback: DragZoomCallback,
            private val layout: DragZoomLayout
        ) : AnimatorListenerAdapter() {
            /**
             * Sends any deferred layout request on first, then snaps the view to its captured
             * geometry, and only after that clears the flags and notifies the listener.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (layout.mDragPendingRequestLayout) {
                    layout.superRequestLayout()
                }
                restoreViewState()
                layout.mDragging = false
                layout.mDragPendingRequestLayout = false
                layout.onDragListener?.onAnimationEnd()
            }

            /**
             * Corrects bounds, scale and position that the animation left off their captured
             * values, for example after an early end, and logs each mismatch except scale.
             */
            fun restoreViewState() {
                if (view.left != callback.initialLeft || view.top != callback.initialTop || view.right != callback.initialRight || view.bottom != callback.initialBottom) {
                    Log.e(TAG, "left, right, top, bottom is not right")
                    view.layout(callback.initialLeft, callback.initialTop, callback.initialRight, callback.initialBottom)
                }
                if (view.scaleX != 1.0f || view.scaleY != 1.0f) {
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                }
                if (view.x != callback.initialX) {
                    Log.e(TAG, "x is not right")
                    view.x = callback.initialX
                }
                if (view.y != callback.initialY) {
                    Log.e(TAG, "y is not right")
                    view.y = callback.initialY
                }
            }
        }
    }

    fun isTouchBelowBottom(event: MotionEvent): Boolean {
        // Action 0 is ACTION_DOWN. With height 2000, a bottom offset of 100 and y 1950, 2050 >
        // 2000 gives true, so downs in the bottom strip are never intercepted.
        return (event.actionMasked == 0) && ((event.y + mBottomOffset) > height)
    }

    fun isDragging(): Boolean {
        return mDragging
    }


    fun superRequestLayout() {
        super.requestLayout()
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // While dragging, both directions report scrollable. Otherwise only upward (direction < 0)
        // does, and only when the measured height is at least contentHeight.
        if (mScrollVerticallyParam != null) {
            if (mDragging) {
                return true
            }
            return measuredHeight >= mScrollVerticallyParam!!.contentHeight && direction < 0
        }
        return super.canScrollVertically(direction)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (!mDragEnable || mInterceptDisabled || isTouchBelowBottom(event)) {
            false
        } else try {
            mDragHelper.shouldInterceptTouchEvent(event)
        } catch (e2:Exception) {
            false
        }

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (!mDragEnable) {
            false
        } else {
            try {
                // Once dragging is enabled, every event the helper handles without throwing is
                // consumed by returning true.
                mDragHelper.processTouchEvent(event)
            } catch (e1:Exception) {
                return false
            }

            true
        }
    }

    override fun requestLayout() {
        // Deferring layout while a drag runs keeps a relayout from resetting the child's bounds in
        // the middle of the gesture.
        if (mDragging) {
            mDragPendingRequestLayout = true
        } else {
            super.requestLayout()
        }
    }

    override fun setAccessibilityDelegate(delegate: View.AccessibilityDelegate?) {
        // When the flag is set, new delegates are dropped and the current one stays.
        if (mDisableSetAccessibilityDelegate) {
            return
        }
        super.setAccessibilityDelegate(delegate)
    }

    fun setDisableSetAccessibilityDelegate(disableSetAccessibilityDelegate: Boolean) {
        mDisableSetAccessibilityDelegate = disableSetAccessibilityDelegate
    }

    fun setDownDismissPercent(downDismissPercent: Float) {
        mDownDismissPercent = downDismissPercent
    }

    fun setDragEnable(mDragEnable: Boolean) {
        this.mDragEnable = mDragEnable
    }

    fun setIgnoreSwipeRL(ignoreSwipeRL: Boolean) {
        mDragHelper.setIgnoreSwipeRL(ignoreSwipeRL)
    }

    fun setIsUpDownTest(isUpDownTest: Boolean) {
        mDragHelper.setIsUpDownTest(isUpDownTest)
    }

    fun setMaxBackgroundAlpha(mMaxBackgroundAlpha: Int) {
        // Caps at 255 with no lower bound, so 300 becomes 255. The current backgroundAlpha is left
        // as it is until the next drag or animation.
        this.mMaxBackgroundAlpha = min(mMaxBackgroundAlpha.toDouble(), 255.0).toInt()
    }

    fun setOnRightSlideListener(onRightSlideListener: GestureDragHelper.EdgeSlideListener?) {
        mDragHelper.setOnRightSlideListener(onRightSlideListener)
    }

    fun setSupportRLDrag(supportRLDrag: Boolean) {
        // The local flag changes how progress and dismissal are computed here, and the helper
        // receives the same setting for its own gesture handling.
        this.mSupportRLDrag = supportRLDrag
        mDragHelper.setSupportRLDrag(supportRLDrag)
    }

    fun setUpDismissPercent(upDismissPercent: Float) {
        mUpDismissPercent = upDismissPercent
    }

    fun dispatchFakeDoubleTap(ev: MotionEvent?) {
        // The listener's Boolean result is discarded, and nothing happens when no listener is set.
        mFakeDoubleTapListener?.onDoubleTap(ev)
    }
}
