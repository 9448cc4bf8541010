/*
 * Robolectric tests for two debug aids. A long press on the home title bar logs the API config and
 * opens a three-item dialog. The markdown demo screen must show its text rendered, with bold spans
 * in place of raw asterisks. Each test builds its activity through setup and then idles the main
 * looper, so that posted work runs before the checks.
 */
package com.obvelix.app

import android.os.Looper
import android.text.Spanned
import app.config.AppSettings
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** the debug panel from the home toolbar, and the markdown demo screen. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {

    @Test
    fun longPressOnHomeToolbarDumpsConfigAndShowsDebugPanel() {
        // The server starts before MainActivity is built, so the requests the home screen makes
        // during setup have something to reach.
        StandInServer.start()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A debug build: the config dump goes to the log only then.
        AppSettings.setConfig(AppSettings.AppConfig(true, null))
        assertTrue(home.binding.titleBar.performLongClick())
        // Idling the main looper runs the work the long click posted, so the log line and the
        // dialog exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the prefix is matched, so the rest of the logged config can vary.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("ApiConfig host=") })
        val panel = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(panel.isShowing)
        // The home screen hands the panel its clear, switch-host and reset actions.
        assertEquals(3, panel.listView.adapter.count)
        assertEquals("Switch host", panel.listView.adapter.getItem(0))
    }

    @Test
    fun markdownScreenRendersThroughTheAppRenderer() {
        val screen = Robolectric.buildActivity(TestMarkDownActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val text = screen.findViewById<android.widget.TextView>(R.id.textView).text
        assertTrue(text.startsWith("Unsplash offers a curated selection of 4K wallpapers"))
        // With no literal asterisks left, the renderer consumed the markdown markers instead of
        // printing them as text.
        assertFalse(text.contains("**"))
        // single() fails on zero or on several bold spans, so exactly one bold run is required,
        // and its bounds must cover exactly the phrase.
        val bold = (text as Spanned).getSpans(0, text.length, StrongEmphasisSpan::class.java).single()
        assertEquals("4K wallpapers", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
    }
}
