package com.syravia.media.browser.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min

/**
 * Full-screen image container that zooms its content view out of a thumbnail's screen rectangle
 * on enter and back into it on exit, fading a black background with it.
 */
open class EnterAndExitZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ZoomState {
        STATE_NORMAL,
        STATE_ENTERING,
        STATE_EXITING
    }

    interface OnEnterOrExitListener {
        fun onEnterEnd()

        fun onExitMove()

        fun onExitEnd()
    }

    protected var mStatus = ZoomState.STATE_NORMAL

    private val backgroundDrawable = ColorDrawable(Color.BLACK)
    private var thumbRect: Rect? = null
    private var contentView: View? = null
    private var widthAndHeightRatio = 0f
    private var listener: OnEnterOrExitListener? = null

    /**
     * 0-255, the opacity of the black background.
     */
    var backgroundAlpha: Int = 255
        set(value) {
            field = value.coerceIn(0, 255)
            backgroundDrawable.alpha = field
        }

    init {
        background = backgroundDrawable
    }

    /**
     * The thumbnail's rectangle in screen coordinates; null zooms nothing and only fades.
     */
    fun setThumbRect(rect: Rect?) {
        thumbRect = rect
    }

    fun setContentView(view: View) {
        contentView = view
    }

    /**
     * The shown image's width / height, to find where the image sits inside the content view.
     */
    fun setWidthAndHeightRatio(ratio: Float) {
        widthAndHeightRatio = ratio
    }

    fun setOnEnterOrExitListener(listener: OnEnterOrExitListener?) {
        this.listener = listener
    }

    fun startEnterAnimation() {
        val view = contentView ?: return
        val target = thumbTransform(view, view.left, view.top)
        mStatus = ZoomState.STATE_ENTERING
        if (target == null) {
            animate(view, 0f, 0f, 1f, 0, 0f, 0f, 1f, 255) { finishEnter() }
            return
        }
        animate(view, target[0], target[1], target[2], 0, 0f, 0f, 1f, 255) { finishEnter() }
    }

    fun startExitAnimation() {
        val view = contentView ?: return
        startExitAnimation(view.x, view.y, view.left, view.top, backgroundAlpha, view.scaleX)
    }

    /**
     * Exits from a dragged state: the content at x/y (left/top plus translation) with the given
     * scale, the background at the given alpha.
     */
    fun startExitAnimation(x: Float, y: Float, left: Int, top: Int, alpha: Int, scale: Float) {
        val view = contentView ?: return
        if (mStatus == ZoomState.STATE_EXITING) return
        mStatus = ZoomState.STATE_EXITING
        listener?.onExitMove()
        val target = thumbTransform(view, left, top)
        val done = {
            listener?.onExitEnd()
            Unit
        }
        if (target == null) {
            view.animate().alpha(0f).setDuration(DURATION).start()
            animate(view, x - left, y - top, scale, alpha, x - left, y - top, scale, 0, done)
        } else {
            animate(view, x - left, y - top, scale, alpha, target[0], target[1], target[2], 0, done)
        }
    }

    private fun finishEnter() {
        mStatus = ZoomState.STATE_NORMAL
        listener?.onEnterEnd()
    }

    /**
     * translationX, translationY and scale that put the shown image of a view laid out at
     * left/top onto the thumbnail, or null without a usable thumbnail rectangle.
     */
    private fun thumbTransform(view: View, left: Int, top: Int): FloatArray? {
        val rect = thumbRect ?: return null
        if (rect.isEmpty || view.width == 0 || view.height == 0) return null
        val location = IntArray(2)
        getLocationOnScreen(location)
        val ratio = if (widthAndHeightRatio > 0) widthAndHeightRatio else rect.width() * 1f / rect.height()
        // The image is fitted inside the view.
        val imageWidth = min(view.width.toFloat(), view.height * ratio)
        val imageHeight = imageWidth / ratio
        val scale = max(rect.width() / imageWidth, rect.height() / imageHeight)
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        val tx = rect.exactCenterX() - location[0] - (left + view.width / 2f)
        val ty = rect.exactCenterY() - location[1] - (top + view.height / 2f)
        return floatArrayOf(tx, ty, scale)
    }

    private fun animate(
        view: View,
        fromX: Float, fromY: Float, fromScale: Float, fromAlpha: Int,
        toX: Float, toY: Float, toScale: Float, toAlpha: Int,
        end: () -> Unit
    ) {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY),
                ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale),
                ObjectAnimator.ofInt(this@EnterAndExitZoomLayout, "backgroundAlpha", fromAlpha, toAlpha)
            )
            duration = DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    end()
                }
            })
            start()
        }
    }

    companion object {
        private const val DURATION = 300L
    }
}
