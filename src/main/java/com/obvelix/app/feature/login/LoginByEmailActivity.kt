/*
 * Runs a two-step email login: the user enters an address and the primary button requests a
 * verification code, then the same button submits the address and code to log in. onPrimaryClick
 * picks the step from the code field's visibility, which showCodeInputState turns on and resetUi
 * turns off. A successful code request locks the email field and starts a 60-second countdown. The
 * countdown reposts tickRunnable on binding.root and ends by making the timer a resend button.
 * Network calls are built on the IO thread and report to main-thread ZFlow callbacks that dismiss
 * the loading dialog in onComplete.
 */
package com.obvelix.app.feature.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import analytics.StatsUtil
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivityLoginByEmailBinding
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.LoginResult
import com.obvelix.app.util.AppUtil
import com.obvelix.app.feature.login.LoginTypeNames
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.linkifyTerms
import com.obvelix.app.web.WebViewActivity
import com.syravia.base.base_page.BaseActivity
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.InputDelayUtil
import app.util.ToastUtils2
import app.util.setSafeClickListener
import app.network.exceptions.ApiException
import org.json.JSONException
import org.json.JSONObject

class LoginByEmailActivity : BaseActivity(), ScreenAutoTracker {

    companion object {
        const val EXTRA_LOGIN_FROM = "LoginFrom"

        /**
         * The extra may be null. onCreate reads it back with getSerializableExtra and a safe cast,
         * so a missing or mismatched value leaves loginFrom null.
         */
        fun start(activity: Activity, loginFrom: LoginFrom? = null) {
            val intent = Intent(activity, LoginByEmailActivity::class.java)
            intent.putExtra(EXTRA_LOGIN_FROM, loginFrom)
            activity.startActivity(intent)
        }
    }

    /**
     * Used only as the "clickpos" property of the login_succeed event.
     */
    var loginFrom: LoginFrom? = null

    /**
     * Kept so the previous watcher can be detached before a new one is added.
     */
    private var codeWatcher: TextWatcher? = null

    val binding by lazy {
        ActivityLoginByEmailBinding.inflate(
            LayoutInflater.from(this)
        )
    }

    // -------------------- Email helpers --------------------

    fun getEmailInput(): String = binding.emailInput.text.toString()

    /**
     * The caller shows the loading dialog and onComplete hides it. On success the screen moves to
     * the code step and the countdown restarts. On failure it stays on the email step.
     */
    fun sendEmailCode(email: String, gtoken: String) {
        ApiRepository.getEmailVerifyCode(email)
            .flowOn(ThreadMode2.IO)
            .subscribe(
                ThreadMode2.MAIN,
                object : ZFlow.ResultCallback<Any?> {

                    override fun onComplete() {
                        dismissLoadingDialog()
                    }

                    override fun onError2(throwable: Throwable) {
                        // A toast appears only for an ApiException with a non-blank message. Other
                        // errors just mark the field.
                        val errMsg = (throwable as? ApiException)?.errMessage
                        if (!errMsg.isNullOrBlank()) {
                            ToastUtils2.showLongToast(errMsg)
                        }
                        // This selected mark is cleared when the email text changes or a new code
                        // is requested.
                        binding.emailInput.isSelected = true
                    }

                    override fun onSuccess(data: Any?) {
                        showCodeInputState()
                        resetCountdown()
                    }
                }
            )
    }

    // -------------------- UI Logic --------------------
    fun resetUi() {
        // INVISIBLE keeps the tip's space in the layout, so the form does not jump when the tip
        // appears.
        binding.emailTip.visibility = View.INVISIBLE
        binding.codeInput.setText("")
        binding.codeInput.visibility = View.GONE
        binding.confirm.text = getString(R.string.continue1)
        // Stays disabled until the email watcher sees text.
        binding.confirm.isEnabled = false
        binding.emailInput.isEnabled = true
        binding.emailInput.setText("")
        binding.tvTimer.visibility = View.GONE
        // Stops any countdown still queued from an earlier code request.
        binding.root.removeCallbacks(tickRunnable)
    }

    //显示验证码输入状态
    @SuppressLint("SetTextI18n")
    fun showCodeInputState() {
        binding.emailTip.visibility = View.VISIBLE
        binding.emailTip.text = getString(
            R.string.verification_code_has_been_sent,
            getEmailInput()
        )
        // The button waits for the code watcher to see input. The email field is locked so the
        // code is checked against the address it was sent to.
        binding.confirm.isEnabled = false
        binding.confirm.text = getString(R.string.confirm)
        binding.emailInput.isEnabled = false
        binding.codeInput.visibility = View.VISIBLE
        // A resend comes back through here, so removing the old watcher stops watchers piling up
        // on the same field.
        codeWatcher?.let { binding.codeInput.removeTextChangedListener(it) }
        codeWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Clears the error mark that verifyCode's onError2 sets.
                binding.codeInput.isSelected = false
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                binding.confirm.isEnabled = !TextUtils.isEmpty(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }.also { binding.codeInput.addTextChangedListener(it) }
        // When the code field has focus, verifyCode cancels the delay started here.
        InputDelayUtil.enableAfterDelay(binding.codeInput, 200)
    }

