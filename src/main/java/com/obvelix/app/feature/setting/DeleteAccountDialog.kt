/*
 * Shows a bottom sheet for deleting the signed-in account: it displays the default avatar,
 * nickname and email, and asks for confirmation in a second dialog before anything is sent.
 * Confirming calls ApiRepository.deleteAccount on the IO thread and handles the result on the main
 * thread. The activity's loading dialog is shown only if the activity is a BaseActivity, and it is
 * hidden on both success and error. On success the sheet closes and AppUtil.onLogout runs; on
 * error the sheet stays open.
 */
package com.obvelix.app.feature.setting

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogDeleteAccountBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.util.AppUtil
import com.obvelix.app.util.AvatarHelper
import com.obvelix.app.util.NightModeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.UserSp
import app.util.setSafeClickListener
import app.util.ToastUtils2
import analytics.StatsUtil
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform

class DeleteAccountDialog(private val activity: FragmentActivity) : BaseBottomSheetDialog(activity) {

    /**
     * Inflated on first access, which is in onCreate, using the dialog's own context.
     */
    private val binding: DialogDeleteAccountBinding by lazy {
        DialogDeleteAccountBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), R.color.Drawer)
        setContentView(binding.root)
        // The sheet is forced open only when the Material bottom sheet container exists.
        // skipCollapsed makes a downward drag hide the sheet instead of stopping at a collapsed
        // height.
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

        binding.back.setSafeClickListener {
            cancel()
        }

        // Glide ties this request to the view and crops the avatar to a circle.
        Glide.with(binding.root)
            .load(AvatarHelper.resolveDefaultAvatar())
            .transform(CircleCropTransform())
            .into(binding.avatar)

        // These values are read once when the sheet is created and are not refreshed while it is
        // open.
        binding.nickname.text = UserSp.userNickname
        binding.email.text = UserSp.userEmail

        // Inside the Builder's apply block and the callback object, `this` is not this sheet. This
        // local keeps a reference the success callback can close.
        var deleteDialog: DeleteAccountDialog? = this
        binding.delete.setSafeClickListener {
            AlertDialog.Builder(activity).apply {
                setTitle(R.string.delete_account_tip_title)
                setMessage(R.string.delete_account_tip_content)
                // Closes only the confirmation dialog; the sheet stays visible under the loading
                // dialog.
                setPositiveButton(R.string.confirm) { dialog, _ ->
                    dialog.cancel()
                    (activity as? BaseActivity)?.showLoadingDialog()
                    ApiRepository.deleteAccount().flowOn(ThreadMode2.IO)
                        .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Any> {
                            override fun onComplete() {
                            }

                            // The sheet stays open after an error, so the user can try again.
                            override fun onError2(throwable: Throwable) {
                                ToastUtils2.showLongErrorToast(throwable)
                                (activity as? BaseActivity)?.dismissLoadingDialog()
                            }

                            // The sheet closes first, then the toast shows, then the logout runs,
                            // and the loading dialog is dismissed last.
                            override fun onSuccess(result: Any?) {
                                deleteDialog?.cancel()
                                ToastUtils2.showLongToast(R.string.delete_account_success_tip)
                                AppUtil.onLogout()
                                (activity as? BaseActivity)?.dismissLoadingDialog()
                            }
                        })
                }
                // Cancelling only dismisses the confirmation and leaves the sheet open.
                setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.cancel()
                }
                create().show()
            }
        }

        // An exposure event is logged every time onCreate runs for this sheet.
        StatsUtil.trackExpose(
            "ta_app_view", mutableMapOf(
                "PageName" to "destory",
                "url" to "example://destory",
                "screen_name" to DeleteAccountDialog::class.simpleName
            )
        )
    }
}
