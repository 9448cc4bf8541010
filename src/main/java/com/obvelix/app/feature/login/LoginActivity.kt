/*
 * Hosts LoginDialog inside a transparent activity with no transitions, so the dialog appears over
 * the previous screen. The activity finishes when the dialog is dismissed, when the backdrop is
 * tapped, or when a LoginSuccessEvent arrives. It registers with EventBus in onCreate and
 * unregisters in onDestroy. Teardown then announces that the login page has closed and clears
 * AppUtil's pending login action.
 */
package com.obvelix.app.feature.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import app.answer.LoginPageFinishEvent
import app.answer.LoginSuccessEvent
import app.util.AppLogger
import app.util.setSafeClickListener
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivityLoginBinding
import com.obvelix.app.util.AppUtil
import com.obvelix.app.util.GoogleAuthHelp
import com.obvelix.app.util.NightModeManager
import com.syravia.base.base_page.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity(), ScreenAutoTracker {
    companion object {
        const val EXTRA_LOGIN_FROM = "LoginFrom"

        /**
         * The origin travels as a serializable extra and is read back in onCreate.
         */
        fun start(activity: Activity, loginFrom: LoginFrom? = null) {
            val intent = Intent(activity, LoginActivity::class.java).apply {
                putExtra(EXTRA_LOGIN_FROM, loginFrom)
            }
            activity.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Suppresses the exit animation, matching the instant entry set up in onCreate.
        overridePendingTransition(0, 0)
    }

    private lateinit var binding: ActivityLoginBinding
    private var googleAuthHelp: GoogleAuthHelp? = null
    private var loginFrom: LoginFrom? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        // Dark status and navigation bar icons are requested only when the app is not in dark
        // theme.
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), !NightModeManager.isDarkTheme(), R.color.transparent, R.color.transparent)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        overridePendingTransition(0, 0)
        window.enterTransition = null
        window.exitTransition = null
        // Taps that reach the root view rather than the dialog close the page.
        binding.root.setSafeClickListener {
            AppLogger.logInfo("click root")
            finish()
        }

        intent?.let {
            // The safe cast turns a missing or mistyped extra into null rather than a crash.
            loginFrom = it.getSerializableExtra(EXTRA_LOGIN_FROM) as? LoginFrom
        }
        // Registration is needed for onLoginSuccessEvent to be called; onDestroy balances it.
        EventBus.getDefault().register(this)
        LoginDialog(this, loginFrom).apply {
            setOnDismissListener {
                finish()
            }
        }.show()
    }

    override fun getScreenUrl(): String {
        return "beago://login"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("PageName", "login")
        return properties
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // LoginPageFinishEvent is posted on every close, whether or not login succeeded.
        EventBus.getDefault().post(LoginPageFinishEvent())
        AppUtil.pendingLoginAction = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // Finishing leads to onDestroy, which still posts LoginPageFinishEvent after a successful
        // login.
        finish()
    }
}
