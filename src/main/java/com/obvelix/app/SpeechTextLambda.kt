/*
 * Records a click event carrying the spoken text, then fetches a search result under the activity
 * lifecycle and routes it through SpeechQueryLambda.
 */
package com.obvelix.app

import analytics.StatsUtil
import com.obvelix.app.util.AvatarHelper

class SpeechTextLambda(private val activity: SearchResultActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        StatsUtil.trackClick(
            "submit_speechtext_to_detail",
            mutableMapOf("query" to text, "clickpos" to "detail")
        )
        AvatarHelper.fetchSearchResult(text, activity.lifecycle, SpeechQueryLambda(activity))
    }
}
