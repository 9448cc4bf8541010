/*
 * Shows the shared search layout inside a draggable bottom sheet. The constructor collects the
 * question, source tag, history and finish-activity flags and a search callback. onCreate copies
 * these onto the layout, builds its views and passes the callback on as the item click listener.
 * The sheet height is set twice: first in onCreate from the screen width, then in onStart to the
 * full parent height, with a peek height also based on the screen width.
 */
package com.obvelix.app.feature.search

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.ScreenUtils
import com.obvelix.app.databinding.LayoutAnswerSearchBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.R
import com.syravia.base.view.BaseBottomSheetDialog
import kotlin.math.roundToInt

class SearchDialog(
    context: Context,
    var question: String? = null,
    val hideHistory: Boolean = false,
    var ignoreFinishActivity: Boolean = false,
    var from: String? = null,
    val onSearch: ((String?, String?, String?) -> Unit)? = null)
    : BaseBottomSheetDialog(context, R.style.BottomSheetDialogAdjustPan) {

    /**
     * Inflated on first access, which happens in onCreate.
     */
    val binding: LayoutAnswerSearchBinding by lazy { LayoutAnswerSearchBinding.inflate(LayoutInflater.from(context)) }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusAndNavigationBar(true, R.color.white)

        val view: View? = findViewById(com.google.android.material.R.id.design_bottom_sheet)
        if (view != null) {
            val layoutParams = view.layoutParams
            // Sized from the screen width, not the height: a 1080-pixel-wide screen gives 972.
            layoutParams.height = (ScreenUtils.getScreenWidth() * 0.9).roundToInt()
            view.setLayoutParams(layoutParams)
            behavior.setDraggable(true)
        }

        binding.commonSearchLayout.from = from
        binding.commonSearchLayout.question = question
        binding.commonSearchLayout.ignoreFinishActivity = ignoreFinishActivity
        binding.commonSearchLayout.initViews(hideHistory)
        binding.commonSearchLayout.setOnItemClickListener(onSearch)
    }

    override fun onStart() {
        super.onStart()

        val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // onStart runs after onCreate, so this MATCH_PARENT replaces the height set there; the
        // non-null assertion throws if the sheet view is not found.
        bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // On a 1080-pixel-wide screen the collapsed sheet peeks at 918 pixels.
        bottomSheetBehavior.peekHeight = (ScreenUtils.getScreenWidth() * 0.85).roundToInt()
    }

}
