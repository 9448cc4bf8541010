/*
 * Extension helpers for Android views: scrolling a card into place, blending colors, folding long
 * text behind a clickable icon, saving a scroll view's content as a PNG, loading images with
 * Glide, and changing visibility, margins, size and tint. Most functions act at once on the
 * calling thread. gone, show and the folding step are posted to the view's message queue instead.
 * The screenshot is drawn first, then written on a new thread, and its path is handed back on the
 * main thread. The margin and size setters treat -1 as keeping the current value.
 */
package com.obvelix.app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.view.graphiccard.GraphicCardView
import com.drake.spannable.span.CenterImageSpan

import spannable.addSpan

import app.util.MainThread

import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

import java.io.File
import java.io.FileOutputStream

// 折叠时显示的最大行数
const val MAX_LINES = 7

/**
 * 滚动 RecyclerView，使卡片显示在可见区域顶部
 */
fun GraphicCardView.scrollRecyclerToCard(recycleView: RecyclerView) {

    // Both rects are in screen coordinates, so their difference is the scroll distance, e.g. a
    // card top of 500 and a list top of 100 give a scroll of 400.
    val viewRect = Rect()
    this.getGlobalVisibleRect(viewRect)

    val rvRect = Rect()
    recycleView.getGlobalVisibleRect(rvRect)

    // Equal tops mean the list clips the card's top: a 300px card showing only 200px scrolls by
    // -100 to reveal the hidden part.
    val scrollY = if (viewRect.top == rvRect.top) {
        // 顶部已对齐时，向上滚动被遮住的高度
        -(this.height - (viewRect.bottom - viewRect.top))
    } else {
        viewRect.top - rvRect.top
    }
    recycleView.smoothScrollBy(0, scrollY)
}

fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
    // Each channel is mixed linearly and truncated. Ratio 0 gives color1 and ratio 1 gives color2,
    // while red 255 and 0 at 0.5 give 127. The ratio is not clamped here.
    val inverseRatio = 1 - ratio
    val a = (Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio).toInt()
    val r = (Color.red(color1) * inverseRatio + Color.red(color2) * ratio).toInt()
    val g = (Color.green(color1) * inverseRatio + Color.green(color2) * ratio).toInt()
    val b = (Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio).toInt()
    return Color.argb(a, r, g, b)
}

/**
 * 设置文字，超出行数时折叠，并可在末尾追加可点击图标
 */
fun TextView.ellipsizedEndAndEditImg(
    text: String?,
    defaultColor: Int,
    isContentExpense: Boolean = false,
    pendingEllipsized: Boolean = true,
    clickCallback: () -> Unit
) {
    // Null or empty text returns without touching the view, so its old text stays.
    if (text.isNullOrEmpty()) return
    setText(text)
    // Posting waits for the layout pass, so applyEllipsis can read textView.layout built from the
    // full text set above.
    this.post {
        applyEllipsis(this, pendingEllipsized, text, defaultColor, isContentExpense, clickCallback)
    }
}

fun applyEllipsis(
    textView: TextView,
    pendingEllipsized: Boolean,
    text: String,
    defaultColor: Int,
    isContentExpense: Boolean,
    clickCallback: () -> Unit,
) {
    // The same click span goes into both branches, so tapping the trailing icon calls
    // clickCallback.
    val clickableSpan = UnitClickSpan(clickCallback)
    val layout = textView.layout

    // Folding happens only when requested, when the layout exists, and when the text runs past
    // seven lines and is longer than five characters; otherwise the unfolded path below runs.
    if (pendingEllipsized && layout != null && layout.lineCount > MAX_LINES && text.length > 5) {
        try {
            // getLineEnd(6) is the offset just past the seventh line, so the kept text is what
            // fitted in seven lines.
            val cutIndex = layout.getLineEnd(MAX_LINES - 1)
            // 在截取时避免越界
            val safeCutIndex = if (cutIndex < 0 || cutIndex > text.length) text.length - 8 else cutIndex
            val cut = text.subSequence(0, safeCutIndex).toString()
            val toggleText = "$cut..."
            // addSpan appends one space carrying the centered image and the click span; the image
            // is 20dp square with a 3dp margin before it, sized from system metrics.
            textView.text = toggleText.addSpan(
                " ",
                listOf(
                    CenterImageSpan(textView.context, defaultColor)
                        .setMarginHorizontal(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                3f,
                                Resources.getSystem().displayMetrics
                            ).toInt(),
                            0
                        )
                        .setDrawableSize(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                20f,
                                Resources.getSystem().displayMetrics
                            ).toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                20f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        ),
                    clickableSpan
                )
            )
            return
        } catch (e: Exception) {
            // Any failure while folding is printed, and the code falls through to the unfolded
            // display.
            e.printStackTrace()
        }
    }
    // 未折叠时显示原文，需要时在末尾追加可点击图标
    val spannable = if (!isContentExpense) {
        text.addSpan(
            " ",
            listOf(
                CenterImageSpan(textView.context, defaultColor)
                    .setMarginHorizontal(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        ).toInt(),
                        0
                    )
                    .setDrawableSize(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            Resources.getSystem().displayMetrics
                        ).toInt(),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    ),
                clickableSpan
            )
        )
    } else {
        text
    }
    textView.text = spannable
}

