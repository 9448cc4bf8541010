/*
 * Shows a debug dialog whose title stacks the non-empty device and user info under "Debug", and
 * whose entries are only the callbacks the caller set.
 */
package debugtools

import android.app.Activity
import android.app.AlertDialog
import com.syravia.debug.DebugExtraData

/**
 * The debug panel: shows the device and user info and offers the actions the caller supplied.
 */
object DebugPanel {

    fun show(activity: Activity, data: DebugExtraData) {
        // Insertion order is kept, so the index a tap reports matches values.elementAt.
        val actions = LinkedHashMap<String, () -> Unit>()
        data.onNetEnvChange?.let { actions["Switch host"] = it }
        data.onCacheClear?.let { actions["Clear data"] = it }
        data.onChangeAccountName?.let { actions["Reset guide"] = it }
        // The token is read only on tap, and only when onSaveTokenFunction is set.
        data.getAuthToken?.let { token -> actions["Copy token"] = { data.onSaveTokenFunction?.invoke(token()) } }
        AlertDialog.Builder(activity)
            .setTitle(listOf("Debug", data.deviceInfo, data.userInfo).filter { it.isNotEmpty() }.joinToString("\n"))
            .setItems(actions.keys.toTypedArray()) { _, which -> actions.values.elementAt(which)() }
            .show()
    }
}
