package core

import com.syravia.media.browser.AppMetaData

/**
 * App identity for the analytics settings.
 */
object ThemeManager {
    /** The app id from the manifest meta-data (see AppMetaData). */
    @JvmStatic
    fun getAppId(): String = AppMetaData.getAppId()
}
