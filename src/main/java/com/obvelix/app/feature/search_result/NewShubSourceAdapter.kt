/*
 * Binds a list of PostData items as source cards, each showing a title, a source name, a circular
 * source icon and a relative post time. The cards are inflated at 80% of the screen width. Tapping
 * a card logs a click event that pairs the tapped post with originPostId, then opens
 * SearchResultActivity for that post.
 */
package com.obvelix.app.feature.search_result

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.formatTimeAgo
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder

import app.util.ContextHolder
import app.util.ScreenUtils
import app.util.setSafeClickListener

import analytics.StatsUtil
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform

import kotlin.math.roundToInt

/**
 * The incoming list is copied into a mutable list for CommonAdapter; originPostId is sent only
 * with the click event and defaults to an empty string.
 */
class NewShubSourceAdapter(mDataList: List<PostData>, val originPostId: String ="") : CommonAdapter<PostData>(mDataList.toMutableList()) {

    override fun convertItem(holder: CommonViewHolder, position: Int) {
        val item = dataItems[position]
        val sourceTextView = holder.findView<TextView>(R.id.source)
        val webSiteTextView = holder.findView<TextView>(R.id.webSite)
        val webSiteImgView = holder.findView<ImageView>(R.id.webSiteImg)
        val timeTextView = holder.findView<TextView>(R.id.time)
        sourceTextView.text = item.titleDisplay
        webSiteTextView.text = item.refSource
        // Left empty (null text) when the post has no createTime; otherwise it shows a relative
        // time from formatTimeAgo.
        timeTextView.text = item.createTime?.let { it.formatTimeAgo() }
        Glide.with(holder.itemView.context)
            .load(item.refSourceIcon)
            .transform(CircleCropTransform())
            .into(webSiteImgView)

        // The event carries the id of the originating post together with the id and title of the
        // tapped one.
        holder.itemView.setSafeClickListener {
            StatsUtil.instance.trackClick(
                "click_newshub_post_source_item",
               mutableMapOf("original_id" to originPostId,
                   "post_id" to item.id,
                   "post_title" to item.titleDisplay)
            )
            // Opens only when ContextHolder has a current activity; otherwise the click is tracked
            // but nothing opens.
            ContextHolder.currentActivity?.let {
                SearchResultActivity.start(
                    mActivity = it,
                    taskID = item.id,
                    source = TrackSourceKeys.NEWSHUB_SOURCE
                )
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder? {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_new_shub_source, parent, false)

        val layoutParams = itemView.layoutParams
        // Each card takes 80% of the screen width, rounded; on a 1080 px wide screen that is 864
        // px, so part of the next card can stay in view.
        layoutParams.width = (ScreenUtils.screenWidth() * 0.8).roundToInt()
        itemView.layoutParams = layoutParams


        return CommonViewHolder.createHolder(parent.context, itemView)
    }
}
