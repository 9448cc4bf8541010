/*
 * Manages the signed-in state and answers basic questions about the app. The login gate is
 * requireLogin or requireLoginOrElse: it runs the action at once when ApiConfig.hasPreferredHost()
 * is true. Otherwise it opens LoginActivity and stores the action in pendingLoginAction, and
 * onUserLoginSuccess runs that action later. Logout clears stored user data and notifications,
 * closes every tracked activity except MainActivity, and then asks for a new login. The remaining
 * members return fixed build values or query the package manager, the system settings and the
 * process.
 */
package com.obvelix.app.util

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import analytics.StatsUtil
import analytics.ThinkingDataManager
import app.answer.LoginSuccessEvent
import app.answer.LogoutEvent
import com.obvelix.app.MainActivity
import com.obvelix.app.R
import com.obvelix.app.feature.login.LoginActivity
import com.obvelix.app.feature.login.LoginFrom
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.bean.LoginResult
import app.util.AppLogger
import app.util.ContextHolder
import app.util.UserSp
import org.greenrobot.eventbus.EventBus
import push.PushManager
import java.io.File
import kotlin.system.exitProcess

object AppUtil {
    /**
     * Public and mutable, and isLoginPending simply reads it back.
     */
    var loginPending=false

    /**
     * ContextHolder.activityList holds references that are read with get(), so any entry whose
     * activity is already gone comes back null and is skipped, and MainActivity is left as the
     * only screen open.
     */
    fun finishNonMainActivities() {
        // finish all the activities except MainActivity
        ContextHolder.activityList.forEach {
            val activity = it.get()
            if (activity != null && activity !is MainActivity) {
                AppLogger.logInfo("dealLogout finishAllActivities activity=${activity.javaClass.simpleName}")
                activity.finish()
            }
        }
    }

    /**
     * cloneFilter copies only the parts of the intent used for filter matching (action, data,
     * type, component, categories), so flags are not carried over. A null intent gives an empty
     * Intent.
     */
    fun copyIntentWithExtras(intent: Intent?): Intent {
        if (intent == null) {
            return Intent()
        }
        val newIntent = intent.cloneFilter()
        if (intent.extras != null) {
            // Copies the extras into a new Bundle, so later changes to the copy do not alter the
            // source intent's extras.
            val extras = Bundle(intent.extras)
            newIntent.putExtras(extras)
        }
        return newIntent
    }

    fun onUserLoginSuccess(loginResult: LoginResult) {
        AppLogger.logInfo("AppUtil dealUserLoginSuccess")
        UserSp.userToken = loginResult.token

        // Clears the guest credentials so that the account token is the only identity left stored.
        UserSp.guestToken = ""
        UserSp.guestUid = ""

        AppDataManager.fetchUserInfo(true)
        AppDataManager.fetchHistory()
        EventBus.getDefault().post(LoginSuccessEvent())

        // Runs the action that the login gate queued, then clears it so a later login does not run
        // it a second time.
        pendingLoginAction?.invoke()
        pendingLoginAction=null
        PushManager.refresh()
    }

    /**
     * A guest login stores only the guest token and uid and leaves userToken as it is. It posts
     * the same LoginSuccessEvent as an account login, so subscribers cannot tell the two apart by
     * the event type.
     */
    fun onGuessLoginSuccess(loginResult: LoginResult) {
        AppLogger.logInfo("AppUtil dealGuessLoginSuccess")
        UserSp.guestToken = loginResult.token
        UserSp.guestUid = loginResult.userId
        AppDataManager.setLoginCheckPending()
        PushManager.refresh()
        ThinkingDataManager.setUserProperties()

        EventBus.getDefault().post(LoginSuccessEvent())
    }

    fun onLogout() {
        AppLogger.logInfo("AppUtil dealLogout")
        // Storage is cleared before LogoutEvent is posted, so subscribers that read UserSp see it
        // already empty.
        UserSp.clear()
        AppPreferences.clear()
        val context = ContextHolder.context
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        EventBus.getDefault().post(LogoutEvent())

        AppDataManager.clearSessionData()

        finishNonMainActivities()
        StatsUtil.logout()
        AppDataManager.requestLogin()
    }

    /**
     * negativeAction runs immediately even when no activity is in front. The block is queued only
     * when LoginActivity can actually be started; otherwise it is dropped.
     */
    fun requireLoginOrElse(
        block: () -> Unit,
        negativeAction: () -> Unit, // Action to execute if login is not satisfied
        loginFrom: LoginFrom? = null,
    ) {
        if (!ApiConfig.hasPreferredHost()) {
            negativeAction.invoke() // Execute the action if login is not satisfied
            // start login page
            val activity = ContextHolder.currentActivity
            if (activity != null) {
                LoginActivity.start(activity, loginFrom)
                pendingLoginAction = block // Queue the block for later execution
            }
        } else {
            block.invoke()
        }
    }

    /**
     * Holds a single action, so a second gated call made before login completes replaces the first
     * one.
     */
    var pendingLoginAction: (() -> Unit)? = null

    fun requireLogin(
        block: () -> Unit,
        loginFrom: LoginFrom? = null,
    ) {
        if (!ApiConfig.hasPreferredHost()) {
            // start login page
            val activity = ContextHolder.currentActivity
            // With no current activity, nothing is started and the block is discarded.
            if (activity != null) {
                LoginActivity.start(activity, loginFrom)
                pendingLoginAction = block // Queue the block for later execution
            }
        } else {
            block.invoke()
        }
    }

    /**
     * Starts from the app_name string resource and replaces it with the label from the package
     * manager. If the package is not found, the resource value is kept.
     */
    val appName: String
        get() {
            val resources = ContextHolder.context
            val pm = resources.packageManager
            var appName = resources.getString(R.string.app_name)
            try {
                val packageInfo = pm.getApplicationInfo(resources.packageName, 0)
                val applicationName = pm.getApplicationLabel(packageInfo)
                appName = applicationName as String // cast to string as well
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return appName
        }
    /**
     * These are fixed values that do not depend on the installed package; openAppSettings uses
     * this packageName.
     */
    val productName: String
        get() = "beago"

    val versionCode: Int
        get() = 40

    val versionName: String
        get() = "2.0.0"

    val packageName: String
        get() = "com.beago.ai"

    val marketChannel: String
        get() = "GooglePlay"

    /**
     * Application.getProcessName exists only from API 28 onward, so older versions get null.
     */
    val processName: String?
        get() = if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            null
        }

    /**
     * Uses the external cache directory first, and falls back to the internal cacheDir when
     * externalCacheDir is null, for example when external storage is unavailable.
     */
    fun getCacheDirectory(context: Context): File? {
        var cacheDir: File? = null
        if (cacheDir == null) {
            cacheDir = context.externalCacheDir
        }
        if (cacheDir == null) {
            cacheDir = context.cacheDir
        }
        return cacheDir
    }

    val isLoginPending
        get() = loginPending

    fun isTestMode(): Boolean = false

    val isReleaseBuild: Boolean
        get() = true

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        // Does nothing when no activity is in front.
        ContextHolder.currentActivity?.startActivity(intent)
    }

    fun killApp() {
        Process.killProcess(Process.myPid())
        // Exits with status 1 right after sending the kill signal to its own pid.
        exitProcess(1)
    }
}
