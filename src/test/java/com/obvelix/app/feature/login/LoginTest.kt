package com.obvelix.app.feature.login

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.util.ContextHolder
import app.util.UserSp
import com.obvelix.app.StandInServer
import com.obvelix.app.util.AppUtil
import java.io.File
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

/** Runs the main looper until the condition holds, while background requests complete. */
fun waitFor(what: String, condition: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out waiting for $what")
}

/**
 * Clicks as a person would: the app's click guard drops a click within 500 ms of the last one (and of
 * the clock's start, which under Robolectric is near 0), so the clock moves on first.
 */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
    view.performClick()
}

/** The app's context holder follows this test's application (the app's Application may do it already). */
fun holdContext() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    if (runCatching { ContextHolder.context }.getOrNull() !== app) ContextHolder.init(app)
}

/** The last e-mail code the stand-in printed for this address. */
fun emailCode(email: String): String =
    File("target/api-server/server.log").readLines().last { "e-mail code for $email:" in it }.substringAfterLast(' ')

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        StandInServer.start()
        holdContext()
        UserSp.clear()
    }

    private fun emailScreen() = Robolectric.buildActivity(LoginByEmailActivity::class.java).setup().get()

    private fun requestCode(screen: LoginByEmailActivity, email: String) {
        screen.binding.emailInput.setText(email)
        tap(screen.binding.confirm)
    }

    @Test
    fun gateOpensLoginAndEmailSignInResumesTheAction() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var ran = 0
        AppUtil.requireLogin({ ran++ }, LoginFrom.history)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component?.className)
        assertEquals(LoginFrom.history, opened.getSerializableExtra(LoginActivity.EXTRA_LOGIN_FROM))
        assertEquals(0, ran)

        val screen = emailScreen()
        val email = "gate${System.nanoTime()}@example.com"
        requestCode(screen, email)
        waitFor("code field") { screen.binding.codeInput.visibility == View.VISIBLE }
        assertEquals("60s", screen.binding.tvTimer.text.toString())
        screen.binding.codeInput.setText(emailCode(email))
        tap(screen.binding.confirm)
        waitFor("login") { screen.isFinishing }
        assertTrue(!UserSp.userToken.isNullOrEmpty())
        assertEquals(1, ran)
        // Signed in, the gate runs the action at once.
        AppUtil.requireLogin({ ran++ })
        assertEquals(2, ran)
    }

    @Test
    fun closingTheLoginScreenDropsTheQueuedAction() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var ran = false
        AppUtil.requireLogin({ ran = true })
        Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().destroy()
        assertNull(AppUtil.pendingLoginAction)
        assertFalse(ran)
    }

    @Test
    fun emptyEmailAndWrongCodeAreRefused() {
        val screen = emailScreen()
        requestCode(screen, "")
        waitFor("refusal") { screen.binding.emailInput.isSelected }
        assertEquals(View.GONE, screen.binding.codeInput.visibility)

        requestCode(screen, "wrong${System.nanoTime()}@example.com")
        waitFor("code field") { screen.binding.codeInput.visibility == View.VISIBLE }
        screen.binding.codeInput.setText("not-the-code")
        tap(screen.binding.confirm)
        waitFor("refusal") { screen.binding.codeInput.isSelected }
        assertFalse(screen.isFinishing)
        assertTrue(UserSp.userToken.isNullOrEmpty())
    }
}
