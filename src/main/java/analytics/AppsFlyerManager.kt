package analytics

/**
 * Holds what the AppsFlyer deep link delivered (the SDK itself is not part of this build).
 */
class AppsFlyerManager private constructor() {

    /** The deep-link value ("tag") not yet sent to the server; null once it has been sent. */
    @Volatile
    var deepLinkData: String? = null

    companion object {
        @JvmStatic
        val instance: AppsFlyerManager by lazy { AppsFlyerManager() }
    }
}
