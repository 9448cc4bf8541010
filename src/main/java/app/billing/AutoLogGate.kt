package app.billing

import analytics.StatsUtil
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether purchases are logged automatically, and the logging itself.
 */
object AutoLogGate {

    private val autoLogEnabled = AtomicBoolean(true)

    @JvmStatic
    fun isAutoLogEnabled(): Boolean = autoLogEnabled.get()

    /** Sends one "purchase" event per purchase (keyed by product id), with its product details when known. */
    @JvmStatic
    fun logPurchases(purchases: Map<String, JSONObject>, details: Map<String, JSONObject>) {
        for ((productId, purchase) in purchases) {
            StatsUtil.trackNet(
                "purchase", mapOf(
                    "product_id" to productId,
                    "purchase" to purchase.toString(),
                    "details" to details[productId]?.toString(),
                )
            )
        }
    }
}
