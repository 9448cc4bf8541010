package app.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the billing client for purchases. Without the billing library there is no observer:
 * getInstance answers null, so nothing counts as bought.
 */
class BillingObserver private constructor() {

    private val handler = Handler(Looper.getMainLooper())

    /** Runs the task after the queued work of the main thread (purchases of skuType are read by then). */
    fun runDeferred(skuType: String, task: Runnable) {
        handler.post(task)
    }

    fun runImmediate(skuType: String, task: Runnable) {
        task.run()
    }

    companion object {
        /** Purchases seen and not yet logged, by product id. */
        @JvmField
        val purchases: MutableMap<String, JSONObject> = ConcurrentHashMap()

        /** Product details by product id. */
        @JvmField
        val purchaseDetails: MutableMap<String, JSONObject> = ConcurrentHashMap()

        @JvmField
        val enabledFlag = AtomicBoolean(false)

        @Volatile
        private var instance: BillingObserver? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): BillingObserver? {
            if (BillingClassChecker.findClass(PurchaseLogger.PURCHASE_CLASS_NAME) == null) return null
            return instance ?: BillingObserver().also {
                instance = it
                enabledFlag.set(true)
            }
        }
    }
}