// 截取全部内容保存为图片，并回调文件路径
fun NestedScrollView.getDrawingCacheBitmapPath(onPathReady: (String) -> Unit) {
    // The height is the sum of all child heights, so content scrolled out of view is captured too.
    var h = 0
    val bgDrawable = null
    for (i in 0 until childCount) {
        h += getChildAt(i).height
        // Children get the BG1 color so the PNG has an opaque background behind their content.
        getChildAt(i).setBackgroundColor(context.resources.getColor(R.color.BG1))
    }
    // This runs on the calling thread after layout, and createBitmap needs the view's width and
    // the summed height to be above zero.
    val bitmap = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))

    for (i in 0 until childCount) {
        // Afterwards each child's background is set to null.
        getChildAt(i).background = bgDrawable
    }

    // Only PNG encoding and file writing leave the calling thread; the bitmap is fully drawn
    // first.
    Thread {
        saveScreenshot(this, bitmap, onPathReady)
    }.start()
}

private fun saveScreenshot(
    scrollView: NestedScrollView,
    bitmap: Bitmap,
    onPathReady: (String) -> Unit
) {
    try {
        // Every call overwrites the same contentScreenShot.png in a tempBitmap folder under the
        // external cache directory.
        val file = File(scrollView.context.externalCacheDir?.absolutePath + "/tempBitmap", "contentScreenShot.png")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        if (!file.exists()) file.createNewFile()
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()

        // 切换到主线程回调
        MainThread.runOnMainThread {
            onPathReady(file.absolutePath)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.gone() {
    // The change is posted, so visibility changes on a later message after the calling code
    // finishes; show and gone calls take effect in the order they were made.
    post { visibility = View.GONE }
}

fun View.isVisibleOnScreen(): Boolean {
    val rect = Rect()
    val visible = getGlobalVisibleRect(rect)
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
    // getGlobalVisibleRect returns false when the view is fully clipped; the extra checks require
    // vertical overlap with the system screen height and ignore horizontal position.
    return visibility == View.VISIBLE && visible && rect.bottom > 0 && rect.top < screenHeight
}

fun ImageView.loadImage(
    urlThumb: String?,
    url: String?,
    placeHolderImage: Drawable? = null,
    enableCrossfade: Boolean = true
) {
    // With both URLs empty, nothing is loaded and the view keeps its current image.
    if (urlThumb.isNullOrEmpty() && url.isNullOrEmpty()) return

    if (!urlThumb.isNullOrEmpty()) {
        if (!url.isNullOrEmpty()) {
            // With both URLs present, the thumbnail request loads urlThumb alongside url and is
            // shown until the full image arrives.
            val thumbnailRequest = Glide.with(this).load(urlThumb)
            Glide.with(this)
                .load(url)
                .placeholder(placeHolderImage)
                .thumbnail(thumbnailRequest)
                .error(placeHolderImage)
                .let {
                    // When enableCrossfade is true, the image is center-cropped and given 2dp
                    // rounded corners; otherwise no transform is applied.
                    if (enableCrossfade) {
                        it.transform(
                            FadeTransition(),
                            RoundedCornersTransform(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                        )
                    } else {
                        it
                    }
                }
                .into(this)
        } else {
            // Only urlThumb is present, so it is loaded as the main image.
            Glide.with(this)
                .load(urlThumb)
                .placeholder(placeHolderImage)
                .error(placeHolderImage)
                .let {
                    if (enableCrossfade) {
                        it.transform(
                            FadeTransition(),
                            RoundedCornersTransform(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                        )
                    } else {
                        it
                    }
                }
                .into(this)

        }
    } else {
        // Only url is present, so it is loaded directly.
        Glide.with(this)
            .load(url)
            .placeholder(placeHolderImage)
            .error(placeHolderImage)
            .thumbnail()
            .let {
                if (enableCrossfade) {
                    it.transform(
                        FadeTransition(),
                        RoundedCornersTransform(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                2f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        )
                    )
                } else {
                    it
                }
            }
            .into(this)
    }
}

fun View.setMargins(start: Int = -1, top: Int = -1, end: Int = -1, bottom: Int = -1) {
    try {
        // If the params are null or not MarginLayoutParams, this throws, the exception is printed
        // and no margin changes.
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // A value of -1 keeps the current margin, so a margin of -1 can never be set through this
        // helper.
        layoutParams.topMargin = if (top == -1) layoutParams.topMargin else top
        layoutParams.marginStart = if (start == -1) layoutParams.marginStart else start
        layoutParams.marginEnd = if (end == -1) layoutParams.marginEnd else end
        layoutParams.bottomMargin = if (bottom == -1) layoutParams.bottomMargin else bottom
        // Reassigning the params makes the view request a new layout.
        this.layoutParams = layoutParams
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.setSize(width: Int = -1, height: Int = -1) {
    try {
        val layoutParams = layoutParams
        // -1 is also MATCH_PARENT, so this helper can keep MATCH_PARENT but never newly set it.
        layoutParams.width = if (width == -1) layoutParams.width else width
        layoutParams.height = if (height == -1) layoutParams.height else height
        this.layoutParams = layoutParams
        this.requestLayout()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// 颜色内插调整
fun ImageView.setColorFilterBlend(alpha: Float, color1: Int, color2: Int) {
    // An alpha outside 0..1 is clamped, e.g. 1.5 becomes 1 and yields color2 alone.
    val clampedAlpha = alpha.coerceIn(0f, 1f)
    val mixedColor = blendColors(color1, color2, clampedAlpha)
    // SRC_IN paints the mixed color wherever the image has pixels and keeps the image's alpha, so
    // the image becomes a solid tint.
    colorFilter = PorterDuffColorFilter(mixedColor, PorterDuff.Mode.SRC_IN)
}

fun View.show() {
    post { visibility = View.VISIBLE }
}
