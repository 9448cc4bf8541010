package span

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder

object SpannableUtil {
    /** The styled text followed by plain text. */
    fun append(span: CharSequence, text: CharSequence): CharSequence = SpannableStringBuilder(span).append(text)

    /** The whole text carrying one span, for example a highlight colour. */
    fun highlightSpan(text: CharSequence?, span: Any): CharSequence {
        val result = SpannableString(text ?: "")
        result.setSpan(span, 0, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
