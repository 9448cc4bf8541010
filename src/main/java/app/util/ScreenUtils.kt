package app.util

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * Screen size in pixels (from the system display metrics) and the layout direction of the current locale.
 */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    @JvmStatic
    fun screenHeight(): Int = getScreenHeight()

    /** True when the default locale is written right to left (Arabic, Hebrew, ...). */
    @JvmStatic
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
