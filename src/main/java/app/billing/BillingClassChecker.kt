package app.billing

/**
 * Looks up classes of the optional billing library.
 */
object BillingClassChecker {
    /** The class, or null when it is not on the class path (the billing client is not in this build). */
    @JvmStatic
    fun findClass(className: String): Class<*>? = try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: LinkageError) {
        null
    }
}
