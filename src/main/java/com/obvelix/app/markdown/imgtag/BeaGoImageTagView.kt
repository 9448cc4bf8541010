/*
 * Lays out the images of one image tag as a rounded horizontal row whose shape depends on the
 * template string. setData stores the template, the resolved images and the post, then
 * refreshLayout removes and rebuilds every child from them. Each layout method sizes its cells
 * from totalWidth and fills them through createImageView, which binds an image by position and
 * reports clicks through StatsUtil. Several images under a banner template go into a swipeable
 * Banner instead.
 */
package com.obvelix.app.markdown.imgtag

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import analytics.StatsUtil

import com.obvelix.app.markdown.view.DotlineBannerImageAdapter
import com.obvelix.app.markdown.view.DotlineImageView
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.PostImage
import com.syravia.base.view.RoundCornerLinearLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import app.util.DensityUtil
import app.util.ScreenUtils

class BeaGoImageTagView constructor(context: Context, attrs: AttributeSet? = null): RoundCornerLinearLayout(context, attrs, 0) {

    var postData: PostData? = null

    /**
     * The screen width minus 16 dp on each side, read once when the view is constructed.
     */
    val totalWidth = ScreenUtils.getScreenWidth().minus(DensityUtil.dpToPx(16) * 2)
    var templateId = ""
    val imgList = mutableListOf<PostImage?>()

    init {
        orientation = LinearLayout.HORIZONTAL
        setRadii(6, 6, 6, 6)
    }

    /**
     * imgList and postData are filled before refreshLayout runs, since every layout method reads
     * them.
     */
    fun setData(type: String, list: List<PostImage?>, data: PostData?) {
        templateId = type
        imgList.clear()
        postData = data
        imgList.addAll(list)
        refreshLayout()
    }

    fun refreshLayout() {
        removeAllViews()
        // Any other template string leaves the view empty. Sizes use integer division left to
        // right, so for "20" a totalWidth of 1001 gives 1001 / 2 = 500, then 500 * 3 / 2 = 750.
        when(templateId) {
            "10" -> {
                // The height is 1.5 times the width, which gives a 2:3 portrait frame.
                addBannerLayout(totalWidth, totalWidth * 3 / 2, templateId)
            }
            "11" -> {
                //1:1
                addBannerLayout(totalWidth, totalWidth, templateId)
            }
            "12" -> {
                //4:3
                addBannerLayout(totalWidth, totalWidth * 3 / 4, templateId)
            }
            "13" -> {
                //3:2
                addBannerLayout(totalWidth, totalWidth * 2 / 3, templateId)
            }
            "14" -> {
                //16:9
                addBannerLayout(totalWidth, totalWidth * 9 / 16, templateId)
            }
            "15" -> {
                //2:1
                addBannerLayout(totalWidth, totalWidth / 2, templateId)
            }
            "16" -> {
                //8:3
                addBannerLayout(totalWidth, totalWidth * 3 / 8, templateId)
            }
            "17" -> {
                //32:9
                addBannerLayout(totalWidth, totalWidth * 9  / 32, templateId)
            }
            "20" -> {
                //2:3
                addTwoImages(totalWidth  / 2 * 3 / 2, templateId)
            }
            "21" -> {
                //1:1
                addTwoImages(totalWidth  / 2, templateId)
            }
            "22" -> {
                //4:3
                addTwoImages(totalWidth  / 2 * 3 / 4, templateId)
            }
            "23" -> {
                //16:9
                addTwoImages(totalWidth  / 2 * 9 / 16, templateId)
            }
            "30" -> {
                // The first image takes 320/785 of the width at 2:3, and the column of two fills
                // the rest. With a totalWidth of 1000, that is 407 wide and 610 high.
                addOneAndTwoLayout(totalWidth * 320 / 785, totalWidth * 320 / 785 * 3 / 2, templateId)
            }
            "31" -> {
                // The first image takes 545/749 of the width at 4:3. With a totalWidth of 1000,
                // that is 727 wide and 545 high.
                addOneAndTwoLayout(totalWidth * 545 / 749, totalWidth * 545 / 749 * 3 / 4, templateId)
            }
            "32" -> {
                addOneAndTwoLayout(totalWidth * 400 / 755, totalWidth * 400 / 755, templateId)
            }
            "40" -> {
                // The first image is two thirds of the width at 2:3, and the column of three
                // shares the last third.
                addOneAndThreeLayout(totalWidth * 2 / 3, totalWidth * 2 / 3 * 3 / 2, templateId)
            }
            "41" -> {
                // Each of the four cells is about a quarter of totalWidth wide, so a height of 3/8
                // of totalWidth makes the cells close to 2:3.
                addFourImages(totalWidth * 3 / 8, templateId)
            }
        }
    }

