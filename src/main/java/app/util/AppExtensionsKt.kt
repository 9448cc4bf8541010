/*
 * Extension helpers for views, text and strings; the clipboard and color helpers read the app
 * context from ContextHolder, so they work only after its init.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.os.Parcelable
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.security.MessageDigest
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * 返回https协议地址
 */
fun String?.toHttpsUrl(): String {
    return if (this == null) {
        ""
    } else if (startsWith("https://")) {
        this
    } else {
        "https://${removePrefix("http://")}"
    }
}
fun CharSequence.copyToClipboard(label: CharSequence) {
    val clipboard = ContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, this))
}

/**
 * The default is 4dp converted to pixels with the system display metrics, not the view's own.
 */
fun View.expandTouchView(px: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt()) {
    (parent as? View)?.run {
        // Posting defers the work until after layout, when getHitRect returns real bounds; a view
        // without a View parent gets nothing.
        post { applyTouchDelegate(this@expandTouchView, px, this) }
    }
}

private fun applyTouchDelegate(touchedView: View, px: Int, parentView: View) {
    val bounds = Rect()
    touchedView.getHitRect(bounds)
    bounds.left -= px
    bounds.top -= px
    bounds.right += px
    bounds.bottom += px
    // The rect is in parent coordinates, and a parent keeps one delegate, so expanding a second
    // child of the same parent replaces the first.
    parentView.touchDelegate = TouchDelegate(bounds, touchedView)
}

fun View.findActivity(): AppCompatActivity? {
    val context = context ?: return null
    if (context is AppCompatActivity) return context
    // Only one ContextWrapper layer is unwrapped; an activity nested deeper gives null.
    if (context is ContextWrapper) {
        (context.baseContext as? AppCompatActivity)?.let {
            return it
        }
    }
    return null
}


fun Int.getColor2(): Int {
    return ContextHolder.getContext().getColor(this)
}

inline fun <reified T : Parcelable> parcelableCreator(): Parcelable.Creator<T> {
    return T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
}


/**
 *扩展方法是防止重复点击的方法，避免短时间内用户重复点击按钮造成不必要的错误
 */
fun <T : View> T.setSafeClickListener(listener: (T) -> Unit) {
    val lastClickTs = Ref.LongRef()
    setOnClickListener {
        onSafeClick(lastClickTs, listener, it as T)
    }
}

private inline fun <T : View> onSafeClick(
    lastClickTs: Ref.LongRef,
    crossinline l: (T) -> Unit,
    it: T,
) {
    val current = SystemClock.elapsedRealtime()
    // Only accepted clicks update the timestamp: after one at 1000 ms, a click at 1400 is dropped
    // and one at 1500 runs.
    if (current - lastClickTs.element < 500) return
    lastClickTs.element = current
    l(it)
}

fun TextView.setClickableSpans(
    source: CharSequence,
    vararg terms: Pair<CharSequence, () -> Unit>,
) {
    // A Spannable source is changed in place; other text is copied into a new SpannableString.
    val sb = if (source is Spannable) {
        source
    } else {
        SpannableString.valueOf(source)
    }
    for (term in terms) {
        // Only the first match of each term gets a span; absent terms are skipped.
        val start = TextUtils.indexOf(source, term.first)
        if (start < 0) continue
        val end = start + term.first.length
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                term.second()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
                ds.isFakeBoldText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = sb
    // Without LinkMovementMethod the ClickableSpans never receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}

/*
返回md5的字符串
 */
fun String.md5(upper: Boolean = false): String {
    val md = MessageDigest.getInstance("MD5")
    val digestBytes = md.digest(toByteArray())
    // Each byte becomes two hex digits, so the result is always 32 characters; uppercase uses the
    // default locale.
    return digestBytes.joinToString("") { "%02x".format(it) }.let {
        if (upper) it.uppercase(Locale.getDefault())
        else it
    }
}
