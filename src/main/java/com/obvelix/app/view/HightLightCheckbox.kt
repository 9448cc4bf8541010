/*
 * Builds a horizontal row of a label and a CheckBox that recolors the label when checked and
 * reports changes to one optional listener. The row click handler and the CheckBox change listener
 * both write the shared isChecked flag and the label color, and they are arranged so that one tap
 * notifies the listener once. Children and listeners are only added when attrs is non-null, so a
 * row built from code without attributes stays empty.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvelix.app.R

class HightLightCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var mOnCheckChangeListener: OnCheckChangeListener? = null
    /**
     * Shared state written by both click paths; it starts false, matching the unchecked CT2 label
     * color set below.
     */
    private var isChecked = false
    val text: TextView
    val checkbox: CheckBox

    fun interface OnCheckChangeListener {
        fun onCheckChanged(text: String, isChecked: Boolean)
    }

    fun isChecked(): Boolean {
        return isChecked
    }

    fun setCheck(check: Boolean) {
        isChecked = check
    }

    var checkText: String? = null

    init {
        text = TextView(context)
        text.textSize = 14f
        text.setTextColor(context.resources.getColor(R.color.CT2))
        checkbox = CheckBox(context)
        checkbox.buttonDrawable = ContextCompat.getDrawable(context, R.drawable.radio_check_selector)
        orientation = HORIZONTAL
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.HightLightCheckbox,
                defStyleAttr,
                0
            )
            // Reads the attribute as a string first; if it holds a nonzero resource id, that
            // string resource replaces it, and a missing attribute leaves checkText null.
            checkText = a.getString(R.styleable.HightLightCheckbox_checkText)
            if (a.hasValue(R.styleable.HightLightCheckbox_checkText)) {
                val checkTextResId =
                    a.getResourceId(R.styleable.HightLightCheckbox_checkText, 0)
                if (checkTextResId != 0) {
                    checkText = context.getString(checkTextResId)
                }
            }
            a.recycle()
            text.text = checkText
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Weight 1 gives the label the leftover width, which pushes the CheckBox to the end of
            // the row.
            params.weight = 1f
            addView(text, params)
            val params2 = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            params2.gravity = Gravity.END
            // 8dp converted to pixels with the system display metrics, e.g. 16 px at density 2.
            params2.marginEnd = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().getDisplayMetrics()
            ).toInt()
            addView(checkbox, params2)
            setOnClickListener {
                isChecked = !isChecked
                // This is computed before setChecked. If the box will change, setChecked fires the
                // CheckBox listener below, which does the notifying; otherwise the row handler
                // notifies. E.g. both false, tap: isChecked becomes true, boxChanged is true, so
                // only the CheckBox listener reports (text, true).
                val boxChanged = checkbox.isChecked != isChecked
                checkbox.setChecked(isChecked)
                if (isChecked) {
                    text.setTextColor(context.resources.getColor(R.color.CTT))
                } else {
                    text.setTextColor(context.resources.getColor(R.color.CT2))
                }

                if (!boxChanged && mOnCheckChangeListener != null) {
                    mOnCheckChangeListener!!.onCheckChanged(text.getText().toString(), isChecked)
                }
            }
            // Also fires for direct taps on the CheckBox, which the row click handler never sees.
            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                this@HightLightCheckbox.isChecked = isChecked
                if (isChecked) {
                    text.setTextColor(context.resources.getColor(R.color.CTT))
                } else {
                    text.setTextColor(context.resources.getColor(R.color.CT2))
                }

                if (mOnCheckChangeListener != null) {
                    mOnCheckChangeListener!!.onCheckChanged(text.getText().toString(), isChecked)
                }
            }
        }
    }

    fun setOnCheckChangeListener(onCheckChangeListener: OnCheckChangeListener) {
        this.mOnCheckChangeListener = onCheckChangeListener
    }
}
