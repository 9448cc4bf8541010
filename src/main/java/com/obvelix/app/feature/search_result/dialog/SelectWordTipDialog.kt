package com.obvelix.app.feature.search_result.dialog

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutSelectWordTipBinding
import com.lxj.xpopup.core.CenterPopupView

@StabilityInferred(parameters = 0)
class SelectWordTipDialog(context: Context) : CenterPopupView(context) {
    override fun E() {
        super.E()
        // This binds the existing popupImplView, so layout_select_word_tip must contain btnGot.
        val layoutLongTitleBinding = LayoutSelectWordTipBinding.bind(popupImplView)
        layoutLongTitleBinding.btnGot.setSafeClickListener{
            o()
        }
    }

    override fun getImplLayoutId() = R.layout.layout_select_word_tip
}
