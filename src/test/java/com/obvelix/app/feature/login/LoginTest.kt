package com.obvelix.app.feature.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.util.ContextHolder
import app.util.UserSp
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obvelix.app.R
import com.obvelix.app.StandInServer
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.util.AppDataManager
import com.obvelix.app.util.AppUtil
import java.io.File
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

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
 * Taps as a person would: a touch (down, then up) at the centre of a control that is shown and laid out with a
 * size a finger can hit, sent to the front window, so that whatever lies on top there receives it; then the click
 * it posts runs. The app's click guard drops a click within 500 ms of the last one (and of the clock's start, which
 * under Robolectric is near 0), so the clock moves on first.
 */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
    assertShownWithSize(view)
    val windows = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }
    // The front window belongs to the screen started last; within it, its dialogs and popups lie over its own window.
    val shown = windows.filter { it.isShown }
    fun params(window: View) = window.layoutParams as WindowManager.LayoutParams
    fun screen(window: View) = params(window).token.let { token -> shown.firstOrNull { it.windowToken == token }?.let { params(it).token } ?: token }
    val top = screen(shown.last { params(it).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION })
    val front = shown.filter { screen(it) == top }.sortedBy { params(it).type }.last()
    val at = IntArray(2).also { view.getLocationOnScreen(it) }
    val origin = IntArray(2).also { front.getLocationOnScreen(it) }
    val x = at[0] - origin[0] + view.width / 2f
    val y = at[1] - origin[1] + view.height / 2f
    assertTrue("$view lies outside the front window $front at ($x, $y)", x < front.width && y < front.height && x >= 0 && y >= 0)
    val t = SystemClock.uptimeMillis()
    front.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    front.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle() // the view delivers its click as a message
}

/** Fails unless a finger can find the control: shown and laid out with a size. */
fun assertShownWithSize(view: View) =
    assertTrue("${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("$view")} is not shown with a size (${view.width}x${view.height})",
        view.isShown && view.width > 0 && view.height > 0)

/** The app's context holder follows this test's application (the app's Application may do it already). */
fun holdContext() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    if (runCatching { ContextHolder.context }.getOrNull() !== app) ContextHolder.init(app)
}

/** The last e-mail code the stand-in printed for this address. */
fun emailCode(email: String): String =
    File("target/api-server/server.log").readLines().last { "e-mail code for $email:" in it }.substringAfterLast(' ')

/** Play services as a phone with them installed reports them (Robolectric's package manager has none). */
@Implements(GoogleApiAvailability::class)
class PlayServicesInstalled {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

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

        val login = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.email_login))
        val screen = Robolectric.buildActivity(LoginByEmailActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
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
    fun deviceLoginAfterSignOutKeepsTheGuest() {
        AppDataManager.requestLogin()
        waitFor("guest login") { !UserSp.guestUid.isNullOrEmpty() }
        val guest = UserSp.guestUid
        // Sign-out logs the device in again, its token encrypted anew: the stand-in finds the same guest.
        AppUtil.onLogout()
        waitFor("second guest login") { !UserSp.guestUid.isNullOrEmpty() }
        assertEquals(guest, UserSp.guestUid)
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
        screen.binding.emailInput.setText("")
        assertFalse(screen.binding.confirm.isEnabled)
        assertEquals(View.GONE, screen.binding.codeInput.visibility)

        requestCode(screen, "wrong${System.nanoTime()}@example.com")
        waitFor("code field") { screen.binding.codeInput.visibility == View.VISIBLE }
        screen.binding.codeInput.setText("not-the-code")
        tap(screen.binding.confirm)
        waitFor("refusal") { screen.binding.codeInput.isSelected }
        assertFalse(screen.isFinishing)
        assertTrue(UserSp.userToken.isNullOrEmpty())
    }

    @Test
    @Config(shadows = [PlayServicesInstalled::class])
    fun googleSignInFromTheDialogStoresTheUserToken() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.google_login))
        val request = shadowOf(screen).nextStartedActivityForResult
        // Google answers with the account; its ID token is a JWT whose subject names the account.
        val sub = "g${System.nanoTime()}"
        val b64 = { s: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray()) }
        val idToken = b64("{\"alg\":\"RS256\"}") + "." + b64(JSONObject().put("sub", sub).put("email", "$sub@example.com").toString()) + ".sig"
        // zab reads the library's own stored (JSON) form of a signed-in account.
        val account = GoogleSignInAccount.zab(
            JSONObject().put("id", sub).put("tokenId", idToken).put("email", "$sub@example.com")
                .put("expirationTime", "${System.currentTimeMillis() / 1000 + 3600}").put("obfuscatedIdentifier", sub)
                .put("grantedScopes", JSONArray()).toString(),
        )
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitFor("login") { !UserSp.userToken.isNullOrEmpty() }
        assertEquals("$sub@example.com", UserSp.userEmail)
        val login = JSONObject(Backend.call("GET", "/v1/user/my_login", UserSp.userToken)).getJSONObject("data")
        assertEquals(sub, login.getString("googleId"))
        waitFor("screen closed") { screen.isFinishing }
    }
}
