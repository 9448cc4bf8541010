package com.obvelix.app.feature.my

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.util.UserSp
import com.google.android.material.tabs.TabLayout
import com.obvelix.app.R
import com.obvelix.app.StandInServer
import com.obvelix.app.feature.login.holdContext
import com.obvelix.app.feature.login.waitFor
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before
    fun setUp() {
        StandInServer.start()
        holdContext()
        // A fresh account through the app's own device login, stored as a signed-in user.
        val login = ApiRepository.loginWithDevice().let { flow -> var r: com.obvelix.app.net.bean.LoginResult? = null
            flow.subscribe(null, object : com.syravia.coroutine.ZFlow.ResultCallback<com.obvelix.app.net.bean.LoginResult> {
                override fun onSuccess(value: com.obvelix.app.net.bean.LoginResult?) { r = value }
                override fun onError2(throwable: Throwable) = throw throwable
            }); waitFor("device login") { r != null }; r!! }
        AppUtil.onUserLoginSuccess(login)
    }

    @Test
    fun nameIsSavedAndAnEmptyNameRefused() {
        val screen = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        screen.findViewById<TextView>(R.id.nikeName).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.nikeName_input)
        input.setText("")
        dialog.findViewById<TextView>(R.id.save).performClick()
        assertTrue(dialog.isShowing)
        input.setText("Ada")
        dialog.findViewById<TextView>(R.id.save).performClick()
        waitFor("saved") { !dialog.isShowing }
        assertEquals("Ada", UserSp.userNickname)
        waitFor("name shown") { screen.findViewById<TextView>(R.id.nikeName).text.toString() == "Ada" }
    }

    @Test
    fun searchMineShowsTheServerCounts() {
        val screen = Robolectric.buildActivity(MySearchActivity::class.java).setup().get()
        val input = screen.findViewById<EditText>(R.id.search_input)
        input.setText("sky")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        waitFor("counts") { tabs.getTabAt(0)?.text?.endsWith(" 0") == true }
    }
}
