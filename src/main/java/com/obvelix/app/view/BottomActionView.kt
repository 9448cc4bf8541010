/*
 * A checkable favorite or like button that inflates its own layout, reads its type and icon size
 * from XML, and shows a colored or plain icon with a formatted count. isCheck and totalCount hold
 * the state. A click, toggle or restoreState changes them, then applyState redraws the icon and
 * count. Clicks and toggle(true) notify the OnSelectChangeListener, while restoreState does not.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.obvelix.app.R
import com.obvelix.app.util.TextFormatter
import com.obvelix.app.util.setSize
import kotlin.jvm.JvmOverloads

class BottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * Must run before the property initializers below, because icon and count are looked up in the
     * inflated layout in declaration order.
     */
    init {
        View.inflate(context, R.layout.layout_bottom_action_view, this)
    }

    var icon: LottieAnimationView? = findViewById(R.id.icon)
    var count: TextView? = findViewById(R.id.count)
    /**
     * Only "favorite" and "like" have icons; any other type leaves the icon unchanged.
     */
    var type = "favorite"
    var isCheck = false
    var totalCount = 0

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.BottomActionView, 0, 0)
        try {
            type = a.getString(R.styleable.BottomActionView_type) ?: "favorite"
            // Icon size in pixels. It defaults to 24dp converted with the system display metrics,
            // for example 72 px at density 3.
            val padding = a.getDimensionPixelSize(
                R.styleable.BottomActionView_iconSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24.0f,
                    Resources.getSystem().displayMetrics,
                ).toInt()
            )
            icon?.setSize(padding, padding)
        } finally {
            // Recycled in finally, so the typed array is released even if reading an attribute
            // throws.
            a.recycle()
        }

        // A click flips the state, moves totalCount by one, redraws, then notifies the listener.
        setOnClickListener {
            isCheck = !isCheck
            if (isCheck) {
                totalCount++
            } else {
                totalCount--
            }
            applyState(isCheck)
            mOnSelectChangeListener?.onSelectChanged(isCheck)
        }

        // Starts unchecked; totalCount is still 0 here, so the count label is hidden.
        applyState(false)
    }

    interface OnSelectChangeListener {
        fun onSelectChanged(checked: Boolean)
    }

    var mOnSelectChangeListener: OnSelectChangeListener? = null

    fun setOnSelectChangeListener(onSelectChangeListener: OnSelectChangeListener) {
        this.mOnSelectChangeListener = onSelectChangeListener
    }

    fun applyState(state: Boolean, withAnim: Boolean = true) {
        isCheck = state

        // A zero or negative count hides the label and clears its text.
        if (totalCount > 0) {
            count?.visibility = View.VISIBLE
            count?.text = TextFormatter.formatCount(totalCount)
        } else {
            count?.text = ""
            count?.visibility = GONE
        }
        if (state) {
            if (type == "favorite") {
                icon?.setImageResource(R.drawable.favorite_colorful)
            } else if (type == "like") {
                icon?.setImageResource(R.drawable.like_colorful)
            }
        } else if (!state) {
            if (type == "favorite") {
                icon?.setImageResource(R.drawable.favorite_no)
            } else if (type == "like") {
                icon?.setImageResource(R.drawable.like_no)
            }
        }
    }

    /**
     * Sets the count and check state from outside without notifying the listener.
     */
    fun restoreState(check: Boolean, count: Int) {
        totalCount = count
        applyState(check)
    }

    /**
     * Makes the same change as a click, but notifies the listener only when trigger is true.
     */
    fun toggle(trigger: Boolean = false) {
        isCheck = !isCheck
        if (isCheck) {
            totalCount++
        } else {
            totalCount--
        }
        applyState(isCheck, false)
        if (trigger) mOnSelectChangeListener?.onSelectChanged(isCheck)
    }
}