    /**
     * When the first image reports both of its sizes, its own ratio replaces the template height,
     * clamped to a width / height between 0.68 and 1.8. For example, a width of 1000 and a
     * 400x1000 image give 0.4, which is raised to 0.68, for a height of 1470. An empty imgList
     * adds nothing.
     */
    fun addBannerLayout(width: Int, height: Int, templateId: String) {
        var finalHeight = height
        if (imgList.isNotEmpty()) {
            val image = imgList.first()
            if (image?.width != null && image.height != null && image.width != 0 && image.height != 0) {
                val widthHeightRatio = image.width!!.toFloat().div(image.height!!)
                // 0.68 <= w / h <= 1.8
                val clampedRatio = widthHeightRatio.coerceAtLeast(0.68f).coerceAtMost(1.8f)
                finalHeight = (width / clampedRatio).toInt()
            }
            if (imgList.size == 1) {
                // If the only entry is null, nothing is added.
                image?.let {
                    addView(createImageView(0, templateId),
                        LayoutParams(width, finalHeight)
                    )
                }
            } else {
                // The banner does not loop, shows a CircleIndicator and receives only the non-null
                // images.
                val mBanner =  Banner<PostImage, DotlineBannerImageAdapter>(context)
                mBanner.isAutoLoop(false)
                mBanner.setAdapter(DotlineBannerImageAdapter(imgList.filterNotNull().toMutableList(), postData, templateId)).setIndicator(CircleIndicator(mBanner.context))
                addView(mBanner, LayoutParams(width, finalHeight))
            }
        }
    }

    /**
     * The first image has a fixed width. A vertical column with weight 1 takes the remaining width
     * after a 1 dp gap and splits its height evenly between positions 1 and 2.
     */
    fun addOneAndTwoLayout(firstImgWidth: Int, height: Int, templateId: String) {
        addView(createImageView(0, templateId), LayoutParams(firstImgWidth, height))

        val twoImgLayout = LinearLayout(context)
        twoImgLayout.orientation = LinearLayout.VERTICAL
        twoImgLayout.addView(createImageView(1, templateId),
            LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        )
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        layoutParams.setMargins(0, DensityUtil.dpToPx(1), 0, 0)
        twoImgLayout.addView(createImageView(2, templateId), layoutParams)

        val finalParams = LayoutParams(0, height, 1f)
        finalParams.setMargins(DensityUtil.dpToPx(1), 0, 0, 0)
        addView(twoImgLayout, finalParams)
    }

    /**
     * The two cells share the width equally, with a 1 dp margin on the second cell.
     */
    fun addTwoImages(height: Int, templateId: String) {
        addView(createImageView(0, templateId),
            LayoutParams(0, height, 1f)
        )
        val layoutParams = LayoutParams(0, height, 1f)
        layoutParams.setMargins(DensityUtil.dpToPx(1), 0, 0, 0)
        addView(createImageView(1, templateId), layoutParams)
    }

    /**
     * Works like addOneAndTwoLayout, but the right column stacks positions 1 to 3, each a third of
     * the height, with 1 dp gaps.
     */
    fun addOneAndThreeLayout(firstImgWidth: Int, height: Int, templateId: String) {
        addView(createImageView(0, templateId),
            LayoutParams(firstImgWidth, height)
        )

        val twoImgLayout = LinearLayout(context)
        twoImgLayout.orientation = LinearLayout.VERTICAL
        twoImgLayout.addView(createImageView(1, templateId), LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val layoutParams2 = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        layoutParams2.setMargins(0, DensityUtil.dpToPx(1), 0, 0)
        twoImgLayout.addView(createImageView(2, templateId), layoutParams2)

        val layoutParams3 = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        layoutParams3.setMargins(0, DensityUtil.dpToPx(1), 0, 0)
        twoImgLayout.addView(createImageView(3, templateId), layoutParams3)

        val finalParams = LayoutParams(0, height, 1f)
        finalParams.setMargins(DensityUtil.dpToPx(1), 0, 0, 0)
        addView(twoImgLayout, finalParams)
    }

    fun addFourImages(height: Int, templateId: String) {
        addView(createImageView(0, templateId), LayoutParams(0, height, 1f))

        val layoutParams1 = LayoutParams(0, height, 1f)
        layoutParams1.setMargins(DensityUtil.dpToPx(1), 0, 0, 0)
        addView(createImageView(1, templateId), layoutParams1)

        val layoutParams2 = LayoutParams(0, height, 1f)
        layoutParams2.setMargins(DensityUtil.dpToPx(1), 0, 0, 0)
        addView(createImageView(2, templateId), layoutParams2)

        val layoutParams3 = LayoutParams(0, height, 1f)
        layoutParams3.setMargins(DensityUtil.dpToPx(1), 0, 0, 0)
        addView(createImageView(3, templateId), layoutParams3)
    }

    /**
     * The click callback logs click_detail_photo_item with the post title and id, the image url,
     * the index it receives and the template.
     */
    fun createImageView(position: Int, templateId: String) = DotlineImageView(context).apply {
        bindImage(position, imgList) { i, postImage ->
            StatsUtil.trackClick(
                "click_detail_photo_item",
                mutableMapOf(
                    "post_title" to postData?.titleDisplay,
                    "post_id" to postData?.id,
                    "url" to postImage?.url,
                    "photo_index" to i,
                    "template" to templateId,
                )
            )
        }
    }
}
