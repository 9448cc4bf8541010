/*
 * A layout of up to three post images loaded with Glide. The constructor inflates a fixed layout
 * and looks up three image views and the three areas around them. setImageData then loads each
 * list entry's url into the matching view with the same crop, rounded corners and grey
 * placeholder. The first area's visibility is never changed here, while the second and third areas
 * are shown or hidden on each call according to whether the list has an entry at that index.
 * Entries past the third are ignored.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import android.annotation.SuppressLint
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.net.bean.PostImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

@SuppressLint("CutPasteId")
class ShareImageGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    val firstImage: AppCompatImageView
    val secondImage: AppCompatImageView
    val thirdImage: AppCompatImageView
    val firstImageArea: View
    val secondImageArea: View
    val thirdImageArea: View
    /**
     * One drawable serves as the placeholder for all three image loads.
     */
    val placeholder = ColorDrawable(context.getColor(R.color.BGGrey))

    init {
        inflate(context, R.layout.layout_share_image_gallery, this)
        firstImage = findViewById(R.id.firstImage)
        secondImage = findViewById(R.id.secondImage)
        thirdImage = findViewById(R.id.thirdImage)
        firstImageArea = findViewById(R.id.firstImgArea)
        secondImageArea = findViewById(R.id.secondImgArea)
        thirdImageArea = findViewById(R.id.thirdImgArea)
    }

    fun setImageData(imgs: List<PostImage>?) {
        // A null list returns before any view is touched, so earlier images and visibility stay.
        // An empty list skips the first load, leaving whatever the first view showed, and hides
        // the other two areas.
        imgs?:return
        imgs.getOrNull(0)?.let {
            // FadeTransition is the alias given to Glide's CenterCrop, and RoundedCornersTransform
            // the alias given to RoundedCorners. The radius is 4 dp turned into pixels with the
            // system display metrics, so it is 12 px on a screen with density 3.0.
            Glide.with(context)
                .load(it.url)
                .transform(
                    FadeTransition(),
                    RoundedCornersTransform(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            4f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                )
                .placeholder(placeholder)
                .into(firstImage)
        }

        // Example: a two-entry list loads two views, shows the second area and hides the third.
        if (imgs.getOrNull(1) != null) {
            secondImageArea.visibility = View.VISIBLE
            imgs.getOrNull(1)?.let {
                Glide.with(context)
                    .load(it.url)
                    .transform(
                        FadeTransition(),
                        RoundedCornersTransform(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                4f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        )
                    )
                    .placeholder(placeholder)
                    .into(secondImage)
            }
        } else {
            // Areas are hidden here and made visible again when a later call has an image for
            // them.
            secondImageArea.visibility = View.GONE
        }
        if (imgs.getOrNull(2) != null) {
            thirdImageArea.visibility = View.VISIBLE
            imgs.getOrNull(2)?.let {
                Glide.with(context)
                    .load(it.url)
                    .transform(
                        FadeTransition(),
                        RoundedCornersTransform(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                4f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        )
                    )
                    .placeholder(placeholder)
                    .into(thirdImage)
            }
        } else {
            thirdImageArea.visibility = View.GONE
        }
    }
}
