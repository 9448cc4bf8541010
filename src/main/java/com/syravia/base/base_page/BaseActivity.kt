/*
 * Gives subclasses a common Activity base with system-bar colouring, one reusable loading dialog,
 * typed view lookup, a title bar whose back button finishes the activity, and handlers on the main
 * looper. The loading dialog is created lazily on the first show and then reused, so both show
 * methods and dismissLoadingDialog act on the same instance. onDestroy dismisses that dialog and
 * clears pending mainHandler work. On API 26 only, onCreate resets the screen orientation by
 * reflection before calling super.
 */
package com.syravia.base.base_page

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import dialog.LoadingDialog
import com.syravia.base.R
import com.syravia.base.view.TitleBar

@Suppress("unused")
open class BaseActivity : AppCompatActivity() {

    /**
     * Stays null until initTitleBar runs.
     */
    var titleBar: TitleBar? = null

    /**
     * Stays null until the first show call, so dismissing before then does nothing.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Its pending callbacks and messages are all removed in onDestroy.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    val auxHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 设置状态栏和导航栏颜色
     */
    fun setStatusAndNavigationBar(
        statusBarLight: Boolean, //true：代表状态栏文字是深色，false：代表状态栏文字是浅色
        navigationBarLight: Boolean, //true：代表导航栏按钮是深色，false：代表导航栏按钮是浅色
        @ColorRes statusBarColor: Int = R.color.white,
        @ColorRes navigationBarColor: Int = R.color.white
    ) {
        // The window must draw its own system-bar backgrounds, or the two colours set below are
        // not shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Both colour parameters are resource ids resolved here, so passing a raw ARGB value
        // instead fails the resource lookup.
        window.statusBarColor = this.getColor(statusBarColor)
        window.navigationBarColor = this.getColor(navigationBarColor)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = statusBarLight
            isAppearanceLightNavigationBars = navigationBarLight
        }
    }

    /**
     * 显示loading框
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    /**
     * 显示可取消的loading框
     */
    fun showCancelableLoadingDialog(canceable: Boolean) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        // The setting stays on the reused dialog, and showLoadingDialog does not reset it, so a
        // later plain show keeps whatever was set last.
        loadingDialog!!.setCanceledOnTouchOutside(canceable)
        loadingDialog!!.show()
    }

    /**
     * 通过id获取View
     */
    fun <T : View> findViewOf(@IdRes id: Int): T {
        // T is inferred at the call site and is not checked, so asking for the wrong view type
        // fails there with a cast error. A missing id yields null.
        return findViewById(id)
    }

    /**
     * 通过反射将屏幕方向重置为未指定
     * @return true 解除成功, false 解除失败
     */
    fun unlockScreenOrientation(): Boolean {
        return try {
            // Any failure, such as a missing field or denied access, lands in the catch below and
            // returns false.
            val activityInfoField = Activity::class.java.getDeclaredField("mActivityInfo")
            activityInfoField.isAccessible = true
            val activityInfo = activityInfoField.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activityInfoField.isAccessible = false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上解除Activity的屏幕方向锁定
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // This runs before super.onCreate, so the reset is already in place when the
            // platform's onCreate reads the orientation.
            unlockScreenOrientation()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed after the platform teardown. If it was never shown, nothing
        // happens.
        dismissLoadingDialog()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 关闭显示loading框
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * 初始化View(有些时候可不重写)
     */
    open fun onInitView() { onAppBackground() }

    /**
     * 初始化数据(有些时候可不重写)
     */
    open fun onInitData() { onAppForeground() }

    // ContextHolder's activity tracker reaches these through onInitView (background) and onInitData (foreground).
    open fun onAppBackground() {}

    /**
     * Both hooks are empty by default and do nothing unless a subclass overrides them.
     */
    open fun onAppForeground() {}

    /**
     * The current layout must contain R.id.title_bar. If it does not, the lookup returns null and
     * setTitle throws.
     */
    fun initTitleBar(title: String?) {
        with(findViewOf<TitleBar>(R.id.title_bar)) {
            titleBar = this
            setTitle(title)
            setOnBackClickListener {
                finish()
            }
        }
    }
}
