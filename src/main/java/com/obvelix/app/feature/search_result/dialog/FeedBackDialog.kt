/*
 * Shows a bottom-sheet form where the user ticks issue checkboxes and/or types free text about a
 * post, then sends it as a dislike report. Checkbox changes feed selectedIssues through one shared
 * listener, and onSubmitClick reads that set together with the text field. The request runs on the
 * IO dispatcher, and its result comes back on the main thread to FeedBackSubmitCallback, which
 * closes the sheet only on success. The listeners are attached in onCreate, so nothing can be
 * submitted before the dialog has been created.
 */
package com.obvelix.app.feature.search_result.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.children
import app.util.ToastUtils2
import com.blankj.utilcode.util.ToastUtils
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogFeedbackBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.view.HightLightCheckbox
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

@StabilityInferred(parameters = 0)
class FeedBackDialog(
    val activity: Activity,
    val postData: PostData?
) : BaseBottomSheetDialog(activity) {
    /**
     * The binding is inflated lazily, on first access, from the dialog's context, so it is created
     * no earlier than onCreate's setContentView.
     */
    private val bindingLazy: Lazy<DialogFeedbackBinding> = lazy {
        DialogFeedbackBinding.inflate(
            LayoutInflater.from(context)
        )
    }
    private val binding: DialogFeedbackBinding get() = bindingLazy.value

    /**
     * Holds the value of each checked box. Because it is a set, ticking the same value twice
     * leaves one entry. Iteration order is the order the boxes were checked.
     */
    val selectedIssues = mutableSetOf<String>()

    /**
     * One listener instance is shared by every checkbox; only the value passed in tells the boxes
     * apart.
     */
    val checkChangeListener: HightLightCheckbox.OnCheckChangeListener =
        HightLightCheckbox.OnCheckChangeListener { value, checked ->
            if (checked) {
                selectedIssues.add(value)
            } else {
                selectedIssues.remove(value)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is the negation of the light-theme check, so it is true in dark mode.
        setStatusAndNavigationBar(!NightModeManager.isLightTheme(), R.color.Drawer)
        setContentView(binding.root)

        // The sheet settings are applied only when the Material bottom-sheet container is present
        // in the dialog.
        val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // The sheet opens fully expanded, skips the collapsed state when hidden, and cannot be
            // dragged, so it can only be closed with the close button or other dialog dismissal.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // Keep the parent from intercepting touches while the text field is being scrolled
        binding.editText.setOnTouchListener(
            View.OnTouchListener { view, motionEvent ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                // Masking drops the pointer-index bits so a plain ACTION_UP is recognised; that is
                // the only point where the parent may intercept again.
                if ((motionEvent.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false lets the EditText still handle the touch itself (cursor,
                // scrolling).
                false
            })
        binding.editText.clearFocus()

        binding.close.setOnClickListener(this::onCloseClick)
        binding.btnSend.setOnClickListener(this::onSubmitClick)

        // Only direct children of checkBoxArea are scanned; any child that is not a
        // HightLightCheckbox is skipped.
        for (cb in binding.checkBoxArea.children) {
            if (cb !is HightLightCheckbox) {
                continue
            }
            cb.setOnCheckChangeListener(checkChangeListener)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSubmitClick(view: View) {
        // Checked values are joined with "|", e.g. {"spam", "wrong"} becomes "spam|wrong". With
        // nothing checked the result is empty.
        val issue = selectedIssues.joinToString(separator = "|")
        val content = binding.editText.text.toString();
        // The request is sent if at least one box is checked or the text field is non-empty. When
        // both are empty, a toast is shown and nothing is sent.
        if (issue.isEmpty() && content.isEmpty()) {
            ToastUtils2.showLongToast(R.string.no_issue_selected)
            return
        }
        // postData may be null, in which case a null id is passed on.
        ApiRepository.dislikePost(postData?.id, content, subType = issue)
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(
                ThreadMode2.MAIN,
                FeedBackSubmitCallback(
                    this
                )
            )
    }


    class FeedBackSubmitCallback(private val dialog: FeedBackDialog) :
        ZFlow.ResultCallback<Any> {
        /**
         * On failure only a short toast is shown, and the dialog stays open so the user can send
         * again.
         */
        override fun onError2(throwable: Throwable) {
            ToastUtils.showShort("faild");
        }

        /**
         * On success the sheet is dismissed first, then the confirmation toast is shown.
         */
        override fun onSuccess(result: Any?) {
            dialog.dismiss()
            ToastUtils.showShort(R.string.feedback_success_tip)
        }
    }
}
