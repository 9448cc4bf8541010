package crash

import app.util.AppLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Turns a component off after it threw: handleThrowable logs the error and marks the component's
 * class, and isDisabled then tells its entry points to return at once.
 */
object CrashGuard {

    private val disabled = ConcurrentHashMap.newKeySet<Class<*>>()

    /** o is the component, or its class. */
    @JvmStatic
    fun isDisabled(o: Any): Boolean = disabled.contains(classOf(o))

    @JvmStatic
    fun handleThrowable(t: Throwable?, o: Any) {
        disabled.add(classOf(o))
        if (t != null) AppLogger.logThrowable(t)
    }

    private fun classOf(o: Any): Class<*> = o as? Class<*> ?: o.javaClass
}
