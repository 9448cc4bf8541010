/*
 * Writes a real red PNG to the cache and opens MediaSampleAct from a thumbnail view with
 * startFromView. It then checks that the viewer shows its top bar and hides the thumbnail while
 * open. Back must finish the viewer and show the thumbnail again. Each step idles the main looper
 * for two seconds so animations and loading can run.
 */
package com.syravia.media.browser

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaSampleActTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun thumbnailOpensTheViewerAndBackLeavesThroughTheExitAnimation() {
        // A real file gives the viewer a decodable image at a file URI.
        val picture = File(app.cacheDir, "sample.png")
        picture.outputStream().use {
            Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val thumb = View(host)
        // The thumbnail is laid out at the picture's 60 by 120 size in the host.
        host.setContentView(thumb, ViewGroup.LayoutParams(60, 120))
        MediaSampleAct.startFromView(host, Uri.fromFile(picture).toString(), thumb)

        val viewer = Robolectric.buildActivity(MediaSampleAct::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.top_nar).visibility)
        // The source thumbnail stays hidden while the viewer shows its picture.
        assertEquals(View.INVISIBLE, thumb.visibility)
        assertFalse(viewer.isFinishing)

        // Back goes through the dispatcher, as a system back press would.
        viewer.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(viewer.isFinishing)
        // Once the exit animation has run, the viewer finishes and the thumbnail is visible again.
        assertEquals(View.VISIBLE, thumb.visibility)
    }
}
