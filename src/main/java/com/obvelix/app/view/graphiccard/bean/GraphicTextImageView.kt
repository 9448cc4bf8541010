/*
 * Shows a text snippet on a grey card in one of three layouts, chosen by bindText. These are a
 * compact thumbnail, a plain centred block of up to three lines, and a large drop-cap letter drawn
 * by LetterDrawable with the rest of the text beside it. init inflates the binding and applies the
 * serif font before defaultTextSize captures the base size. Each bind first clears autosizing and
 * restores that base size. In the drop-cap layout, a check posted after layout moves the letter to
 * its top-aligned placement when the text wraps to three or more lines.
 */
package com.obvelix.app.view.graphiccard.bean

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.TextViewCompat
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutGraphicTextImageBinding
import com.obvelix.app.util.containsChinese
import com.obvelix.app.util.setMargins
import com.obvelix.app.util.setSize
import com.obvelix.app.view.graphiccard.LetterDrawable

@StabilityInferred(parameters = 0)
class GraphicTextImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    lateinit var binding: LayoutGraphicTextImageBinding

    init {
        binding = LayoutGraphicTextImageBinding.inflate(LayoutInflater.from(context), this, true)
        this.setBackgroundColor(context.getColor(R.color.BGGrey))
        val typeface = Typeface.createFromAsset(context.getAssets(), "font/SourceSerifPro-Semibold.otf")
        binding.normalText.typeface = typeface
    }

    /**
     * This is declared after init so the lateinit binding is already inflated when it is read.
     * Placed above the init block, it would throw UninitializedPropertyAccessException.
     */
    private val defaultTextSize = binding.normalText.textSize

    /**
     * Counts runs of non-whitespace. "  a  b " splits into "", "a", "b" and "", and the filter
     * leaves 2; an empty string gives 0.
     */
    fun countWords(input: String): Int {
        return input.split("\\s+".toRegex()).filter { it.isNotEmpty() }.size
    }

    fun bindText(text: String, thumbnailMode: Boolean = false) {
        val view = this
        // Empty text returns before any change, so the view keeps whatever an earlier bind showed.
        if (text.isEmpty()) {
            return
        }
        // TextView ignores setTextSize while uniform autosizing is on, so autosizing left by the
        // two-word branch of an earlier call must be cleared before the base size is restored.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(view.binding.normalText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        view.binding.normalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
        // Thumbnail mode is checked before the language and word-count checks. The quotes shrink
        // to 15dp, and the text becomes 88dp wide at 12sp with 16dp line height and at most 3
        // lines.
        if (thumbnailMode) {
            view.binding.topQuote.setSize(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                ).toInt(), TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            view.binding.bottomQuote.setSize(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                ).toInt(), TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            view.binding.bigText.visibility = View.GONE
            view.binding.normalText.visibility = View.VISIBLE
            view.binding.normalText.text = text
            // 为 normalText 设置尺寸
            view.binding.normalText.setSize(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 88f, Resources.getSystem().displayMetrics
                ).toInt(), ViewGroup.LayoutParams.MATCH_PARENT
            )
            view.binding.normalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            view.binding.normalText.setLineHeight(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            view.binding.normalText.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                ).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                ).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            view.binding.normalText.setMaxLines(3)
            view.binding.normalText.setGravity(Gravity.CENTER_HORIZONTAL)
            return
        }
        // Any text for which containsChinese is true is shown whole at the base size, in up to 3
        // centred lines, without any word counting.
        if (text.containsChinese()) {
            view.binding.bigText.visibility = View.GONE
            view.binding.normalText.visibility = View.VISIBLE
            view.binding.normalText.text = text
            view.binding.normalText.setMaxLines(3)
            view.binding.normalText.setGravity(Gravity.CENTER_HORIZONTAL)
        } else if (view.countWords(text) <= 2) {
            view.binding.bigText.visibility = View.GONE
            view.binding.normalText.visibility = View.VISIBLE
            view.binding.normalText.text = text
            view.binding.normalText.setMaxLines(1)
            view.binding.normalText.setGravity(Gravity.CENTER_HORIZONTAL)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                view.binding.normalText, 20, 36, 2, TypedValue.COMPLEX_UNIT_SP
            )
        } else {
            // Three or more words use the drop-cap layout. The first character goes into bigText
            // and normalText shows the text from index 1, so "The quick fox" shows T and "he quick
            // fox". Because the text is non-empty here, firstOrNull never falls back to the space.
            view.binding.bigText.setVisibility(View.VISIBLE)
            view.binding.normalText.setVisibility(View.VISIBLE)
            view.binding.normalText.setMaxLines(3)
            var firstChar = text.firstOrNull() ?: ' '
            val letterDrawable =
                LetterDrawable(context, firstChar, getContext().getColor(R.color.CT1))
            view.binding.bigText.setImageDrawable(letterDrawable)
            view.binding.normalText.setText(text.substring(1))
            // The line count is known only after layout, so this check is posted to run later; if
            // layout is still null then, the letter stays centred. Each bind creates a new
            // drawable with offsetText false, so an offset from an earlier bind never carries
            // over.
            view.binding.normalText.post {
                val layout = view.binding.normalText.layout
                if (layout != null) {
                    val lineCount = layout.lineCount
                    if (lineCount >= 3) {
                        letterDrawable.offsetText = true
                    }
                }
            }
        }
    }
}
