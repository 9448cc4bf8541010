/*
 * Lays out a full-size, center-cropped image with a small link icon pinned to the bottom-left, and
 * binds one PostImage from a list into it. bindImage loads the picture with Glide and wires the
 * icon to open the image's source in WebViewActivity. It also makes the whole view call the
 * optional click callback and then open ImagesBrowseActivity at that position. setSourceVisible
 * and bindImage both set the icon's visibility, so callers set it before binding.
 */
package com.obvelix.app.markdown.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.feature.search_result.ImagesBrowseActivity
import com.obvelix.app.net.bean.PostImage
import com.obvelix.app.web.WebViewActivity
import app.util.DensityUtil
import app.util.setSafeClickListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

class DotlineImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var imgView: AppCompatImageView = AppCompatImageView(context)
    var sourceView: AppCompatImageView = AppCompatImageView(context)
    /**
     * Shown until the first load, and reused as Glide's placeholder while each bound image loads.
     */
    val placeHolder =
        ColorDrawable(context.getColor(R.color.bg_img_placeholder))

    init {
        imgView.scaleType = ImageView.ScaleType.CENTER_CROP
        imgView.setImageDrawable(placeHolder)
        imgView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(imgView)

        sourceView.setImageDrawable(context.getDrawable(R.drawable.source_link))
        // The icon is 17dp square, 8dp in from the left and bottom edges.
        val lp = LayoutParams(DensityUtil.dp2px(17), DensityUtil.dp2px(17))
        lp.gravity = Gravity.LEFT or Gravity.BOTTOM
        lp.setMargins(DensityUtil.dp2px(8), 0, 0, DensityUtil.dp2px(8))
        sourceView.layoutParams = lp
        addView(sourceView)
    }

    private fun openSource(image: PostImage, view: DotlineImageView, v: View) {
        if (!image.source.isNullOrEmpty()) {
            WebViewActivity.start(view.context, "", image.source)
        }
    }

    fun buildLinkUri(link: String): Uri {
        val uri = Uri.parse(link)
        // Only a link with no scheme gets https; any other scheme is kept as parsed.
        return if (TextUtils.isEmpty(uri.scheme)) {
            uri.buildUpon().scheme("https").build()
        } else {
            uri
        }
    }

    fun bindImage(pos: Int, imgList: List<PostImage?>,
                  onClick: ((Int, PostImage?)->Unit)?){
        // Out-of-range positions and null entries leave the view as it was, with no new listeners.
        if (pos < 0 || pos >= imgList.size) {
            return
        }
        val image = imgList[pos] ?: return
        if (image.source.isNullOrEmpty()) {
            sourceView.visibility = View.GONE
        }
        sourceView.setOnClickListener { v: View -> openSource(image, this, v) }
        // Center crop runs before rounding. The 2dp radius uses the system display metrics, so at
        // density 3 it is 6px, truncated by toInt.
        Glide.with(imgView).load(image.url)
            .transform(FadeTransition(), RoundedCornersTransform(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()))
            .placeholder(placeHolder)
            .into(imgView)
        setSafeClickListener {
            // Clicks do nothing for an empty list; otherwise the callback fires before the browser
            // opens.
            if (!imgList.isNullOrEmpty()) {
                onClick?.invoke(pos, image)
                ImagesBrowseActivity.openFromView(context, imgList.filterNotNull(), pos, imgView)
            }
        }
    }

    fun setSourceVisible(isShow: Boolean) {
        if (!isShow) {
            sourceView.visibility = View.GONE
        } else {
            sourceView.visibility = View.VISIBLE
        }
    }

}
