/*
 * Stacks a plain ImageView over a tiled, zoomable image view: the top view shows a Glide thumbnail
 * while loading and the failure drawable afterwards. loadImage starts both loads, and the big
 * view's events then either hide the thumbnail or call showFailure. showFailure may install a tap
 * listener that calls loadImage again with the stored uri. Remote uris go through a Glide file
 * target, which is cleared at the start of each new load so the earlier request is cancelled.
 */
package com.syravia.media.browser.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syravia.media.browser.R
import java.io.File

/**
 * Shows a large image zoomable and tiled (SubsamplingScaleImageView). While it loads, a
 * thumbnail decoded at view size is shown; on failure the failureImage attribute is shown and,
 * with tapToRetry, a tap loads again. Remote images are fetched to a file with Glide first.
 */
class BigImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var imageView: SubsamplingScaleImageView? = SubsamplingScaleImageView(context)
        private set

    private val thumbnailView = ImageView(context)
    private var optimizeDisplay = true
    private var tapToRetry = true
    private var failureImage: Drawable? = null
    private var failureScaleType = ImageView.ScaleType.FIT_CENTER
    private var widthAndHeightRatio = 0f
    private var currentUri: Uri? = null
    private var fileTarget: CustomTarget<File>? = null

    init {
        // 3 is the fitCenter index; setInitScaleType maps it, like every index other than 1, 7 and
        // 8, to SCALE_TYPE_CENTER_INSIDE.
        var initScaleType = 3
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.BigImageView)
            initScaleType = a.getInt(R.styleable.BigImageView_initScaleType, initScaleType)
            failureImage = a.getDrawable(R.styleable.BigImageView_failureImage)
            // The default index 3 falls to the else branch of scaleTypeOf, giving FIT_CENTER.
            failureScaleType = scaleTypeOf(a.getInt(R.styleable.BigImageView_failureImageInitScaleType, 3))
            optimizeDisplay = a.getBoolean(R.styleable.BigImageView_optimizeDisplay, optimizeDisplay)
            tapToRetry = a.getBoolean(R.styleable.BigImageView_tapToRetry, tapToRetry)
            a.recycle()
        }
        // The thumbnail view is added second, so it draws above the big image and covers it until
        // hideThumbnail runs.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(thumbnailView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setInitScaleType(initScaleType)
        imageView?.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onImageLoaded() {
                hideThumbnail()
            }

            override fun onImageLoadError(e: Exception?) {
                showFailure()
            }
        })
    }

    /**
     * Index of the initScaleType attribute: center, centerCrop, centerInside, fitCenter, fitEnd,
     * fitStart, fitXY, custom, start. Sets how the big image is fitted at its smallest.
     */
    fun setInitScaleType(type: Int) {
        // Only indexes 1, 7 and 8 map to their own type; for example 0 (center), 3 (fitCenter) and
        // 6 (fitXY) all give CENTER_INSIDE.
        imageView?.setMinimumScaleType(
            when (type) {
                1 -> SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP
                7 -> SubsamplingScaleImageView.SCALE_TYPE_CUSTOM
                8 -> SubsamplingScaleImageView.SCALE_TYPE_START
                else -> SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE
            }
        )
    }

    /**
     * How the thumbnail is fitted, by the same index as setInitScaleType.
     */
    fun setThumbnailViewScale(type: Int) {
        thumbnailView.scaleType = scaleTypeOf(type)
    }

    /**
     * True fades the thumbnail out once the big image is ready; false removes it at once.
     */
    fun setOptimizeDisplay(optimizeDisplay: Boolean) {
        this.optimizeDisplay = optimizeDisplay
    }

    /**
     * Width / height of the image; with a wrap_content height the view takes width / ratio.
     */
    fun setWidthAndHeightRatio(ratio: Float) {
        widthAndHeightRatio = ratio
        requestLayout()
    }

    fun loadImage(uri: Uri) {
        currentUri = uri
        // setOnClickListener makes the view clickable even when given null, so isClickable is
        // reset on the next line; this drops a retry listener left by an earlier failure.
        setOnClickListener(null)
        isClickable = false
        // Visibility and alpha are reset because hideThumbnail may have faded the thumbnail to 0
        // and set it GONE.
        thumbnailView.visibility = View.VISIBLE
        thumbnailView.alpha = 1f
        Glide.with(this).load(uri).into(thumbnailView)
        fileTarget?.let { Glide.with(this).clear(it) }
        fileTarget = null
        // A uri without a scheme, such as a bare path, gives null and takes the else branch;
        // "HTTPS" matches after lowercasing.
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            // The image is downloaded to a file first, and the big view is then given that file's
            // uri.
            fileTarget = Glide.with(this).asFile().load(uri).into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    imageView?.setImage(ImageSource.uri(Uri.fromFile(resource)))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    showFailure()
                }

                // Empty, so clearing this target leaves whatever the big view already shows.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        } else {
            imageView?.setImage(ImageSource.uri(uri))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: with ratio 2 and width 1080, the height is 540, or 400 under an AT_MOST limit
        // of 400. A ratio of 0 or less, or an exact height, measures as a normal FrameLayout.
        if (widthAndHeightRatio > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // toInt truncates, so a width of 1001 at ratio 2 gives 500.
            var height = (width / widthAndHeightRatio).toInt()
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = minOf(height, MeasureSpec.getSize(heightMeasureSpec))
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun hideThumbnail() {
        if (optimizeDisplay) {
            // After the 200 ms fade the thumbnail is set GONE, so it no longer draws over the big
            // image.
            thumbnailView.animate().alpha(0f).setDuration(200)
                .withEndAction { thumbnailView.visibility = View.GONE }.start()
        } else {
            thumbnailView.visibility = View.GONE
        }
    }

    private fun showFailure() {
        // Without a failureImage nothing changes: the thumbnail stays as it is and no retry
        // listener is set.
        val image = failureImage ?: return
        thumbnailView.visibility = View.VISIBLE
        thumbnailView.alpha = 1f
        thumbnailView.scaleType = failureScaleType
        thumbnailView.setImageDrawable(image)
        if (tapToRetry) {
            // The retry reloads currentUri, and loadImage removes this listener again at its
            // start.
            setOnClickListener { currentUri?.let { loadImage(it) } }
        }
    }

    /**
     * Uses the same indexes as setInitScaleType. Index 3 and unknown values fall to FIT_CENTER, 7
     * (custom) becomes MATRIX, and 8 (start) shares FIT_START with 5.
     */
    private fun scaleTypeOf(type: Int): ImageView.ScaleType = when (type) {
        0 -> ImageView.ScaleType.CENTER
        1 -> ImageView.ScaleType.CENTER_CROP
        2 -> ImageView.ScaleType.CENTER_INSIDE
        4 -> ImageView.ScaleType.FIT_END
        5, 8 -> ImageView.ScaleType.FIT_START
        6 -> ImageView.ScaleType.FIT_XY
        7 -> ImageView.ScaleType.MATRIX
        else -> ImageView.ScaleType.FIT_CENTER
    }
}
