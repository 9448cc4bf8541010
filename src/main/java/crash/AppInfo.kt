package crash

/**
 * The crash guard under the name the event code uses; see CrashGuard.
 */
object AppInfo {
    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = CrashGuard.isDisabled(o)

    @JvmStatic
    fun handleThrowable(t: Throwable?, o: Any) = CrashGuard.handleThrowable(t, o)
}
