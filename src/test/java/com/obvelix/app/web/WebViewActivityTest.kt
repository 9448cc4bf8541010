/*
 * Starts WebViewActivity the way app code does, through WebViewLauncher.start from a host
 * activity, then builds the screen from the intent the host recorded. It checks the loaded URL,
 * the title in the base library's title bar, and that back finishes the screen.
 */
package com.obvelix.app.web

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvelix.app.R
import com.obvelix.app.feature.login.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun opensThePageWithItsTitleAndBackCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WebViewActivity.WebViewLauncher.start(host, "Terms", "https://static.searchapp.example/terms")
        // The start only records the intent on the host, so the screen is built from that intent
        // by hand.
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = screen.findViewById<WebView>(R.id.webView)
        assertEquals("https://static.searchapp.example/terms", shadowOf(webView).lastLoadedUrl)
        // The title and back views come from the base library's resources, not the app's.
        assertEquals("Terms", screen.findViewById<TextView>(com.syravia.base.R.id.tv_title).text.toString())
        tap(screen.findViewById<View>(com.syravia.base.R.id.iv_back))
        assertTrue(screen.isFinishing)
    }
}
