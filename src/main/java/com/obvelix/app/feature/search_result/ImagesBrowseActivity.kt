/*
 * Shows a swipeable full-screen gallery of post images. The two companion launchers put the image
 * list, the start index and a SampleMediaData into the Intent; the activity reads them back lazily
 * and hands the list to a Banner, which starts at that index. ImagesBrowseAdapter binds each page:
 * it loads a thumbnail and then the full image into a zoomable PhotoView, shows an optional source
 * link that opens a web page, and saves the full-size image on download. openFromView keeps a weak
 * reference to the launching view in companion state, and onDestroy clears it.
 */
package com.obvelix.app.feature.search_result

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.request.transition.Transition
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivityImagesBrowseBinding
import com.obvelix.app.net.bean.PostImage
import com.obvelix.app.util.BitmapSaver
import com.obvelix.app.util.loadImage
import com.obvelix.app.web.WebViewActivity
import com.github.chrisbanes.photoview.PhotoView
import com.syravia.base.base_page.BaseActivity
import com.syravia.media.browser.data.SampleMediaData
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator

import app.util.AppLogger
import app.util.ContextHolder
import app.util.setSafeClickListener

import java.lang.ref.WeakReference

// The binding's names for the top bar and its close button.
private val ActivityImagesBrowseBinding.topNavBar get() = topNar
private val ActivityImagesBrowseBinding.closeButton get() = close

class ImagesBrowseActivity : BaseActivity() {
    val binding: ActivityImagesBrowseBinding by lazy {
        ActivityImagesBrowseBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Falls back to a default SampleMediaData when the "data" extra is missing or is not a
     * SampleMediaData.
     */
    val mediaData: SampleMediaData by lazy {
        intent.getParcelableExtra<Parcelable>("data") as? SampleMediaData ?: SampleMediaData()
    }
    /**
     * Null when no "urls" extra was passed; the banner is then never given an adapter, so the
     * screen shows only the top bar.
     */
    val urls: ArrayList<PostImage>? by lazy {
        intent.getParcelableArrayListExtra("urls")
    }
    /**
     * Index of the page to open first; defaults to 0, the first image.
     */
    private val position: Int by lazy {
        intent.getIntExtra("position", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        window?.apply {
            // Nearly transparent black navigation bar
            navigationBarColor = 0x01000000
        }
        // Light appearance is turned off, so the status and navigation bar icons are drawn light
        // over the dark image background.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initWindow()
        initData()
        initViews()
        // Because of edge-to-edge, content is drawn under the status bar, so the top bar is padded
        // by the top system inset to keep the close button reachable. The insets are returned
        // unconsumed, so other views still receive them.
        binding.topNavBar.setOnApplyWindowInsetsListener { v, insets ->
            v.setPadding(
                0,
                insets.systemWindowInsetTop,
                0,
                0
            )
            insets
        }
        binding.closeButton.setSafeClickListener {
            finish()
        }
        // The indicator sits 70dp above the bottom; at density 3.0 that is 210 px. The selected
        // dot uses alpha 0x99 (about 60% white) and the others 0x55 (about 33%).
        // setCurrentItem(position, false) jumps straight to the start page with no scroll
        // animation.
        urls?.let {
            val adapter = ImagesBrowseAdapter(it)
            val indiactor = CircleIndicator(this)
            binding.banner.setAdapter(adapter)
                .setIndicator(indiactor)
                .setIndicatorMargins(
                    IndicatorConfig.Margins(
                        0, 0,
                        0,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            70f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                )
                .setIndicatorSelectedColor(Color.parseColor("#99FFFFFF"))
                .setIndicatorNormalColor(Color.parseColor("#55FFFFFF"))
                .setCurrentItem(position, false)
                .setIndicatorPageChange()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // fromViewRef is companion (static) state, so it is released here to stop it holding the
        // source view after the browser closes.
        fromViewRef?.clear()
        fromViewRef = null
    }

    fun initWindow() {

    }

    fun initData() {
    }

    fun initViews() {

    }

    companion object {
        // View the browser was opened from
        private var fromViewRef: WeakReference<View>? = null

        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only
         * ArrayList.
         */
        fun openWithData(
            ctx: Context,
            urls: List<PostImage>,
            position: Int,
            data: SampleMediaData
        ) {
            val intent = Intent(ctx, ImagesBrowseActivity::class.java)
            intent.putParcelableArrayListExtra("urls", ArrayList(urls))
            intent.putExtra("position", position)
            intent.putExtra("data", data)
            ctx.startActivity(intent)
        }

        /**
         * Records the source view's visible on-screen bounds before launch and passes them in
         * SampleMediaData as rect.
         */
        fun openFromView(ctx: Context, urls: List<PostImage>, position: Int, fromView: View) {
            val rect = Rect()
            fromView.getGlobalVisibleRect(rect)
            fromViewRef = WeakReference(fromView)
            openWithData(ctx, urls, position, SampleMediaData("", rect = rect))
        }
    }

    class ImagesBrowseAdapter(val datas: List<PostImage>) :
        BannerAdapter<PostImage, ImagesBrowseImageHolder>(datas) {
        override fun onBindView(
            holder: ImagesBrowseImageHolder,
            data: PostImage?,
            position: Int,
            size: Int
        ) {

            AppLogger.logInfo("onBindView  url=${data?.url}")
            // The item is read from this adapter's own list by position rather than from the data
            // parameter; both URLs are logged.
            val imgData = datas[position]
            AppLogger.logInfo("onBindView  url=${imgData.url}")
            holder.let {
                it.photo.loadImage(imgData.thumbUrl, imgData.url, enableCrossfade = false)

                // INVISIBLE rather than GONE keeps the link's space in the layout, so pages with
                // and without a source line up the same way.
                if (imgData.source.isNullOrEmpty()) {
                    it.sourceLink.visibility = View.INVISIBLE
                } else {
                    it.sourceLink.visibility = View.VISIBLE
                    it.sourceLink.text = imgData.source
                    it.sourceLink.setOnClickListener {
                        if (!imgData.source.isNullOrEmpty()) {
                            ContextHolder.currentActivity?.let {
                                WebViewActivity.start(it, "", imgData.source)
                            }
                        }
                    }
                }


                // SIZE_ORIGINAL makes Glide decode the full-resolution image instead of one scaled
                // to the button. The decoded bitmap goes to BitmapSaver, and onLoadCleared stays
                // empty because the target keeps no reference to it.
                it.downloadButton.setSafeClickListener {
                    Glide.with(holder.downloadButton.context).asBitmap().load(imgData.url)
                        .override(
                            SIZE_ORIGINAL,
                            SIZE_ORIGINAL
                        )
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                resource?.let { bitmap ->
                                    BitmapSaver.saveBitmap(bitmap)
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }

            // Tapping the image closes whichever activity ContextHolder reports as current.
            holder.photo.setSafeClickListener {
                ContextHolder.currentActivity?.finish()
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImagesBrowseImageHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.images_browse_item,
                    parent,
                    false
                )
            return ImagesBrowseImageHolder(itemView)
        }
    }

    /**
     * The child views are looked up once here, so binding a page does no findViewById calls.
     */
    class ImagesBrowseImageHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo: PhotoView
        val rootView: View
        val sourceLink: TextView
        val downloadButton: ImageView

        init {
            rootView = itemView
            photo = itemView.findViewById(R.id.photoView)
            sourceLink = itemView.findViewById(R.id.link)
            downloadButton = itemView.findViewById(R.id.download)
        }

    }
}