    /**
     * Both values come straight from the fields. The email field is disabled at this point, so it
     * holds the address the code was sent to.
     */
    fun verifyCode() {
        val email = getEmailInput()
        val code = binding.codeInput.text.toString()
        if (binding.codeInput.isFocused) {
            InputDelayUtil.cancelDelay(binding.codeInput)
        }
        showLoadingDialog()
        ApiRepository.loginWithEmail(email, code)
            .flowOn(ThreadMode2.IO)
            .subscribe(
                ThreadMode2.MAIN,
                object : ZFlow.ResultCallback<LoginResult?> {

                    override fun onComplete() {
                        dismissLoadingDialog()
                    }

                    override fun onError2(throwable: Throwable) {
                        val errMsg = (throwable as? ApiException)?.errMessage
                        if (!errMsg.isNullOrBlank()) {
                            ToastUtils2.showLongToast(errMsg)
                        }
                        binding.codeInput.isSelected = true
                    }

                    override fun onSuccess(data: LoginResult?) {
                        // A null result leaves the screen open and shows nothing.
                        data?.let {
                            AppUtil.onUserLoginSuccess(it)
                            // finish only schedules closing the activity, so the tracking call
                            // below still runs.
                            finish()

                            StatsUtil.instance.trackClick(
                                "login_succeed",
                                mutableMapOf(
                                    "platform" to "mail",
                                    "clickpos" to LoginTypeNames.describe(loginFrom)
                                )
                            )
                        }
                    }
                })
    }

    /**
     * The address gets no local check before the request. An empty gtoken is passed along.
     */
    fun requestCode() {
        binding.emailInput.isSelected = false
        val email = getEmailInput()
        showLoadingDialog()
        sendEmailCode(email, "")
    }

    /**
     * The code field is visible only between a successful code request and the next resetUi.
     */
    fun onPrimaryClick() {
        if (binding.codeInput.visibility == View.VISIBLE) {
            verifyCode()
        } else {
            requestCode()
        }
    }


    //-----------倒计时--------
    var countdownSeconds: Int = 60

    /**
     * A single shared instance, so removeCallbacks can find and cancel it.
     */
    val tickRunnable = Runnable { updateCountdown() }

    /**
     * Shows the current count, then decrements. Tracing from 2: "2s" is shown and the count drops
     * to 1, so another tick is posted. Then "1s" is set, the count drops to 0, and the text is at
     * once replaced by the resend label. The last count seen is "2s".
     */
    @SuppressLint("SetTextI18n")
    fun updateCountdown() {
        binding.tvTimer.setTextColor(getColor(R.color.CT3))
        binding.tvTimer.text = "${countdownSeconds}s"
        // Removing first keeps a call made while a tick is pending, such as from resetCountdown,
        // from starting a second chain.
        binding.root.removeCallbacks(tickRunnable)
        if (--countdownSeconds > 0) {
            // continue ticking
            binding.root.postDelayed(tickRunnable, 1000)
        } else {
            binding.tvTimer.text = getString(R.string.resent)
            binding.tvTimer.setTextColor(getColor(R.color.CT1))
            // A tap restarts the whole request flow. That flow calls resetCountdown, which removes
            // this listener.
            binding.tvTimer.setSafeClickListener {
                requestCode()
            }
        }
    }

    fun resetCountdown() {
        // updateCountdown overwrites this text with the same value right away.
        binding.tvTimer.text = "60s"
        binding.tvTimer.setOnClickListener(null)
        binding.tvTimer.visibility = View.VISIBLE
        countdownSeconds = 60
        updateCountdown()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * ThinkingData's ScreenAutoTracker reads this URL and the page properties below when recording
     * the screen.
     */
    override fun getScreenUrl(): String {
        return "beago://loginemail"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("PageName", "loginemail")
        }
    }

    //---------分界线 生命周期------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        setStatusAndNavigationBar(
            !NightModeManager.isDarkTheme(), !NightModeManager.isDarkTheme(),
            R.color.transparent, R.color.transparent,
        )
        setContentView(binding.root)
        // Must be read before any login succeeds, because the success event reports it.
        loginFrom = intent?.getSerializableExtra(EXTRA_LOGIN_FROM) as? LoginFrom
        binding.back.setSafeClickListener {
            finish()
        }

        // Each linked label has to appear word for word in the combined string for its tap handler
        // to be attached.
        binding.terms.linkifyTerms(
            // The terms follow the prefix, so that both can be found and linked in the text.
            "${getString(R.string.app_terms)} ${getString(R.string.app_terms_service)} & ${getString(R.string.app_terms_privacy_policy)}",
            getString(R.string.app_terms_service) to {
                WebViewActivity.WebViewLauncher.start(
                    this,
                    "",
                    ApiConfig.instance.getTermsUrl()
                )
            },
            getString(R.string.app_terms_privacy_policy) to {
                WebViewActivity.WebViewLauncher.start(
                    this,
                    "",
                    ApiConfig.instance.getPrivacyUrl()
                )
            }
        )


        // Email input
        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Any edit hides the sent-code tip and clears the error mark from sendEmailCode.
                binding.emailTip.visibility = View.INVISIBLE
                binding.emailInput.isSelected = false
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Only the email step uses this. In the code step the email field is disabled, so
                // it cannot compete with the code watcher.
                binding.confirm.isEnabled = !TextUtils.isEmpty(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.confirm.setSafeClickListener { onPrimaryClick() }

        // Runs after the listeners are attached, so clearing the email text here passes through
        // the watcher and leaves the button disabled.
        resetUi()
        InputDelayUtil.enableAfterDelay(binding.emailInput, 200)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending tick so it cannot update the views of a destroyed activity.
        binding.root.removeCallbacks(tickRunnable)
    }
}
