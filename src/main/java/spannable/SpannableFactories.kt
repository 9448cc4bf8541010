package spannable

import android.text.Spannable
import io.noties.markwon.utils.NoCopySpannableFactory

object SpannableFactories {
    /** Keeps the rendered spans as they are when text is set, instead of copying them. */
    fun spannableFactory(): Spannable.Factory = NoCopySpannableFactory.getInstance()
}
