/*
 * Stamps an outgoing request builder with app identity, environment, authorization and language
 * headers, reading every value from AppUtil, ApiConfig and the default locale at call time.
 */
package app.network.interceptors

import android.os.Build
import app.util.AppLogger
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.util.AppUtil
import java.util.Locale
import okhttp3.Request

/**
 * Adds the headers that are sent with every request.
 */
object CommonHeaders {

    /**
     * addHeader appends, so a header name already present on the builder keeps its old value
     * alongside the new one.
     */
    fun addHeaders(builder: Request.Builder) {
        builder.addHeader("User-Agent", "${AppUtil.appName}/${AppUtil.versionName} okhttp/4.12.0 (Android/${Build.VERSION.SDK_INT})")
        builder.addHeader("app-name", AppUtil.productName)
        builder.addHeader("app-version", AppUtil.versionName)
        AppLogger.logInfo("CommonHeader isGrayEnv=${ApiConfig.isGrayEnvironment}")
        AppLogger.logInfo("CommonHeader isPreviewEnv=${ApiConfig.isPreviewEnvironment}")
        // Gray wins if both flags are true; with neither flag set, no y-tt-env header is sent.
        if (ApiConfig.isGrayEnvironment) {
            builder.addHeader("y-tt-env", "gray")
        } else if (ApiConfig.isPreviewEnvironment) {
            builder.addHeader("y-tt-env", "preview")
        }
        builder.addHeader("Authorization", ApiConfig.preferredHost)
        val language = Locale.getDefault().language
        builder.addHeader("h_language",language)
    }

}
