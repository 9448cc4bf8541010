/*
 * Shows a tap-to-close bubble tip that points at an anchor, styled with the CT1 color and a
 * translucent shadow.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogLookMySubscriptionsTipBinding
import com.lxj.xpopup.core.BubbleAttachPopupView

/**
 * 点击 关注提示 的小气泡
 *
 */
class LookMySubscriptionsTipDialog(context: Context) : BubbleAttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_look_my_subscriptions_tip
    }

    override fun onCreate() {
        super.onCreate()

        // Binds to the view the base class already inflated from getImplLayoutId instead of
        // inflating a second copy.
        val binding = DialogLookMySubscriptionsTipBinding.bind(popupImplView)

        binding.root.setSafeClickListener {
            dismiss()
        }

        setBubbleBgColor(context.getColor(R.color.CT1))
        // Sizes are given in dp and converted with the system display metrics: a 4dp corner
        // radius, a 12dp shadow and a 12dp arrow width.
        setBubbleRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics()).toInt())
        setBubbleShadowSize((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().getDisplayMetrics())).toInt())
        setArrowWidth((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().getDisplayMetrics())).toInt())
        setBubbleShadowColor(Color.parseColor("#50000000"))
    }
}
