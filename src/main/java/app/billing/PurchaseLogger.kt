/*
 * Checks that the billing Purchase class can be loaded and that BillingObserver exists and is
 * enabled, then asks the observer to run a purchase flush for "inapp". AutoLogGate decides whether
 * that flush is deferred or immediate. Every entry point returns early when CrashGuard disables
 * this class, and it passes any Throwable to CrashGuard instead of rethrowing.
 */
package app.billing

import android.content.Context
import androidx.annotation.RestrictTo
import crash.CrashGuard
import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PurchaseLogger {

    const val PURCHASE_CLASS_NAME = "com.android.billingclient.api.Purchase"

    @JvmStatic
    fun initialize(context: Context) {
        if (CrashGuard.isDisabled(PurchaseLogger::class.java)) return
        try {
            // Only runs when the billing library is on the classpath
            if (BillingClassChecker.findClass(PURCHASE_CLASS_NAME) == null) return
            // A null observer means nothing is scheduled and no purchases are flushed.
            val observer = BillingObserver.getInstance(context) ?: return
            if (!BillingObserver.enabledFlag.get()) return

            // Both branches end in flushPurchases; only the observer method that runs it differs.
            if (AutoLogGate.isAutoLogEnabled()) {
                observer.runDeferred("inapp", Runnable { this.sendDeferredEvents() })
            } else {
                observer.runImmediate("inapp", Runnable { this.sendImmediateEvents() })
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, PurchaseLogger::class.java)
        }
    }

    private fun sendDeferredEvents() {
        if (CrashGuard.isDisabled(PurchaseLogger::class.java)) return
        try {
            flushPurchases()
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, PurchaseLogger::class.java)
        }
    }

    private fun sendImmediateEvents() {
        if (CrashGuard.isDisabled(PurchaseLogger::class.java)) return
        try {
            flushPurchases()
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, PurchaseLogger::class.java)
        }
    }

    fun flushPurchases() {
        if (CrashGuard.isDisabled(this)) return
        try {
            AutoLogGate.logPurchases(BillingObserver.purchases, BillingObserver.purchaseDetails)
            // Clearing only after a successful log means that if logPurchases throws, the
            // purchases stay for the next flush.
            BillingObserver.purchases.clear()
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, this)
        }
    }
}
