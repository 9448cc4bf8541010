// Stand-in for the span-appending extension of the "spannable" text library (not served by any registry).
package spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Returns this text followed by [text], with [what] (one span or a list of spans) set on the appended part.
 */
fun CharSequence.addSpan(text: CharSequence, what: Any?, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence {
    val builder = SpannableStringBuilder(this)
    val start = builder.length
    builder.append(text)
    val spans = if (what is List<*>) what else listOf(what)
    spans.forEach { span -> if (span != null) builder.setSpan(span, start, builder.length, flags) }
    return builder
}
