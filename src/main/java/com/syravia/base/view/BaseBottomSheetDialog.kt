/*
 * Bottom sheet dialog base that applies a default theme and, once created, gives the navigation
 * bar a white background with light-bar appearance. Subclasses can call setStatusAndNavigationBar
 * after super.onCreate to replace these settings.
 */
package com.syravia.base.view

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syravia.base.R

open class BaseBottomSheetDialog(
    context: Context,
    themeResId: Int = R.style.BottomSheetDialog
) : BottomSheetDialog(context, themeResId) {

    /**
     * 设置底部导航栏颜色和对应的颜色
     */
    fun setStatusAndNavigationBar(
        LightNavigationBars: Boolean, @ColorRes navigationBarColor: Int = R.color.white
    ) {
        // Without this flag the window does not paint the system bar background itself, so the
        // colour set next would have no effect.
        getWindow()!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        getWindow()!!.navigationBarColor = getContext().getColor(navigationBarColor)
        // Passing true requests the light-bar appearance, which uses dark icons suited to a white
        // bar.
        WindowCompat.getInsetsController(getWindow()!!, getWindow()!!.decorView)
            .setAppearanceLightNavigationBars(LightNavigationBars)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 底部导航栏使用深色图标和白色背景
        setStatusAndNavigationBar(true, R.color.white)
    }
}
