/*
 * Shows a bottom sheet with a single text block that opens fully expanded.
 */
package com.obvelix.app.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogIntroductionBinding
import com.obvelix.app.util.NightModeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.view.BaseBottomSheetDialog

class IntroductionDialog(private val activity: Activity, private val introduction: String) : BaseBottomSheetDialog(activity) {

    private val binding: DialogIntroductionBinding by lazy {
        DialogIntroductionBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), R.color.Drawer)
        setContentView(binding.root)
        // Expands the sheet and sets skipCollapsed only when the material bottom sheet container
        // is found, so dragging down dismisses it instead of stopping at a collapsed height.
        findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.let { dialogView ->
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        // By this point the lazy binding has already been inflated, by the binding.root access in
        // setContentView.
        binding.introduction.text = introduction
    }

}
