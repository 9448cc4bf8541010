package analytics

import cn.thinkingdata.analytics.TDAnalytics
import org.json.JSONObject

/**
 * Sends click, expose and network events with their properties to ThinkingData.
 */
object StatsUtil {

    /** Timed event of one answer load: started by TDAnalytics.timeEvent, ended by a track of the same name. */
    const val answerLoadEvent = "detail_answer_load"

    @JvmStatic
    val instance: StatsUtil
        get() = this

    @JvmStatic
    @JvmOverloads
    fun trackClick(eventName: String, properties: Map<String, Any?>? = null) = track(eventName, properties)

    @JvmStatic
    @JvmOverloads
    fun trackExpose(eventName: String, properties: Map<String, Any?>? = null) = track(eventName, properties)

    @JvmStatic
    @JvmOverloads
    fun trackNet(eventName: String, properties: Map<String, Any?>? = null) = track(eventName, properties)

    /** Later events belong to this account. */
    @JvmStatic
    fun login(uid: String) = TDAnalytics.login(uid)

    @JvmStatic
    fun logout() = TDAnalytics.logout()

    private fun track(eventName: String, properties: Map<String, Any?>?) {
        val json = JSONObject()
        properties?.forEach { (key, value) ->
            json.put(
                key, when (value) {
                    null -> JSONObject.NULL
                    is String, is Number, is Boolean -> value
                    else -> value.toString()
                }
            )
        }
        TDAnalytics.track(eventName, json)
    }
}
