/*
 * Robolectric tests of SettingActivity: sending feedback, opening the terms page, logging out and
 * deleting the account. Before each test the server is started and holdContext runs. Each test
 * then builds a new screen, taps its rows, answers the dialogs through Robolectric's shadows, and
 * checks the tokens in UserSp or what the server received.
 */
package com.obvelix.app.feature.setting

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.UserSp
import com.obvelix.app.R
import com.obvelix.app.StandInServer
import com.obvelix.app.feature.login.holdContext
import com.obvelix.app.feature.login.tap
import com.obvelix.app.feature.login.waitFor
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.web.WebViewActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @Before
    fun setUp() {
        StandInServer.start()
        holdContext()
    }

    /**
     * Creates, starts and resumes a new settings screen on each call.
     */
    private fun screen() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun feedbackIsSentAndAnEmptyOrBlankOneIsRefused() {
        // the stand-in takes feedback from a signed-in device only
        Backend.signIn()
        val screen = screen()
        tap(screen.findViewById<android.view.View>(R.id.feedback_layout))
        val dialog = ShadowDialog.getLatestDialog()
        val send = dialog.findViewById<TextView>(R.id.send)
        dialog.findViewById<EditText>(R.id.content).setText("")
        // Send stays disabled while the text is empty.
        assertFalse(send.isEnabled)
        // blanks only: the server refuses them and the loading spinner goes
        dialog.findViewById<EditText>(R.id.content).setText("   ")
        // Blank text enables send but the server refuses it, so the test only waits for the
        // loading dialog to close.
        tap(send)
        waitFor("spinner gone after the refusal") { screen.loadingDialog?.isShowing == false }
        // A nanosecond stamp makes the text unique, so the log check cannot match an earlier run.
        val text = "feedback ${System.nanoTime()}"
        dialog.findViewById<EditText>(R.id.content).setText(text)
        tap(send)
        // The dialog closes once the feedback has been sent; the log check then confirms the
        // server got it.
        waitFor("feedback sent") { !dialog.isShowing }
        assertTrue(File("target/api-server/server.log").readText().contains(text))
    }

    @Test
    fun termsOpenTheWebPage() {
        val screen = screen()
        tap(screen.findViewById<android.view.View>(R.id.user_protocol_layout))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        // Only the end of the path is checked, so the server's base address does not matter.
        assertTrue(next.getStringExtra(WebViewActivity.EXTRA_URL)!!.endsWith("/terms"))
    }

    @Test
    fun logOutClearsTheUserAndSignsInAsGuest() {
        // Any non-empty user token works here; logging out must clear it.
        UserSp.userToken = "stale-user-token"
        val screen = screen()
        tap(screen.findViewById<android.view.View>(R.id.log_out_layout))
        tap((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        shadowOf(android.os.Looper.getMainLooper()).idle() // the dialog delivers its button click as a message
        assertTrue(UserSp.userToken.isNullOrEmpty())
        // The guest token arrives after the logout in the background, so it is polled.
        waitFor("guest login") { !UserSp.guestToken.isNullOrEmpty() }
    }

    @Test
    fun moreDeletesTheAccountAndSignsOut() {
        val token = Backend.signIn()
        val screen = screen()
        tap(screen.findViewById<android.view.View>(R.id.more))
        // The More menu is a PopupWindow, found through the application's shadow rather than the
        // dialog list.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        tap(popup.contentView.findViewById(R.id.delete_account_layout))
        val sheet = ShadowDialog.getLatestDialog()
        // Delete in the sheet is followed by a confirmation, whose positive button is pressed.
        tap(sheet.findViewById(R.id.delete))
        tap((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("sign-out") { UserSp.userToken.isNullOrEmpty() }
        // The old token no longer works once the account is gone, so the call must fail.
        assertTrue(runCatching { Backend.call("GET", "/v1/user/statistics", token) }.isFailure)
        assertFalse(sheet.isShowing)
    }
}
