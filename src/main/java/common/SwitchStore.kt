package common

import android.content.Intent
import android.provider.Settings
import app.util.ContextHolder

/**
 * The notifications switch of the settings page. Its state is the system's notification permission
 * of the app; toggling opens the system page where the user changes it.
 */
object SwitchStore {

    @JvmStatic
    fun isChecked(): Boolean = ContextHolder.getContext().areNotificationsEnabled()

    @JvmStatic
    fun toggle() {
        val context = ContextHolder.getCurrentActivity() ?: ContextHolder.getContext()
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
