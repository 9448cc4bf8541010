/*
 * Shows a tap-to-close bubble tip whose text comes from the home channel configuration, styled
 * with the Drawer color.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogMainSubscribeUpdateTipBinding
import com.obvelix.app.net.bean.HomeConfigChannels
import com.lxj.xpopup.core.BubbleAttachPopupView

/**
 * 主页面-点击 关注 的气泡提醒
 *
 */
class MainSubscribeUpdateTipDialog(context: Context, val homeConfigChannels: HomeConfigChannels?) : BubbleAttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_main_subscribe_update_tip
    }

    override fun onCreate() {
        super.onCreate()

        val binding = DialogMainSubscribeUpdateTipBinding.bind(popupImplView).apply {
            root.setSafeClickListener {
                dismiss()
            }

            // With a null homeConfigChannels or a null home, the text is set to null and shows
            // empty.
            redDotText.setText(homeConfigChannels?.let { homeConfigChannels ->
                homeConfigChannels.home?.redDotText
            })
        }

        // Unlike the other two tips, no shadow size is set here, so the base class default
        // applies.
        setBubbleBgColor(context.getColor(R.color.Drawer))
        // A 4dp radius and a 12dp arrow width, converted to pixels with the system display
        // metrics.
        setBubbleRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt())
        setArrowWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt())
        setBubbleShadowColor(Color.parseColor("#50000000"))
    }
}
