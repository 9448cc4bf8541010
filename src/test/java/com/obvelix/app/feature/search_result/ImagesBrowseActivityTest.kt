/*
 * Checks the image viewer opened from an answer: it shows the first picture's source link, opens
 * that link in WebViewActivity, saves the picture into MediaStore and then closes. The test starts
 * the server and fills the app config and the context holder when they are absent. It hosts a bare
 * AppCompatActivity as the answer page and builds the viewer from the intent openFromView started.
 */
package com.obvelix.app.feature.search_result

import android.app.Application
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.config.AppSettings
import app.util.ContextHolder
import com.obvelix.app.R
import com.obvelix.app.StandInServer
import com.obvelix.app.feature.login.tap
import com.obvelix.app.net.bean.PostImage
import com.obvelix.app.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImagesBrowseActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Depth-first search for views with this id that skips any subtree whose root is not shown, so
     * only visible matches are returned.
     */
    private fun shown(root: View, id: Int): List<View> = when {
        !root.isShown -> emptyList()
        root.id == id -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { shown(root.getChildAt(it), id) }
        else -> emptyList()
    }

    /** Runs the main looper until [done] holds, while background work (network, decoding) goes on. */
    private fun until(done: () -> Boolean) {
        // Gives up after 15 seconds of real time.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round advances the main looper's clock by 100 ms and then sleeps 50 ms for
            // real, so both posted UI work and background threads move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun answerImageOpensTheViewerThatSavesThePictureAndLinksToItsSource() {
        StandInServer.start()
        // Sets a default config only when none is stored, so an existing one is kept.
        if (AppSettings.getConfig() == null) AppSettings.setConfig(AppSettings.AppConfig(false, null))
        // When the test runs with the plain Application class, the context holder is filled by
        // hand.
        if (app.javaClass == Application::class.java) ContextHolder.init(app)
        val answer = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // An empty view serves as the tapped thumbnail that openFromView starts from.
        val thumb = View(answer).also { answer.setContentView(it) }
        val images = listOf(
            PostImage(url = "https://static.searchapp.example/img/first-40x30.png",
                source = "https://share.searchapp.example/source-page"),
            PostImage(url = "https://static.searchapp.example/img/second-64x48.png",
                source = "https://share.searchapp.example/second-page"),
        )
        // The first picture is tapped: the viewer opens on it and stays there.
        ImagesBrowseActivity.openFromView(answer, images, 0, thumb)
        // The viewer is built from the intent the answer activity just started, so it gets the
        // image list and index 0.
        val viewer = Robolectric.buildActivity(ImagesBrowseActivity::class.java,
            shadowOf(answer).nextStartedActivity).setup().get()
        val root = viewer.window.decorView
        until { shown(root, R.id.link).isNotEmpty() }
        // Five more seconds of looper time let delayed work in the viewer run before the link is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        val link = shown(root, R.id.link).single() as TextView
        assertEquals("https://share.searchapp.example/source-page", link.text.toString())
        tap(link)
        val web = shadowOf(viewer).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The save button is looked for next to the link, under the same parent.
        tap(shown(link.parent as View, R.id.download).single())
        val resolver = shadowOf(app.contentResolver)
        // Saving finishes off the main thread; the shadow resolver records each insert, so the
        // test waits for one.
        until { resolver.insertStatements.isNotEmpty() }
        val saved = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/png", saved.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))

        tap(viewer.binding.close)
        assertTrue(viewer.isFinishing)
    }
}
