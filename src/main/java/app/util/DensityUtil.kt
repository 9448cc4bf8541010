package app.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px with the system display metrics, rounded to whole pixels.
 */
object DensityUtil {

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)
}
