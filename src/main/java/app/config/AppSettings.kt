package app.config

/**
 * Process-wide settings the application sets once at start (debug logging, main process name).
 */
object AppSettings {

    @Volatile
    private var config: AppConfig? = null

    /** Null until the application has called setConfig. */
    @JvmStatic
    fun getConfig(): AppConfig? = config

    @JvmStatic
    fun setConfig(config: AppConfig) {
        this.config = config
    }

    class AppConfig(private val debug: Boolean, private val processName: String?) {
        fun isDebug(): Boolean = debug

        fun getProcessName(): String? = processName
    }
}
