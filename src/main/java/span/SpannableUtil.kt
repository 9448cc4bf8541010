package span

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned

object SpannableUtil {
    /**
     * Returns a copy of text with more appended; the spans of text are kept.
     */
    fun append(text: CharSequence, more: CharSequence): CharSequence {
        return SpannableStringBuilder(text).append(more)
    }

    /**
     * Returns text with span set over all of it.
     */
    fun highlightSpan(text: CharSequence, span: Any): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
