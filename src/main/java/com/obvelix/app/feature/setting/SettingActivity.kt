package com.obvelix.app.feature.setting

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivitySettingBinding
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.util.AppUtil
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.web.WebViewActivity
import com.syravia.base.base_page.BaseActivity
import analytics.StatsUtil
import app.util.AppLogger
import common.SwitchStore
import app.util.UserSp
import app.util.setSafeClickListener
import java.util.Locale
import org.json.JSONObject

/**
 * Settings screen that wires each row to a dialog, web page or stored preference and reports the
 * page to the ThinkingData screen tracker; the speech language list and selection are rebuilt by
 * refreshLanguage and shared with the speech language dialog.
 */
class SettingActivity:BaseActivity(), ScreenAutoTracker {
	private lateinit var binding:ActivitySettingBinding
	/**
	 * Not cleared by refreshLanguage, so an earlier selection stays until a later match overwrites
	 * it.
	 */
	private var selectedLocale: Locale? = null
	private val locales = mutableListOf<Locale>()

	override fun onCreate(savedInstanceState:Bundle?){
		super.onCreate(savedInstanceState)
		val systemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
		enableEdgeToEdge(navigationBarStyle = systemBarStyle)
		setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), !NightModeManager.isDarkTheme(), R.color.transparent, R.color.transparent)

		binding = ActivitySettingBinding.inflate(layoutInflater)
		setContentView(binding.root)

		binding.back.setSafeClickListener { finish() }


		// The version is shown as name followed by code in parentheses, e.g. versionName 1.2.0 and
		// versionCode 42 give "1.2.0(42)".
		binding.version.text = getString(R.string.version_name, AppUtil.versionName + "(" + AppUtil.versionCode + ")")
		binding.copyright.text = getString(R.string.copyright_tip, AppUtil.appName)
		binding.account.text = UserSp.getUserEmail()
		// The account row is hidden when the stored email is null or empty.
		binding.accountLayout.visibility = if (UserSp.getUserEmail().isNullOrEmpty()) View.GONE else View.VISIBLE

		binding.more.setSafeClickListener {
			val view = LayoutInflater.from(this).inflate(R.layout.my_more, null)
			val popWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

			popWindow.isFocusable = true
			popWindow.isOutsideTouchable = true
			popWindow.isTouchable = true

			val dis = 8
			// Converts 8 dp to whole pixels using the system density, e.g. density 2.75 gives 22
			// px.
			val elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dis.toFloat(), Resources.getSystem().displayMetrics).toInt()
			popWindow.elevation = elevation.toFloat()
			popWindow.setBackgroundDrawable(null)

			val layoutClear: View = view.findViewById(R.id.delete_account_layout)
			layoutClear.setSafeClickListener {
				// The popup is dismissed before the delete dialog opens so the two are never shown
				// together.
				popWindow.dismiss()
				DeleteAccountDialog(this).show()
				StatsUtil.trackClick("click_setting_deleteaccount", null)
			}

			popWindow.showAsDropDown(binding.more)
			StatsUtil.trackClick("click_setting_more", null)
		}

		binding.appLanguageLayout.setSafeClickListener {
			ChangeAppLanguageDialog(this).show()
		}

		// 设置默认语言
		val defaultLocale = Locale.getDefault()
		// For a default locale of en-US this gives "English(English)".
		val displayName = "${defaultLocale.displayLanguage}(${defaultLocale.getDisplayLanguage(defaultLocale)})"
		binding.appLanguageName.text = displayName
		// Fills locales and selectedLocale here so the speech dialog below always receives a
		// populated list.
		refreshLanguage()

		// 语音识别语言
		binding.speechLanguageLayout.setSafeClickListener {
			// Passes the shared list and current selection; the callback reruns refreshLanguage so
			// the label follows any new saved choice.
			ChangeSpeechLanguageDialog(this, { refreshLanguage() }, locales, selectedLocale).show()
		}

		// The switch itself is disabled so taps land on the cover view; its checked state is read
		// from SwitchStore here and in onStart, not in the cover's listener.
		binding.switchBtn.isEnabled = false
		binding.switchBtn.isChecked = SwitchStore.isChecked()
		binding.switchBtnCover.setSafeClickListener {
			SwitchStore.toggle()
		}

		binding.feedbackLayout.setSafeClickListener {
			FeedbackDialog(this).show()
		}

		binding.userProtocolLayout.setSafeClickListener {
			WebViewActivity.start(this, "", ApiConfig.getTermsUrl())
		}

		binding.privacyPolicyLayout.setSafeClickListener {
			WebViewActivity.start(this, "", ApiConfig.getPrivacyUrl())
		}

		binding.logOutLayout.setSafeClickListener {
			showLogoutDialog()
		}

		// Marks the stored theme before any option is tapped.
		updateThemeSelection()

		binding.systemDefaultMode.setSafeClickListener {
			NightModeManager.setFollowSystemMode()
			updateThemeSelection()
		}
		binding.dayMode.setSafeClickListener {
			NightModeManager.setLightMode()
			updateThemeSelection()
		}
		binding.nightMode.setSafeClickListener {
			NightModeManager.setDarkMode()
			updateThemeSelection()
		}
	}

	override fun onStart() {
		super.onStart()
		binding.switchBtn.isChecked = SwitchStore.isChecked()
	}

	/**
	 * Highlights exactly one option with the selected background and bold text; if none of the
	 * three checks is true, the views are left as they were.
	 */
	private fun updateThemeSelection() {
		if (NightModeManager.isFollowSystem()) {
			binding.systemDefaultMode.setBackgroundResource(R.drawable.theme_switch_bg_selected)
			binding.dayMode.background = null
			binding.nightMode.background = null

			binding.systemDefaultMode.setTypeface(null, Typeface.BOLD)
			binding.dayMode.setTypeface(null, Typeface.NORMAL)
			binding.nightMode.setTypeface(null, Typeface.NORMAL)
		} else if (NightModeManager.isLightMode()) {
			binding.systemDefaultMode.background = null
			binding.dayMode.setBackgroundResource(R.drawable.theme_switch_bg_selected)
			binding.nightMode.background = null

			binding.systemDefaultMode.setTypeface(null, Typeface.NORMAL)
			binding.dayMode.setTypeface(null, Typeface.BOLD)
			binding.nightMode.setTypeface(null, Typeface.NORMAL)
		} else if (NightModeManager.isDarkMode()) {
			binding.systemDefaultMode.background = null
			binding.dayMode.background = null
			binding.nightMode.setBackgroundResource(R.drawable.theme_switch_bg_selected)

			binding.systemDefaultMode.setTypeface(null, Typeface.NORMAL)
			binding.dayMode.setTypeface(null, Typeface.NORMAL)
			binding.nightMode.setTypeface(null, Typeface.BOLD)
		}
	}

	private fun refreshLanguage() {
		// "in" is the code Java reports for Indonesian.
		val appLocales = mutableSetOf("en", "ar", "hi", "in", "pt", "zh") // 当前APP就支持这些语言
		val spLocale = UserSp.getAppLanguage() //语音
		AppLogger.logInfo("spLocale=$spLocale")

		val defaultLocale: Locale = Locale.getDefault()
		AppLogger.logInfo("Language hh - getDefault= ${defaultLocale.language}-${defaultLocale.country}")

		locales.clear()
		// Only locales with a country are kept, e.g. plain "en" is skipped while "en-US" is
		// listed.
		Locale.getAvailableLocales().forEach { locale->
			if (appLocales.contains(locale.language)) {
				if (locale.country.isNotEmpty()) {
					locales.add(locale)

					// With a saved choice, language, country and full tag must all match, so
					// "zh-Hans-CN" and "zh-CN" are told apart.
					if (spLocale != null) {
						if (spLocale.languageCode == locale.language
							&& spLocale.countryCode == locale.country && spLocale.languageTagCode == locale.toLanguageTag()) {
							selectedLocale = locale
						}
					} else if (defaultLocale.language == locale.language && defaultLocale.country == locale.country) {
						if (selectedLocale == null) selectedLocale = locale

						if (defaultLocale.language == locale.language && defaultLocale.country == locale.country
							&& defaultLocale.toLanguageTag() == locale.toLanguageTag()) {
							selectedLocale = locale
						}
					}
				}
			}
		}

		selectedLocale?.let {
			// Display name in the default locale followed by the language in its own locale, e.g.
			// "English (United States)(English)".
			val displayName = "${it.displayName}(${it.getDisplayLanguage(it)})"
			binding.speechLanguageName.text = displayName
		} ?: run {
			// Clears the label when no locale matched.
			binding.speechLanguageName.text = ""
		}
	}

	fun logLocaleInfo(languageCode: String) {
		// The code is used as the country with an empty language, so the language and
		// displayLanguage values in the log come out empty.
		val locale = Locale("", languageCode)
		val str = "displayLanguage=${locale.displayLanguage} displayLanguage2=${locale.getDisplayLanguage(locale)}" +
				"  language=${locale.language}  displayName=${locale.displayName} displayCountry=${locale.displayCountry}" +
				" country=${locale.country}"
		AppLogger.logInfo("Language hh - $str")
	}

	private fun showLogoutDialog(){
		AlertDialog.Builder(this).apply {
			setTitle(R.string.log_out)
			setMessage(R.string.log_out_tip_describe)
			setPositiveButton(R.string.confirm) { dialog, _ ->
				dialog.cancel()
				// The dialog is closed before AppUtil.onLogout runs.
				AppUtil.onLogout()
			}
			setNegativeButton(R.string.cancel) { dialog, _ ->
				dialog.cancel()
			}
		}.create().show()

		// Recorded when the dialog is shown, whether or not the user confirms.
		StatsUtil.trackClick("click_setting_signout", null)
	}


	/**
	 * Screen identifier reported to the ThinkingData auto tracker for this page.
	 */
	override fun getScreenUrl(): String {
		return "beago://setting"
	}

	/**
	 * Properties the tracker attaches to this page, here only the page name.
	 */
	override fun getTrackProperties(): JSONObject {
		val properties = JSONObject()
		properties.put("PageName", "setting")
		return properties
	}

	companion object {
		/**
		 * Opens this screen from any context with a plain explicit intent and no extras.
		 */
		fun start(ctx: Context){
			ctx.startActivity(Intent(ctx, SettingActivity::class.java))
		}
	}
}
