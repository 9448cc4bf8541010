/*
 * Handles the regenerate button. It tracks a click_detail_regenerate event with the post title and
 * id, then calls PostDetailAdapter.dispatchLoad for this holder and post, with no login check.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import android.widget.TextView
import com.obvelix.app.net.bean.AnswerPageData
import com.syravia.base.view.adapter.CommonViewHolder

class PostRegenerateClickListener(
    private val answerPageData: AnswerPageData,
    private val adapter: PostDetailAdapter,
    private val holder: CommonViewHolder
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        StatsUtil.instance.trackClick(
            "click_detail_regenerate", mutableMapOf(
                "post_title" to answerPageData.postData.titleDisplay,
                "post_id" to answerPageData.postData.id
            )
        )
        adapter.dispatchLoad(holder, answerPageData)
    }
}
