/*
 * Checks VersionUpdateChecker end to end: a VersionUpdate goes in, and the test reads back the
 * latest dialog shown, its bound views and the store intent it starts. Before each test, setup
 * provides a config, a context holder and a started activity. The version comparison rules are
 * checked separately through worked pairs.
 */
package com.obvelix.app.util

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.config.AppSettings
import app.util.ContextHolder
import com.obvelix.app.feature.login.tap
import com.obvelix.app.net.bean.VersionUpdate
import com.obvelix.app.view.VersionUpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VersionUpdateCheckerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun front() {
        // Only set when absent, so a config set elsewhere in the run is kept.
        if (AppSettings.getConfig() == null) AppSettings.setConfig(AppSettings.AppConfig(false, null))
        // Initialised only when the context's class is exactly Application; a subclass is left as
        // it is.
        if (app.javaClass == Application::class.java) ContextHolder.init(app)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    /** Also lets the clock pass the click guard's half second. */
    private fun check(update: VersionUpdate): VersionUpdateDialog? {
        VersionUpdateChecker.checkForUpdate(update)
        // Running posted work for a second also moves the clock past the half-second click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Null while no dialog has been shown in this test.
        return ShadowDialog.getLatestDialog() as VersionUpdateDialog?
    }

    @Test
    fun newerForcedVersionShowsADialogThatStaysAndOpensTheStore() {
        val dialog = check(VersionUpdate(true, "2.0.10", "New version", "Faster answers"))!!
        assertTrue(dialog.isShowing)
        assertEquals("New version", dialog.binding.title.text.toString())
        assertEquals("Faster answers", dialog.binding.content.text.toString())
        // A forced update hides "not now" and ignores back, so the dialog stays open.
        assertEquals(View.GONE, dialog.binding.notNow.visibility)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        tap(dialog.binding.upgrade)
        // Upgrade opens a view intent on play.google.com with the app's package as the id
        // parameter, and a forced dialog stays open afterwards.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("play.google.com", store.data!!.host)
        assertEquals(AppUtil.packageName, store.data!!.getQueryParameter("id"))
        assertTrue(dialog.isShowing)
    }

    @Test
    fun optionalUpdateCanBeSkippedAndNoDialogForTheSameOrOlderVersion() {
        // The app's own version and an older one show nothing; a null forced flag is treated as
        // optional.
        assertNull(check(VersionUpdate(false, AppUtil.versionName, "same", "")))
        assertNull(check(VersionUpdate(false, "1.9.9", "older", "")))
        val dialog = check(VersionUpdate(null, "2.1", "optional", ""))!!
        assertEquals(View.VISIBLE, dialog.binding.notNow.visibility)
        tap(dialog.binding.notNow)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun versionComparisonRules() {
        // Parts compare as numbers, so 10 beats 9; a missing part counts as zero, so "1.2" equals
        // "1.2.0", and an extra non-zero part wins.
        assertEquals(1, VersionUpdateChecker.compareVersions("1.10", "1.9"))
        assertEquals(-1, VersionUpdateChecker.compareVersions("2.0.0", "2.0.1"))
        assertEquals(0, VersionUpdateChecker.compareVersions("1.2", "1.2.0"))
        assertEquals(1, VersionUpdateChecker.compareVersions("1.2.0.1", "1.2"))
        // These two pin down other separators: "3_1" ranks above "3.0", while "2.1-beta" compares
        // equal to "2.0".
        assertEquals(1, VersionUpdateChecker.compareVersions("3_1", "3.0"))
        assertEquals(0, VersionUpdateChecker.compareVersions("2.1-beta", "2.0"))
    }
}
