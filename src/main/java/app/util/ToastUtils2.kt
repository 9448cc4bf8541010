/*
 * Shows toasts with the context from ContextHolder, for string resources, plain text or errors.
 * The error variants pick the text from network state and exception type, and may show nothing.
 * ToastUtils2 forwards to the top-level functions, so both call styles share one implementation.
 */
package app.util

import android.widget.Toast
import androidx.annotation.StringRes
import app.network.exceptions.ApiException
import com.syravia.base.R
import com.syravia.base.net.NetworkMonitor

fun showShortToast(@StringRes resId: Int) {
    Toast.makeText(ContextHolder.getContext(), ContextHolder.getContext().getString(resId), Toast.LENGTH_LONG).show()
}

/**
 * Null or empty text shows nothing.
 */
fun showShortToast(sequence: CharSequence?) {
    if (sequence?.isNotEmpty() == true) {
        Toast.makeText(ContextHolder.getContext(), sequence, Toast.LENGTH_LONG).show()
    }
}

fun showShortErrorToast(e: Throwable?) {
    // Offline, the connection-lost text replaces any error; online, ApiException.errMessage wins
    // over message, and with neither nothing is shown.
    val err: CharSequence = if (!NetworkMonitor.isNetworkAvailable()) {
        ContextHolder.getContext().getString(R.string.the_network_connection_was_lost)
    } else {
        (e as? ApiException)?.errMessage ?: e?.message ?: return
    }

    // An IllegalStateException is dropped without a toast even when offline, because this check
    // runs after the text is chosen.
    when (e) {
        is IllegalStateException -> {
            return
        }
    }
    // An empty errMessage or message also suppresses the toast.
    if (err.isEmpty()) return
    Toast.makeText(ContextHolder.getContext(), err, Toast.LENGTH_LONG).show()
}

fun showLongToast(@StringRes resId: Int) {
    Toast.makeText(ContextHolder.getContext(), ContextHolder.getContext().getString(resId), Toast.LENGTH_SHORT).show()
}

fun showLongToast(sequence: CharSequence?) {
    if (sequence?.isNotEmpty() == true) {
        Toast.makeText(ContextHolder.getContext(), sequence, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Uses the same text selection and suppression rules as showShortErrorToast; only the duration
 * constant differs.
 */
fun showLongErrorToast(e: Throwable?) {
    val err: CharSequence = if (!NetworkMonitor.isNetworkAvailable()) {
        ContextHolder.getContext().getString(R.string.the_network_connection_was_lost)
    } else {
        (e as? ApiException)?.errMessage ?: e?.message ?: return
    }
    when (e) {
        is IllegalStateException -> {
            return
        }
    }
    if (err.isEmpty()) return

    Toast.makeText(ContextHolder.getContext(), err, Toast.LENGTH_SHORT).show()
}

/**
 * The same toasts for callers that name them through ToastUtils2.
 */
object ToastUtils2 {
    fun showLongToast(@StringRes resId: Int) = app.util.showLongToast(resId)

    fun showLongToast(sequence: CharSequence?) = app.util.showLongToast(sequence)

    fun showLongErrorToast(e: Throwable?) = app.util.showLongErrorToast(e)
}
