/*
 * Feeds a banner with one DotlineImageView per PostImage, binding each page from the whole image
 * list by position. Photo clicks are reported to StatsUtil with the post's title, id, template,
 * image url and index. Holders are created here, so the cast in onBindView always finds a
 * DotlineImageView.
 */
package com.obvelix.app.markdown.view

import analytics.StatsUtil
import android.view.ViewGroup
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.PostImage
import com.youth.banner.adapter.BannerAdapter

class DotlineBannerImageAdapter(
    datas: MutableList<PostImage>,
    val postData: PostData?,
    val template: String? = "",
    val showLinkIcon: Boolean = true) :
    BannerAdapter<PostImage, DotlineImageHolder>(datas) {

    private var images: MutableList<PostImage> = datas

    override fun onBindView(
        holder: DotlineImageHolder,
        data: PostImage?,
        position: Int,
        size: Int
    ) {
        val imageView = holder.itemView as DotlineImageView
        imageView.setSourceVisible(showLinkIcon)
        // setSourceVisible must run first. bindImage only ever hides the link icon, for an image
        // with no source, so a reused view is reset to showLinkIcon before that.
        imageView.bindImage(position, images) {index, image ->
            StatsUtil.trackClick("click_detail_photo_item", mutableMapOf(
                "post_title" to postData?.titleDisplay,
                "post_id" to postData?.id,
                "url" to image?.url,
                "photo_index" to index,
                "template" to template
            ))
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): DotlineImageHolder {
        return DotlineImageHolder(
            DotlineImageView(parent!!.context).apply {
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            })
    }
}
