/*
 * Shows a bottom sheet where the user types feedback and sends it with ApiRepository.sendFeedback.
 * A text watcher keeps the send button and a length counter in step with the input. Sending shows
 * the activity's loading dialog if the activity is a BaseActivity. The request runs on the IO
 * thread, its result is handled on the main thread, and it is tied to the dialog's lifecycle.
 * Success closes the sheet; an error leaves it open with the text kept.
 */
package com.obvelix.app.feature.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogMyFeedbackBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.util.NightModeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.ToastUtils2
import app.util.setSafeClickListener
import analytics.StatsUtil

class FeedbackDialog(private val activity: FragmentActivity) : BaseBottomSheetDialog(activity) {

    private val binding: DialogMyFeedbackBinding by lazy {
        DialogMyFeedbackBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), R.color.Drawer)
        setContentView(binding.root)
        // Expands the sheet only when the Material container is found; skipCollapsed sends a
        // drag-down straight to hidden.
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

        binding.back.setSafeClickListener {
            cancel()
        }

        // This runs only when the text changes, so the button and counter update from the user's
        // first edit onward.
        binding.content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.content.text.isEmpty()) {
                    binding.send.isEnabled = false
                } else {
                    binding.send.isEnabled = true
                }
                // For example, 37 typed characters show "37/200"; the 200 is fixed text in the
                // counter and is not checked here.
                binding.contentLength.text = "${binding.content.text.length}/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.send.setSafeClickListener {
            (activity as? BaseActivity)?.showLoadingDialog()
            // The text is sent exactly as typed, with no trimming. cancelWhenDestroy stops the
            // request once the dialog's lifecycle is destroyed.
            ApiRepository.sendFeedback(binding.content.text.toString()).flowOn(ThreadMode2.IO)
                .cancelWhenDestroy(lifecycle)
                .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Any> {
                    override fun onComplete() {
                    }

                    // The sheet and its text stay in place after an error, so the user can resend.
                    override fun onError2(throwable: Throwable) {
                        ToastUtils2.showLongErrorToast(throwable)
                        (activity as? BaseActivity)?.dismissLoadingDialog()
                    }

                    // A toast confirms the send and the loading dialog is dismissed before the
                    // sheet closes.
                    override fun onSuccess(result: Any?) {
                        ToastUtils2.showLongToast(R.string.send_feedback_success)
                        (activity as? BaseActivity)?.dismissLoadingDialog()
                        cancel()
                    }
                })
        }

        StatsUtil.trackExpose(
            "ta_app_view", mutableMapOf(
                "PageName" to "feedback",
                "url" to "example://feedback",
                "screen_name" to FeedbackDialog::class.simpleName
            )
        )
    }
}
