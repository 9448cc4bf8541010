/*
 * Shows a bottom-sheet login dialog that offers Google or email sign-in and reports cancels,
 * button taps and successful logins through StatsUtil. onCreate does all the setup. It inflates
 * the layout, forces the sheet open, hooks cancel tracking, picks the source icon from loginFrom,
 * links the terms text and wires both buttons. A Google tap runs GoogleAuthHelp, and the ID token
 * it yields goes to loginWithIdToken for the server call. The dismissedByUser flag is shared by
 * onBackPressed, the drag callback and the cancel listener, so a back or drag cancel is not also
 * reported as blank.
 */
package com.obvelix.app.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import analytics.StatsUtil
import app.util.AppLogger
import app.util.ToastUtils2
import app.util.setSafeClickListener
import androidx.fragment.app.FragmentActivity
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogLoginBinding
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.LoginResult
import com.obvelix.app.util.AppUtil
import com.obvelix.app.util.GoogleAuthHelp
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.TextFormatter
import com.obvelix.app.web.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

class LoginDialog(
    private val activity: FragmentActivity,
    private var loginFrom: LoginFrom? = null,
) : BaseBottomSheetDialog(activity) {

    /**
     * Inflated lazily on first use. The setContentView call in onCreate is the first access, so
     * the root attached there is the same instance every later binding lookup reads.
     */
    private val binding by lazy {
        DialogLoginBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Assigned in onCreate before the Google button gets its listener, so the click handler never
     * sees it uninitialized.
     */
    private lateinit var googleAuthHelp: GoogleAuthHelp

    // Set once a cancel was already reported, so the cancel listener does not report it again
    private var dismissedByUser = false

    /**
     * Sends the Google ID token to the server on the IO thread and handles the outcome on the main
     * thread. The subscription is cancelled when lifecycle is destroyed. A null result is ignored,
     * while a non-null one is handed to AppUtil and counted as login_succeed with platform google
     * and the dialog's clickpos.
     */
    private fun loginWithIdToken(idToken: String) {
        ApiRepository.loginWithGoogle(idToken)
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<LoginResult> {
                // Errors only show a long toast; nothing here closes the dialog, so the user can
                // tap a login button again.
                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                }

                override fun onSuccess(result: LoginResult?) {
                    if (result != null) {
                        AppUtil.onUserLoginSuccess(result)
                        StatsUtil.instance.trackClick(
                            "login_succeed",
                            mutableMapOf(
                                "platform" to "google",
                                "clickpos" to describe(loginFrom),
                            ),
                        )
                    }
                }

                // Hides the loading dialog only when the host activity is a BaseActivity; with any
                // other activity this does nothing.
                override fun onComplete() {
                    (activity as? BaseActivity)?.dismissLoadingDialog()
                }
            })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppLogger.logInfo("click_login_cancelbtn hh onBackPressed")
        // Back cancels are reported with clickpos back. Setting dismissedByUser keeps the cancel
        // listener from reporting the same cancel again as blank.
        StatsUtil.instance.trackClick("click_login_cancelbtn", mutableMapOf("clickpos" to "back"))
        dismissedByUser = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), R.color.Drawer)

        setContentView(binding.root)

        // The behavior is configured only when the sheet container view is found. Starting
        // expanded with skipCollapsed means a downward drag goes straight to hidden instead of
        // stopping at a collapsed height.
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true

                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    // Marks that a drag happened, so STATE_HIDDEN is reported as a drag cancel
                    // only after a drag. A hide from any other cause skips that report. The flag
                    // is reset after reporting, so a later hide needs a new drag.
                    var dragged = false
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                AppLogger.logInfo("addBottomSheetCallback onStateChanged STATE_HIDDEN")
                                if (dragged) {
                                    dragged = false
                                    StatsUtil.instance.trackClick("click_login_cancelbtn", mutableMapOf("clickpos" to "drag"))
                                    dismissedByUser = true
                                    AppLogger.logInfo("click_login_cancelbtn hh drag")
                                }
                            }

                            BottomSheetBehavior.STATE_DRAGGING -> {
                                AppLogger.logInfo("addBottomSheetCallback onStateChanged STATE_DRAGGING")
                                dragged = true
                            }

                            BottomSheetBehavior.STATE_SETTLING -> {
                                AppLogger.logInfo("addBottomSheetCallback onStateChanged STATE_SETTLING")
                            }

                            BottomSheetBehavior.STATE_EXPANDED -> {
                                AppLogger.logInfo("addBottomSheetCallback onStateChanged STATE_EXPANDED")
                            }

                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                AppLogger.logInfo("addBottomSheetCallback onStateChanged STATE_COLLAPSED")
                            }

                            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                                AppLogger.logInfo("addBottomSheetCallback onStateChanged STATE_HALF_EXPANDED")
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }

        setOnCancelListener { di ->
            AppLogger.logInfo("click_login_cancelbtn hh setOnCancelListener")
            // Reports clickpos blank only when neither back nor drag has already reported the
            // cancel and ApiConfig has no preferred host; otherwise the cancel is only logged.
            if (!dismissedByUser && !ApiConfig.instance.hasPreferredHost()) {
                StatsUtil.instance.trackClick("click_login_cancelbtn", mutableMapOf("clickpos" to "blank"))
            }
        }

        // Both null and other show the default icon. Each named source shows the specific icon
        // with its own drawable. Any other value leaves both views as the layout set them.
        when (loginFrom) {
            null, LoginFrom.other -> {
                binding.loginFromIcon.visibility = View.GONE
                binding.loginFromIconDefault.visibility = View.VISIBLE
            }

            LoginFrom.profile -> {
                binding.loginFromIcon.visibility = View.VISIBLE
                binding.loginFromIconDefault.visibility = View.GONE
                binding.loginFromIcon.setImageResource(R.drawable.login_from_my)
            }

            LoginFrom.history -> {
                binding.loginFromIcon.visibility = View.VISIBLE
                binding.loginFromIconDefault.visibility = View.GONE
                binding.loginFromIcon.setImageResource(R.drawable.login_from_history)
            }

            LoginFrom.collection -> {
                binding.loginFromIcon.visibility = View.VISIBLE
                binding.loginFromIconDefault.visibility = View.GONE
                binding.loginFromIcon.setImageResource(R.drawable.login_from_favorite)
            }

            LoginFrom.like -> {
                binding.loginFromIcon.visibility = View.VISIBLE
                binding.loginFromIconDefault.visibility = View.GONE
                binding.loginFromIcon.setImageResource(R.drawable.login_from_like)
            }

            LoginFrom.publish -> {
                binding.loginFromIcon.visibility = View.VISIBLE
                binding.loginFromIconDefault.visibility = View.GONE
                binding.loginFromIcon.setImageResource(R.drawable.login_from_publish)
            }

            else -> {
                // do nothing
            }
        }

        TextFormatter.linkifyTerms(
            binding.terms,
            // The terms follow the prefix, so that both can be found and linked in the text.
            "${context.getString(R.string.app_terms1)} ${context.getString(R.string.app_terms_service)} & ${context.getString(R.string.app_terms_privacy_policy)}",
            context.getString(R.string.app_terms_service) to {
                // Both links read their URL from ApiConfig when tapped, so they follow the
                // config's value at click time rather than at dialog creation.
                WebViewActivity.start(activity, "", ApiConfig.instance.termsUrl)
            },
            context.getString(R.string.app_terms_privacy_policy) to {
                WebViewActivity.start(activity, "", ApiConfig.instance.privacyUrl)
            },
        )

        googleAuthHelp = GoogleAuthHelp(activity)

        // The click is tracked at once, before sign-in returns, so click_login_google counts taps
        // rather than completed sign-ins. Only a token delivered to the callback reaches
        // loginWithIdToken.
        binding.googleLogin.setSafeClickListener {
            googleAuthHelp.signIn {
                loginWithIdToken(it)
            }

            StatsUtil.instance.trackClick("click_login_google", mutableMapOf("clickpos" to describe(loginFrom)))
        }

        binding.emailLogin.setSafeClickListener {
            // Opens the email login screen with the same loginFrom; nothing here dismisses the
            // dialog, so it stays open behind the new screen.
            LoginByEmailActivity.start(activity, loginFrom)

            StatsUtil.instance.trackClick("click_login_email", mutableMapOf("clickpos" to describe(loginFrom)))
        }
    }
}
