/*
 * Shows a centred popup holding a select-word tip. Its single button dismisses the popup, and
 * onCreate binds the layout named by getImplLayoutId.
 */
package com.obvelix.app.feature.search_result.dialog

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutSelectWordTipBinding
import com.lxj.xpopup.core.CenterPopupView

@StabilityInferred(parameters = 0)
class SelectWordTipDialog(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val layoutLongTitleBinding = LayoutSelectWordTipBinding.bind(popupImplView)
        layoutLongTitleBinding.btnGot.setSafeClickListener{
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.layout_select_word_tip
}
