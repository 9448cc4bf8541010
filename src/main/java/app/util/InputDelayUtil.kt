package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.WeakHashMap

/**
 * Focuses an input and opens the soft keyboard after a delay (the window must be laid out first),
 * and cancels that again.
 */
object InputDelayUtil {

    private val pending = WeakHashMap<View, Runnable>()

    /** After delayMillis the view takes focus and the keyboard opens for it. */
    @JvmStatic
    fun enableAfterDelay(view: View, delayMillis: Long) = showSoftInputDelayed(view, delayMillis)

    @JvmStatic
    fun showSoftInputDelayed(view: View, delayMillis: Long) {
        cancelPending(view)
        val task = Runnable {
            pending.remove(view)
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
        pending[view] = task
        view.postDelayed(task, delayMillis)
    }

    /** Drops a pending show and closes the keyboard of the view. */
    @JvmStatic
    fun cancelDelay(view: View) {
        cancelPending(view)
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun cancelPending(view: View) {
        pending.remove(view)?.let { view.removeCallbacks(it) }
    }
}
