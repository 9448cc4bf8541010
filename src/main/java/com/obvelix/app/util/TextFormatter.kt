/*
 * Formats counts for display, turns card markup and markdown into plain text, and attaches click
 * handlers to words in a TextView. formatCount shortens numbers to K or M. stripCardMarkup removes
 * or unwraps the custom tags and then passes the result to stripMarkdown. linkifyTerms sets
 * ClickableSpans and a movement method. The TextFormatter object forwards to these same top-level
 * functions.
 */
package com.obvelix.app.util

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.obvelix.app.R
import app.util.ContextHolder
import java.text.DecimalFormat

fun formatCount(count: Int?): String {
    // Null, zero and negative counts all give an empty string.
    if (count == null || count <= 0) {
        return ""
    }
    val df = DecimalFormat("#.0")
    // The second test catches thousands that round up to 1000, so they move to M. For example,
    // 999960 gives 999.96, which formats as "1000.0", so the result is "1.0M". 1500 gives "1.5K",
    // 12345 gives "12.3K", and 999 stays "999". Parsing with the same DecimalFormat keeps the
    // locale's decimal separator consistent.
    return if (count >= 1000 * 1000 || df.parse(df.format(count / 1000.0))!!.toDouble() >= 1000) {
        df.format(count / (1000.0 * 1000)) + "M"
    } else if (count >= 1000) {
        df.format(count / 1000.0) + "K"
    } else count.toString()
}

fun formatCountOrZero(count: Int?): String {
    // Only an exact zero gives "0"; null and negative values still give "".
    return if (count != null && count == 0) "0" else formatCount(count)
}

/**
 * 清理卡片 markup 标签，再清理 markdown 语法
 */
fun String.stripCardMarkup(collapseLines: Boolean = true): String {
    // Tags whose content is dropped are removed first. Whitespace is trimmed before the summary
    // and card tags are unwrapped to their own trimmed inner text.
    if (isEmpty()) return this
    var result = this
    // 先清除 img 标签
    result = Regex("<img.*?</img>", RegexOption.DOT_MATCHES_ALL).replace(result, "")
    // 清除 sup 标签
    result = Regex("<sup.*?</sup>", RegexOption.DOT_MATCHES_ALL).replace(result, "")
    // 清除 dotline-card-type 标签
    result = Regex("<dotline-card-type>(.*?)</dotline-card-type>", RegexOption.DOT_MATCHES_ALL).replace(result, "")
    // 清除 dotline-card-images 标签
    result = Regex("<dotline-card-images>(.*?)</dotline-card-images>", RegexOption.DOT_MATCHES_ALL).replace(result, "")
    // 清除 dotline-card-title 标签
    result = Regex("<dotline-card-title>(.*?)</dotline-card-title>", RegexOption.DOT_MATCHES_ALL).replace(result, "")
    // 清除 dotline-highlight 标签
    result = Regex("<dotline-highlight>(.*?)</dotline-highlight>", RegexOption.DOT_MATCHES_ALL).replace(result, "")
    // 去除首尾空白
    result = result.trim()
    // 处理 dotline-summary：保留去除首尾空白后的内容并移除标签
    val summaryPattern = Regex("<dotline-summary>(.*?)</dotline-summary>", RegexOption.DOT_MATCHES_ALL)
    result = summaryPattern.replace(result, DotlineSummaryTrimmer)
    // 处理 dotline-card：清理内容
    val cardPattern = Regex("<dotline-card>(.*?)</dotline-card>", RegexOption.DOT_MATCHES_ALL)
    result = cardPattern.replace(result, DotlineCardTrimmer)
    // 最后清理 markdown 语法
    return result.stripMarkdown(collapseLines)
}

/**
 * 清理 markdown 语法，将粗体、斜体等转换为普通文本
 */
fun String.stripMarkdown(collapseLines: Boolean = true): String {
    // Bold is removed before italic. Run the other way, "**a**" would be left as "*a*". With both
    // in order, "**Bold** and *it*" becomes "Bold and it".
    var result = this
    // 清除独立的 img 标签
    result = Regex("<img>.*?</img>", RegexOption.DOT_MATCHES_ALL).replace(result, "")
    // 清除独立的 sup 标签
    result = Regex("<sup[^>]*>[^<]*</sup>").replace(result, "")
    // 去除行首的 # 标题标记（如 ## 标题 -> 标题）
    result = Regex("^#+\\s*", RegexOption.MULTILINE).replace(result, "")
    // 去除粗体标记 **text** -> text
    result = Regex("\\*\\*([^*]+)\\*\\*").replace(result, "$1")
    // 去除斜体标记 *text* -> text
    result = Regex("\\*([^*]+)\\*").replace(result, "$1")
    // 去除行首的 * 或 - 列表标记
    result = Regex("^[*-]\\s*", RegexOption.MULTILINE).replace(result, "")
    // 如果需要折叠为单行
    if (collapseLines) {
        // Any run of CR or LF characters becomes a single space, so "a\n\nb" becomes "a b".
        result = result.replace(Regex("[\\r\\n]+"), " ")
    }
    return result.trim()
}

/**
 * 清理 dotline-summary 标签
 */
private object DotlineSummaryTrimmer : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        // Keeps only the captured inner text, trimmed, in place of the whole tag.
        return match.groupValues[1].trim()
    }
}

/**
 * 清理 dotline-card 标签
 */
private object DotlineCardTrimmer : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        return match.groupValues[1].trim()
    }
}

/**
 * 为文本中的指定词语添加可点击事件
 */
fun TextView.linkifyTerms(source: CharSequence, vararg terms: Pair<CharSequence, () -> Unit>) {
    // When source is already Spannable, the spans are added to the caller's own object.
    val spannable = if (source is Spannable) source else SpannableString.valueOf(source)
    for (term in terms) {
        // Only the first occurrence of each term is linked. Terms that are not found are skipped.
        val startIndex = TextUtils.indexOf(source, term.first)
        if (startIndex >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    term.second.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    val activity = ContextHolder.getCurrentActivity()
                    // The color is resolved at draw time, from the current activity when there is
                    // one and otherwise from the application context.
                    ds.color = activity?.getColor(R.color.CTT) ?: ContextHolder.getContext().getColor(R.color.CTT)
                }
            }, startIndex, startIndex + term.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = spannable
    // LinkMovementMethod is needed for the ClickableSpans to receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * The same helpers for callers that name them through TextFormatter.
 */
object TextFormatter {
    /**
     * The fully qualified names call the top-level functions. Unqualified names would resolve to
     * these members and recurse.
     */
    fun formatCount(count: Int?): String = com.obvelix.app.util.formatCount(count)

    fun formatCountOrZero(count: Int?): String = com.obvelix.app.util.formatCountOrZero(count)

    fun stripCardMarkup(text: String, collapseLines: Boolean = true): String =
        text.stripCardMarkup(collapseLines)

    fun stripMarkdown(text: String, collapseLines: Boolean = true): String =
        text.stripMarkdown(collapseLines)

    fun linkifyTerms(view: TextView, source: CharSequence, vararg terms: Pair<CharSequence, () -> Unit>) =
        view.linkifyTerms(source, *terms)
}
