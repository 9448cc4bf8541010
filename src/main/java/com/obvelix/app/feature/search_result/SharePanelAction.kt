/*
 * Handles a tap in the share panel. The More item logs a share click and opens the share-link
 * dialog, counting a share on a non-null state. Any other app logs a share action, fetches the
 * share title and content, and sends them as text to that app. It then saves the panel order with
 * the chosen app moved to the front.
 */
package com.obvelix.app.feature.search_result

import analytics.StatsUtil
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.AppPreferences
import com.obvelix.app.util.ShareHelper
import com.obvelix.app.util.ShareItem

class SharePanelAction(
    private val answerPageData: AnswerPageData,
    private val otherAppList: List<ShareItem>
) : (ShareItem, Int) -> Unit {
    override fun invoke(it: ShareItem, position: Int) {
        if (it == ShareItem.More) {
            StatsUtil.trackClick(
                "click_post_share", mutableMapOf(
                    "post_title" to answerPageData.postData.titleDisplay,
                    "post_id" to answerPageData.postData.id,
                    "clickpos" to answerPageData.source
                )
            )
            ShareHelper.showShareLinkDialog(answerPageData.postData, ShareHelper.detailMain) { shareState ->
                if (shareState != null) {
                    answerPageData.postData.shares++
                }

            }
        } else {
            StatsUtil.trackClick(
                "click_share_action", mutableMapOf(
                    "post_title" to answerPageData.postData.titleDisplay,
                    "post_id" to answerPageData.postData.id,
                    "source" to "detail_panel"
                )
            )
            ShareHelper.fetchShareIdAndTitle(
                answerPageData.postData, it.statsName
            ) { shareTitle, shareContent ->
                it.shareToOtherAppText(
                    shareContent + '\n' + shareTitle
                )
                it.isAppInstalled()
            }
            // Store the share app order with the chosen app first
            val tempList = ArrayList<ShareItem>()
            // Example: with list [A, B, C] and C chosen, removing it and inserting it at 0 gives
            // [C, A, B], stored as "C,A,B," with a trailing comma. If the chosen item is not in
            // otherAppList, it is only prepended.
            tempList.addAll(otherAppList)
            tempList.remove(it)
            tempList.add(0, it)
            val sb = StringBuilder()
            for (data in tempList) {
                sb.append(data.name).append(",")
            }
            AppPreferences.setShareUrl(sb.toString())

        }
    }
}
