/*
 * Shows one image full-screen with a zoom transition from and back to the thumbnail it was opened
 * from. start puts a SampleMediaData under the "data" extra. startFromView also records the
 * thumbnail's on-screen rect and keeps a weak reference to that view in the companion. onCreate
 * sets up the window, listeners and image, then starts the enter animation on the first layout
 * pass. Back and the close button both run the exit animation, and only its end callback finishes
 * the activity and makes the thumbnail visible again.
 */
package com.syravia.media.browser

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syravia.media.browser.data.SampleMediaData
import com.syravia.media.browser.databinding.ActMediaSampleBinding
import com.syravia.media.browser.view.EnterAndExitZoomLayout
import com.syravia.media.browser.view.DragZoomLayout
import java.lang.ref.WeakReference

class MediaSampleAct : ComponentActivity() {
    private val binding by lazy { ActMediaSampleBinding.inflate(LayoutInflater.from(this)) }

    /**
     * A missing extra, or one of another type, falls back to a default SampleMediaData, so later
     * code never sees null.
     */
    private val sampleData by lazy {
        intent.getParcelableExtra<Parcelable>("data") as? SampleMediaData
            ?: SampleMediaData()
    }

    private fun setupImage() {
        // 传入缩略图位置信息
        binding.root.setThumbRect(sampleData.rect)
        // The thumb rect must be set before the enter animation, which runs from the first global
        // layout after onCreate.
        binding.root.setContentView(binding.bigIV)

        val uri = Uri.parse(sampleData.uri)
        binding.bigIV.loadImage(uri)
    }

    private fun configureImageView() {
        binding.bigIV.imageView?.setZoomEnabled(true)
        binding.bigIV.setOptimizeDisplay(false)
        // The ratio is applied only when both sizes are positive, which avoids dividing by zero.
        // For example, width 1080 and height 1920 give 0.5625.
        if (sampleData.height > 0 && sampleData.width > 0) {
            binding.bigIV.setWidthAndHeightRatio(1f * sampleData.width / sampleData.height)
            binding.root.setWidthAndHeightRatio(1f * sampleData.width / sampleData.height)
        }

        // 设置图片缩放的初始化类型
        binding.bigIV.setInitScaleType(3)
        binding.bigIV.imageView?.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
        // 缩略图的变换，长图与普通图使用不同的缩放方式
        if (sampleData.isLongImage()) {
            binding.bigIV.setThumbnailViewScale(6)
        } else {
            binding.bigIV.setThumbnailViewScale(5)
        }

    }

    private fun setupListeners() {
        // 开启拖拽
        binding.root.setDragEnable(true)
        // 进场退场监听
        binding.root.setOnEnterOrExitListener(object : EnterAndExitZoomLayout.OnEnterOrExitListener {
            // Once the enlarged image covers the screen, the source thumbnail is hidden so that
            // only one copy is visible.
            override fun onEnterEnd() {
                binding.topNar.isVisible = true
                currentThumbnailView?.get()?.isInvisible = true
            }

            override fun onExitMove() {
                binding.topNar.isInvisible = true
            }

            // The thumbnail is restored before finish so that it reappears in the calling screen
            // as the activity closes.
            override fun onExitEnd() {
                if (currentThumbnailView?.get()?.isInvisible == true) {
                    currentThumbnailView?.get()?.isVisible = true
                }
                finish()
            }
        })
        // During a drag the top bar is hidden, and it comes back when the drag's settle animation
        // ends.
        binding.root.onDragListener = object : DragZoomLayout.DragListener {
            override fun onDragMove() {
                binding.topNar.isInvisible = true

            }

            override fun onAnimationEnd() {
                binding.topNar.isVisible = true

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 全面屏，导航栏近乎透明
        enableEdgeToEdge()
        window?.navigationBarColor = 0x01000000
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        super.onCreate(savedInstanceState)
        // Android 8 上不固定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(binding.root)
        setupListeners()
        configureImageView()
        setupImage()
        // Back is intercepted and does not finish the activity directly. Finishing happens later,
        // in onExitEnd.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 拦截返回按钮和手势，使用进场退场过渡
                binding.root.startExitAnimation()
            }
        })

        // 传入缩略图进场
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // onGlobalLayout fires on every layout pass, so the listener removes itself to run the
            // enter animation only once.
            override fun onGlobalLayout() {
                binding.root.startEnterAnimation()
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.close.setOnClickListener {
            binding.root.startExitAnimation()
        }
        // Only the top inset is applied, so the bar sits below the status bar in edge-to-edge
        // mode.
        binding.topNar.setOnApplyWindowInsetsListener { v, insets ->
            // 状态栏高度作为顶部内边距
            v.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change the activity is recreated for the same thumbnail, so the
        // reference is cleared only when the activity is really going away.
        if (!isChangingConfigurations) {
            currentThumbnailView?.clear()
            currentThumbnailView = null
        }
    }


    companion object {
        /**
         * This is static and shared by all instances. Only startFromView sets it, and a plain
         * start leaves any earlier value in place. The WeakReference keeps this screen from
         * holding the caller's view alive.
         */
        private var currentThumbnailView: WeakReference<View>? = null
        fun start(ctx: Context, data: SampleMediaData) {
            ctx.startActivity(Intent(ctx, MediaSampleAct::class.java).apply {
                putExtra("data", data)
            })
        }

        fun startFromView(ctx: Context, url: String, fromView: View) {
            // getGlobalVisibleRect fills the rect with the screen coordinates of the visible part
            // of the view, and the enter animation starts from that rect.
            val rect = Rect().apply {
                fromView.getGlobalVisibleRect(this)
            }
            currentThumbnailView = WeakReference(fromView)
            start(ctx, SampleMediaData(url, rect))
        }
    }
}
