/*
 * Extension functions that fill a TextView. One renders markdown through a Markwon instance built
 * on each call and can append a dot. The other turns the first occurrence of each given term into
 * a bold, underlined clickable link.
 */
package com.obvelix.app.markdown

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import io.noties.markwon.Markwon
import app.richtext.ChatBlockTheme

fun TextView.renderMarkdown(markdown: String?, appendDot: Boolean = false) {
    // The literal string "null" is treated like null, and the view's current text is left
    // untouched.
    if (markdown == null || markdown == "null") return

    val renderer = Markwon.builder(context)
        .usePlugin(io.noties.markwon.core.CorePlugin.create())
        .usePlugin(ChatBlockTheme())
        .build()

    val blockNode = renderer.parse(markdown)
    val builder = SpannableStringBuilder(renderer.render(blockNode))

    // The rendered text is copied into a builder so the dot can be appended before the text is
    // set.
    if (appendDot && markdown.isNotBlank()) {
        builder.append(" ●")
    }

    renderer.setParsedMarkdown(this, builder)
}

fun TextView.linkifyTerms(
    source: CharSequence,
    vararg terms: Pair<CharSequence, () -> Unit>,
) {
    // A Spannable source gets its spans in place; any other text is copied first.
    val spannable: Spannable = if (source is Spannable) source else SpannableString.valueOf(source)
    for ((term, action) in terms) {
        // Only the first occurrence of each term is linked, and terms that are not found are
        // skipped.
        val start = TextUtils.indexOf(source, term)
        if (start >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = action()
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.isFakeBoldText = true
                }
            }, start, start + term.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = spannable
    // Without LinkMovementMethod, the clickable spans would not receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}
