/*
 * Shows the full text of a title in a full-screen popup with a close button. onCreate binds the
 * view built from getImplLayoutId, so both must refer to the same layout.
 */
package com.obvelix.app.feature.search_result.dialog

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutLongTitleBinding
import com.lxj.xpopup.impl.FullScreenPopupView

@StabilityInferred(parameters = 0)
class LongTitleFloatDialog(context: Context, val title: String) : FullScreenPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val layoutLongTitleBinding = LayoutLongTitleBinding.bind(popupImplView)
        layoutLongTitleBinding.title.text = title
        // The click handler goes through setSafeClickListener rather than a plain listener.
        layoutLongTitleBinding.close.setSafeClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.layout_long_title


}
