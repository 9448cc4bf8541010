package settings

import android.content.Context
import app.util.ContextHolder

/**
 * App settings (a JSON object) kept per app id in the "app_settings" preferences.
 */
object LocaleStore {

    class Settings(val appId: String, val rawJson: String?)

    /**
     * The stored settings of appId, or null when none are stored. The backend offers no settings
     * endpoint, so forceRequery has nothing to ask and the stored copy is returned either way.
     */
    @JvmStatic
    fun fetchSettings(appId: String, forceRequery: Boolean = false): Settings? {
        val prefs = ContextHolder.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val raw = prefs.getString(appId, null) ?: return null
        return Settings(appId, raw)
    }
}
