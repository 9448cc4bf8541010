package com.syravia.base.view

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.syravia.base.R

/**
 * A TextView that, shrunk, shows at most maxLinesOnShrink lines ending in an ellipsis and an
 * "expand" hint; tapping the hint expands it, and the "shrink" hint at the end shrinks it again.
 * Set up with the etv_* attributes.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var ellipsisHint = "..."
    private var toExpandHint = context.getString(R.string.to_expand_hint)
    private var toShrinkHint = context.getString(R.string.to_shrink_hint)
    private var gapToExpandHint = " "
    private var gapToShrinkHint = " "
    private var enableToggle = true
    private var toExpandHintShow = true
    private var toShrinkHintShow = true
    private var toExpandHintColor = Color.parseColor("#2F6FEB")
    private var toShrinkHintColor = Color.parseColor("#2F6FEB")
    private var toExpandHintColorBgPressed = Color.TRANSPARENT
    private var toShrinkHintColorBgPressed = Color.TRANSPARENT
    private var maxLinesOnShrink = 2
    private var expanded = false
    private var originalText: CharSequence = text ?: ""
    private var applying = false

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.ExpandableTextView)
            a.getString(R.styleable.ExpandableTextView_etv_EllipsisHint)?.let { s -> ellipsisHint = s }
            a.getString(R.styleable.ExpandableTextView_etv_ToExpandHint)?.let { s -> toExpandHint = s }
            a.getString(R.styleable.ExpandableTextView_etv_ToShrinkHint)?.let { s -> toShrinkHint = s }
            a.getString(R.styleable.ExpandableTextView_etv_GapToExpandHint)?.let { s -> gapToExpandHint = s }
            a.getString(R.styleable.ExpandableTextView_etv_GapToShrinkHint)?.let { s -> gapToShrinkHint = s }
            enableToggle = a.getBoolean(R.styleable.ExpandableTextView_etv_EnableToggle, enableToggle)
            toExpandHintShow = a.getBoolean(R.styleable.ExpandableTextView_etv_ToExpandHintShow, toExpandHintShow)
            toShrinkHintShow = a.getBoolean(R.styleable.ExpandableTextView_etv_ToShrinkHintShow, toShrinkHintShow)
            toExpandHintColor = a.getColor(R.styleable.ExpandableTextView_etv_ToExpandHintColor, toExpandHintColor)
            toShrinkHintColor = a.getColor(R.styleable.ExpandableTextView_etv_ToShrinkHintColor, toShrinkHintColor)
            toExpandHintColorBgPressed =
                a.getColor(R.styleable.ExpandableTextView_etv_ToExpandHintColorBgPressed, toExpandHintColorBgPressed)
            toShrinkHintColorBgPressed =
                a.getColor(R.styleable.ExpandableTextView_etv_ToShrinkHintColorBgPressed, toShrinkHintColorBgPressed)
            maxLinesOnShrink = a.getInt(R.styleable.ExpandableTextView_etv_MaxLinesOnShrink, maxLinesOnShrink)
            expanded = a.getInt(R.styleable.ExpandableTextView_etv_InitState, 0) == 1
            a.recycle()
        }
        if (enableToggle) {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = toExpandHintColorBgPressed
        }
    }

    fun setMaxLinesOnShrink(lines: Int) {
        maxLinesOnShrink = lines.coerceAtLeast(1)
        applyState()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!applying) {
            originalText = text ?: ""
        }
        super.setText(text, type)
        if (!applying) {
            applyState()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) post { applyState() }
    }

    private fun hintSpan(hint: String, color: Int, pressedColor: Int, expand: Boolean) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            highlightColor = pressedColor
            expanded = expand
            applyState()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    private fun layoutOf(text: CharSequence, width: Int): Layout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()

    /**
     * Shows the original text in the current state; needs the view's width, so it does nothing
     * before the first layout.
     */
    private fun applyState() {
        val width = width - compoundPaddingLeft - compoundPaddingRight
        if (width <= 0) return
        val shown = SpannableStringBuilder()
        val full = layoutOf(originalText, width)
        if (full.lineCount <= maxLinesOnShrink) {
            shown.append(originalText)
        } else if (expanded) {
            shown.append(originalText)
            if (enableToggle && toShrinkHintShow) {
                shown.append(gapToShrinkHint)
                appendHint(shown, toShrinkHint, toShrinkHintColor, toShrinkHintColorBgPressed, false)
            }
        } else {
            val tail = ellipsisHint + if (toExpandHintShow) gapToExpandHint + toExpandHint else ""
            var end = full.getLineEnd(maxLinesOnShrink - 1)
            // Drops characters until the cut text and its tail fit in maxLinesOnShrink lines.
            while (end > 0 && layoutOf(originalText.subSequence(0, end).toString().trimEnd() + tail, width).lineCount > maxLinesOnShrink) {
                end--
            }
            shown.append(originalText.subSequence(0, end).toString().trimEnd()).append(ellipsisHint)
            if (toExpandHintShow) {
                shown.append(gapToExpandHint)
                appendHint(shown, toExpandHint, toExpandHintColor, toExpandHintColorBgPressed, true)
            }
        }
        applying = true
        super.setText(shown, BufferType.SPANNABLE)
        applying = false
    }

    private fun appendHint(builder: SpannableStringBuilder, hint: String, color: Int, pressedColor: Int, expand: Boolean) {
        val start = builder.length
        builder.append(hint)
        val span: Any = if (enableToggle) hintSpan(hint, color, pressedColor, expand)
        else android.text.style.ForegroundColorSpan(color)
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
