/*
 * Shows the banner's page position as a text counter in a view inflated once from
 * LayoutNumberIndicatorBinding when the indicator is built. The banner takes that root view from
 * getIndicatorView and then drives the text through two callbacks. onPageChanged stores the page
 * count and current page in config. onPageSelected reads that stored count back, so the total it
 * shows is whatever onPageChanged last recorded.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.obvelix.app.databinding.LayoutNumberIndicatorBinding
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.Indicator
import util.BlurUtils

class NumberIndicator(val context: Context) : Indicator {

    lateinit var binding: LayoutNumberIndicatorBinding
    var currentIndex = 0
    val config = IndicatorConfig()
    init {
        binding = LayoutNumberIndicatorBinding.inflate(LayoutInflater.from(context))
    }

    override fun getIndicatorConfig(): IndicatorConfig {
        return config
    }

    /**
     * Builds a background for textView in three steps: a new ARGB_8888 bitmap the size of
     * originalBitmap is filled with backgroundColor, originalBitmap is drawn over it, and the
     * result goes through BlurUtils.blur with blurRadius. backgroundColor must be a string
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    fun applyBlurBackground(
        context: Context, textView: TextView, originalBitmap: Bitmap, blurRadius: Int, backgroundColor: String = "#40000000"
    ) {
        // 创建新的位图
        val blurredBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(blurredBitmap)
        val paint = Paint()
        // 设置背景颜色
        paint.color = Color.parseColor(backgroundColor)
        // The fill comes first so that transparent pixels of originalBitmap show the background
        // color in the blurred result.
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)

        // 应用模糊效果
        val finalBitmap = BlurUtils.blur(context, blurredBitmap, blurRadius)

        // 将模糊后的位图设置为 TextView 的背景
        textView.background = BitmapDrawable(context.resources, finalBitmap)
    }

    override fun getIndicatorView(): View {
        // Sizes use the system display metrics, so at density 3.0 the 45dp width becomes 135px,
        // and toInt drops any fraction. Each call returns the same root view and replaces its
        // layout params.
        val layoutParams = FrameLayout.LayoutParams(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f, Resources.getSystem().displayMetrics).toInt(),
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.BOTTOM or Gravity.END
        layoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()
        layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, Resources.getSystem().displayMetrics).toInt()
        binding.root.layoutParams = layoutParams
        return binding.root
    }

    override fun onPageChanged(position: Int, currentPosition: Int) {
        // position is used as the page count here, so with 5 pages and currentPosition 0 the text
        // reads 1/5.
        config.indicatorSize = position
        config.currentPosition = currentPosition
        binding.textView.text = "${currentPosition+1}/$position"
        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
        binding.root.setRadii(radius, radius, radius, radius)
    }

    override fun onPageScrollStateChanged(position: Int) {
    }

    override fun onPageScrolled(position: Int, currentPosition1: Float, position1: Int) {
    }

    override fun onPageSelected(position: Int) {
        config.currentPosition = position
        binding.textView.text = "${config.currentPosition + 1}/${config.indicatorSize}"
    }
}
