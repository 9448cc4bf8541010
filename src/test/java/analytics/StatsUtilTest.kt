/*
 * Robolectric tests that read events tracked through StatsUtil back from
 * TDAnalytics.getTrackedEvents, and that also check the crash guard, the billing classes, login
 * source names and ParamParser.
 */
package analytics

import app.billing.BillingClassChecker
import app.billing.BillingObserver
import app.billing.PurchaseLogger
import app.config.AppSettings
import androidx.test.core.app.ApplicationProvider
import cn.thinkingdata.analytics.TDAnalytics
import com.obvelix.app.feature.login.LoginFrom
import com.obvelix.app.feature.login.LoginTypeNames
import crash.CrashGuard
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.ParamParser

@RunWith(RobolectricTestRunner::class)
class StatsUtilTest {

    @Before
    fun setUp() {
        // Resets AppSettings before each test so that no test sees config left by another.
        AppSettings.setConfig(AppSettings.AppConfig(false, null))
    }

    /**
     * The newest tracked event with that name; last throws when none was tracked, which fails the
     * test.
     */
    private fun last(name: String) = TDAnalytics.getTrackedEvents().last { it.name == name }

    @Test
    fun clickEventCarriesItsProperties() {
        StatsUtil.instance.trackClick("click_test", mutableMapOf("post_id" to "p1", "rank" to 2, "title" to null))
        val e = last("click_test")
        assertEquals("p1", e.properties.getString("post_id"))
        assertEquals(2, e.properties.getInt("rank"))
        // A null map value is kept as a JSON null, not dropped.
        assertTrue(e.properties.isNull("title"))
        StatsUtil.trackExpose("expose_test")
        // trackExpose without a map records an event with no properties.
        assertEquals(0, last("expose_test").properties.length())
    }

    @Test
    fun loginTagsLaterEventsWithTheAccount() {
        StatsUtil.login("u42")
        StatsUtil.trackNet("net_test", mapOf("url" to StringBuilder("https://x")))
        val e = last("net_test")
        assertEquals("u42", e.properties.getString("#account_id"))
        assertEquals("https://x", e.properties.getString("url"))
        // After logout the account id is no longer added.
        StatsUtil.logout()
        StatsUtil.trackNet("net_test2")
        assertFalse(last("net_test2").properties.has("#account_id"))
    }

    @Test
    fun answerLoadIsTimed() {
        // Calling timeEvent before track makes the tracked event carry #duration.
        TDAnalytics.timeEvent(StatsUtil.answerLoadEvent)
        TDAnalytics.track(StatsUtil.answerLoadEvent, JSONObject().put("post_id", "p"))
        assertTrue(last(StatsUtil.answerLoadEvent).properties.has("#duration"))
    }

    @Test
    fun billingAnswersUnpaid() {
        // No billing class is found, so BillingObserver gives no instance, and initialize leaves
        // the flag off and the purchase list empty.
        assertNull(BillingClassChecker.findClass(PurchaseLogger.PURCHASE_CLASS_NAME))
        assertNull(BillingObserver.getInstance(ApplicationProvider.getApplicationContext()))
        PurchaseLogger.initialize(ApplicationProvider.getApplicationContext())
        assertFalse(BillingObserver.enabledFlag.get())
        assertTrue(BillingObserver.purchases.isEmpty())
    }

    @Test
    fun crashGuardTurnsAComponentOff() {
        // No other test can disable this local class, so the first check starts false.
        class Component
        assertFalse(CrashGuard.isDisabled(Component::class.java))
        // An instance here and its class in the checks hit the same entry, because CrashGuard keys
        // on the class.
        CrashGuard.handleThrowable(IllegalStateException("boom"), Component())
        assertTrue(CrashGuard.isDisabled(Component::class.java))
    }

    @Test
    fun loginSourceNamesAndParams() {
        assertEquals("other", LoginTypeNames.describe(null))
        assertEquals("history", LoginTypeNames.describe(LoginFrom.history))
        // The JSON null is skipped, and the number 1 comes back as "1".
        assertEquals(listOf("a", "1"), ParamParser.parseStringList(JSONArray().put("a").put(JSONObject.NULL).put(1)))
    }
}
