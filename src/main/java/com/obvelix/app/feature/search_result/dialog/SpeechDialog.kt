/*
 * Hosts a speech input view in a bottom sheet that opens fully expanded at 85% of the screen
 * height. The view's search callback passes the recognized text to onSearch and then closes the
 * dialog. The speech view is resumed in onCreate and released by the dismiss listener, so each
 * dismissal frees it.
 */
package com.obvelix.app.feature.search_result.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.annotation.SuppressLint
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogSpeechBinding
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.TrackSourceKeys
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.view.BaseBottomSheetDialog

/**
 * onSearch receives the text produced by the speech view, and only while the dialog is showing.
 */
class SpeechDialog(
    context: Context, val onSearch: (String) -> Unit
) : BaseBottomSheetDialog(context) {
    private val binding: DialogSpeechBinding by lazy {
        DialogSpeechBinding.inflate(LayoutInflater.from(context))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), R.color.Drawer)

        if (findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) != null
        ) {
            val layoutParams =  findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )!!.layoutParams
            // The sheet height is 85% of the display height, truncated by toInt. For example, 2000
            // pixels gives 1700.
            val params = context.resources.displayMetrics.heightPixels * 0.85
            layoutParams.height = params.toInt()
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                .layoutParams = layoutParams
            behavior.apply {
                // The sheet opens expanded, and skipCollapsed makes it skip the collapsed state
                // when it is hidden.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }

        binding.speech.setSearchSource(TrackSourceKeys.searchLanding) {
            // Ignore results arriving after the hosting activity is gone
            if (context is Activity) {
                // When the hosting activity is destroyed, the callback returns before both
                // onSearch and dismiss.
                if ((context as Activity?)!!.isDestroyed) return@setSearchSource
            }
            if (isShowing) {
                onSearch(it)
            }
            try {
                // dismiss is wrapped so that an exception from it is printed instead of being
                // thrown out of the speech callback.
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // resume is called only after the search callback has been registered.
        binding.speech.resume()

        setOnDismissListener {
            binding.speech.release()
        }
    }
}
