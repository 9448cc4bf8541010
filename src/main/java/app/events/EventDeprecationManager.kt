/*
 * Drops deprecated analytics events and strips deprecated parameters from others, using rules read
 * from fetched app settings. enable must run first: it turns filtering on and loads the rules, and
 * both filters return untouched input until then. The rule list and the deprecated-event set are
 * shared state, guarded by this object's monitor, which loadRules holds while writing. Every
 * public entry first checks AppInfo.isObjectCrashing and sends any Throwable to
 * AppInfo.handleThrowable instead of throwing to the caller.
 */
package app.events

import androidx.annotation.RestrictTo
import core.ThemeManager
import crash.AppInfo
import event.ServerEnvironment
import org.json.JSONArray
import org.json.JSONObject
import settings.LocaleStore
import settings.ParamParser

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object EventDeprecationManager {
  /**
   * Parameter rules for events that are not wholly deprecated; cleared and rebuilt on each load.
   */
  private val rules: MutableList<DeprecatedRule> = ArrayList()
  /**
   * Names of wholly deprecated events; loadRules only adds to it, so names from earlier loads
   * stay.
   */
  private val deprecatedEvents: MutableSet<String> = HashSet()

  /**
   * Set before loadRules runs, so a failed load still leaves filtering on with whatever rules
   * already exist.
   */
  private var enabled = false

  internal class DeprecatedRule(var eventName: String, var params: List<String>)

  @JvmStatic
  fun enable() {
    if (AppInfo.isObjectCrashing(EventDeprecationManager::class.java)) {
      return
    }
    try {
      enabled = true
      loadRules()
    } catch (t: Throwable) {
      AppInfo.handleThrowable(t, EventDeprecationManager::class.java)
    }
  }

  // Reads the per-event deprecation rules from the fetched app settings
  @Synchronized
  private fun loadRules() {
    if (AppInfo.isObjectCrashing(this)) {
      return
    }
    try {
      val response =
          LocaleStore.fetchSettings(appId = ThemeManager.getAppId(), forceRequery = false)
      // With no settings response the earlier rules stay as they were.
      if (response == null) {
        return
      }
      val rawJson = response.rawJson
      if (rawJson != null && rawJson.isNotEmpty()) {
        val jsonObject = JSONObject(rawJson)
        rules.clear()
        val keys: Iterator<String> = jsonObject.keys()
        while (keys.hasNext()) {
          val key = keys.next()
          val eventInfo = jsonObject.getJSONObject(key) ?: continue
          // For example a key "purchase" with is_deprecated_event true joins the set, while one
          // holding deprecated_param ["coupon"] becomes a rule.
          if (eventInfo.optBoolean("is_deprecated_event")) {
            deprecatedEvents.add(key)
          } else {
            val params: JSONArray? = eventInfo.optJSONArray("deprecated_param")
            val rule = DeprecatedRule(key, ArrayList())
            if (params != null) {
              rule.params = ParamParser.parseStringList(params)
            }
            rules.add(rule)
          }
        }
      }
    } catch (e: Exception) {} catch (t: Throwable) {
      AppInfo.handleThrowable(t, this)
    }
  }

  @JvmStatic
  fun filterParameters(parameters: MutableMap<String, String>, eventName: String) {
    if (AppInfo.isObjectCrashing(EventDeprecationManager::class.java)) {
      return
    }
    try {
      if (!enabled) {
        return
      }
      // Iterates a snapshot of the keys so removing from the map does not disturb the loop.
      val paramsKey: List<String> = ArrayList(parameters.keys)
      // Copies the rules under the lock so a concurrent reload cannot change the list mid-loop.
      val rulesCopy: List<DeprecatedRule> = synchronized(this) { ArrayList(rules) }

      for (rule in rulesCopy) {
        if (rule.eventName != eventName) {
          continue
        }
        // With a "purchase" rule for ["coupon"], parameters {coupon, price} become {price}.
        for (key in paramsKey) {
          if (rule.params.contains(key)) {
            parameters.remove(key)
          }
        }
      }
    } catch (t: Throwable) {
      AppInfo.handleThrowable(t, EventDeprecationManager::class.java)
    }
  }

  @JvmStatic
  fun filterEvents(events: MutableList<ServerEnvironment>) {
    if (AppInfo.isObjectCrashing(EventDeprecationManager::class.java)) {
      return
    }
    try {
      if (!enabled) {
        return
      }
      // Removes through the iterator so the list can shrink in place while being walked.
      val iter: MutableIterator<ServerEnvironment> = events.iterator()
      while (iter.hasNext()) {
        val e = iter.next()
        val eventName: String = e.name
        if (synchronized(this) { deprecatedEvents.contains(eventName) }) {
          iter.remove()
        }
      }
    } catch (t: Throwable) {
      AppInfo.handleThrowable(t, EventDeprecationManager::class.java)
    }
  }
}
