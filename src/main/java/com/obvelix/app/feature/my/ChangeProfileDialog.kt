/*
 * A bottom sheet dialog that lets the user shuffle a preset grayscale avatar and edit a nickname,
 * then sends both to the server. onCreate wires the views: c cancels, e picks a random avatar
 * index into avatarIndex and animates view b, typing in i updates the counter g, and j submits.
 * saveProfile shows the host's loading dialog and subscribes ProfileSaveCallback on the main
 * thread. On success it stores the new values in UserSp, signals AppDataManager's live data and
 * closes the dialog. On error it only shows a toast and hides the loader.
 */
package com.obvelix.app.feature.my

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import analytics.StatsUtil
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.databinding.DialogChangeProfileBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.util.AppDataManager
import com.obvelix.app.util.AvatarHelper
import com.obvelix.app.util.NightModeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.view.BaseBottomSheetDialog
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.ToastUtils2
import app.util.UserSp
import app.util.setSafeClickListener
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform

class ChangeProfileDialog(private val activity: FragmentActivity) : BaseBottomSheetDialog(activity) {

    /**
     * Lazy, so inflation happens on first use in onCreate, with the dialog's context, just before
     * setContentView needs the root.
     */
    private val binding: DialogChangeProfileBinding by lazy {
        DialogChangeProfileBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Null until shuffle is tapped; saveProfile then sends no avatar and onSuccess leaves the
     * stored avatar untouched.
     */
    private var avatarIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusAndNavigationBar(!NightModeManager.isDarkTheme(), R.color.Drawer)
        setContentView(binding.root)

        // Opens the sheet fully and skips the collapsed state, so a swipe down goes straight to
        // hidden.
        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.run {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        binding.c.setSafeClickListener { cancel() }

        Glide.with(binding.root)
            .load(AvatarHelper.resolveDefaultAvatar())
            .transform(CircleCropTransform())
            .into(binding.b)

        binding.e.setSafeClickListener {
            avatarIndex = AvatarHelper.randomAvatarIndex()
            Glide.with(binding.root)
                .load(AvatarHelper.getGrayscaleDrawableId(avatarIndex!!))
                .transform(CircleCropTransform())
                .into(binding.b)

            val view = binding.b
            // 2880 degrees is eight full turns over the 2000 ms set below, while scale dips to 0.2
            // and returns to 1, so the view ends upright at its original size.
            val rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 2880f)
            val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.2f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.2f, 1f)

            val animatorSet = AnimatorSet()
            animatorSet.duration = 2000
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.play(rotationAnimator).with(scaleXAnimator).with(scaleYAnimator)
            animatorSet.start()

            StatsUtil.trackClick("click_profile_img_shuffle", null)
        }

        binding.i.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Shows the current nickname length against the 16 character limit
            override fun afterTextChanged(s: Editable?) {
                binding.g.text = "${binding.i.text.length}/16"
            }
        })
        // Runs after the watcher is attached so the counter shows the stored nickname's length at
        // once; a null nickname becomes empty, giving "0/16".
        binding.i.setText(UserSp.getUserNickname() ?: "")

        binding.j.setSafeClickListener {
            val inputText = binding.i.text
            // Empty input is ignored with no message, and the loader is never shown.
            if (inputText.isNullOrEmpty()) {
                return@setSafeClickListener
            }
            saveProfile(avatarIndex, binding.i.text.toString())
        }

        StatsUtil.trackExpose(
            "ta_app_view",
            mutableMapOf(
                "PageName" to "editprofile",
                "url" to "beago://editprofile",
                "screen_name" to ChangeProfileDialog::class.simpleName
            )
        )
    }

    private fun saveProfile(avatarRandomIndex: Int?, nickname: String) {
        (activity as? BaseActivity)?.showLoadingDialog()
        // An index of 3 becomes "_PRESET:grayscale_3", and a null index sends a null avatar; the
        // request runs on IO, is cancelled when the lifecycle is destroyed, and reports on the
        // main thread.
        ApiRepository.updateUserProfile(
            name = nickname,
            avatar = avatarRandomIndex?.let { "_PRESET:grayscale_$it" }
        ).flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(
                ThreadMode2.MAIN,
                ProfileSaveCallback(avatarRandomIndex, nickname, this)
            )
    }

    /**
     * Captures the submitted values so the callback stores exactly what was sent, not later edits.
     */
    private class ProfileSaveCallback(
        private val avatarIndex: Int?,
        private val nickname: String,
        private val dialog: ChangeProfileDialog
    ) : ZFlow.ResultCallback<Any> {

        override fun onSuccess(result: Any?) {
            // loginStateLiveData is only set when a new avatar was sent.
            if (avatarIndex != null) {
                UserSp.setUserAvatar(avatarIndex.toString())
                AppDataManager.loginStateLiveData.value = true
            }
            UserSp.setUserNickname(nickname)
            AppDataManager.userLoadedLiveData.value = true
            (dialog.activity as? BaseActivity)?.dismissLoadingDialog()
            dialog.cancel()
        }

        override fun onComplete() = Unit

        /**
         * The dialog stays open after a failure, so the user can submit again.
         */
        override fun onError2(e: Throwable) {
            ToastUtils2.showLongErrorToast(e)
            (dialog.activity as? BaseActivity)?.dismissLoadingDialog()
        }
    }
}
