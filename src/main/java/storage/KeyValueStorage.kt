package storage

import android.content.Context
import app.util.ContextHolder
import org.json.JSONObject

/**
 * Server settings kept across starts: the chosen environment name, the host of each environment
 * and whether the debug tools are on. One SharedPreferences file, like the app's other stores.
 */
object KeyValueStorage {

    private const val SP_NAME = "ServerConfig"
    private const val KEY_ENVIRONMENT = "environment"
    private const val KEY_HOST_MAP = "host_map"
    private const val KEY_ENABLED = "enabled"

    private fun prefs(context: Context) = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun getEnvironment(context: Context): String? = prefs(context).getString(KEY_ENVIRONMENT, null)

    fun saveHostMap(hostMap: Map<String, String>) {
        prefs(ContextHolder.context).edit().putString(KEY_HOST_MAP, JSONObject(hostMap).toString()).apply()
    }

    fun isEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY_ENABLED, false)
}
