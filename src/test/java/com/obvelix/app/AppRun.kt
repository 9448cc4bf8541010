/*
 * Starts the manifest's launcher activity inside Robolectric after StandInServer has started, runs
 * the main looper for a set time, then prints the texts on screen and saves a PNG of the window.
 */
package com.obvelix.app

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (run-app.sh; not one of the tests): Robolectric creates the manifest's
 * Application, then this starts the launcher activity the manifest names, lets it load, prints the
 * texts on screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppRun {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()
    }

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The !! fails the run at once if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass throws if the named class is not an Activity.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // The run lasts app.seconds seconds, or 8 when the property is unset; with 8, the loop
        // below makes 80 steps.
        val seconds = (System.getProperty("app.seconds") ?: "8").toLong()
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Each step moves the looper clock 100 ms and also sleeps 100 ms of real time, so work
            // on other threads can post back before the next idle.
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        println("=== ${activity.javaClass.simpleName} (application ${app.javaClass.simpleName}) ===")
        texts(root).forEach { println(it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshot.png")
        // PNG is lossless, so the quality of 100 is ignored.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    /**
     * Collects the non-blank texts of the shown TextViews, depth first in child order; a view that
     * is not shown skips its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
