/*
 * Shows a bubble tip with an underlined line of text; a tap anywhere on it runs an optional
 * callback and then closes the tip.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogMainSubscribedTipBinding
import com.lxj.xpopup.core.BubbleAttachPopupView

/**
 * 主页面-关注
 *
 * @property onClickRoot 点击事件
 */
class MainSubscribedTipDialog(context: Context, private var onClickRoot: (() -> Unit)? = null) : BubbleAttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_main_subscribed_tip
    }

    override fun onCreate() {
        super.onCreate()

        val binding = DialogMainSubscribedTipBinding.bind(popupImplView).apply {
            subscribedTip2.run {
                // OR-ing the flag adds the underline while keeping the text's existing paint
                // flags.
                paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            }
            root.setSafeClickListener {
                // The callback runs before dismiss; when onClickRoot is null, only the dismiss
                // happens.
                onClickRoot?.invoke()
                dismiss()
            }
        }

        setBubbleBgColor(context.getColor(R.color.CT1))
        setBubbleRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt())
        // Zero shadow size and zero arrow radius give a flat bubble with a sharp arrow; the 4dp
        // radius and 12dp arrow width are converted from dp.
        setBubbleShadowSize(0)
        setArrowRadius(0)
        setArrowWidth((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)).toInt())
        setBubbleShadowColor(Color.parseColor("#50000000"))
    }
}
