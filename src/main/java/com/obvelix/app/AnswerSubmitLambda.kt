/*
 * Handles an answer submission: closes the activity's search dialog, then shows one answer page
 * built from the question, the platform as safety level, and the source.
 */
package com.obvelix.app

import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.util.ReportConstants

class AnswerSubmitLambda(private val activity: SearchResultActivity) :
    (String?, String?, String) -> Unit {
    override fun invoke(
        question: String?,
        platform: String?,
        source: String
    ) {
        activity.searchDialog?.dismiss()
        val pageData = AnswerPageData.makeByPostIdOrQuestion(
            postID = "",
            question = question,
            safeTyLevel = platform,
            querySearchType = source.eventValue()
        )
        pageData.source = source
        activity.showAnswerPages(listOf(pageData))
    }
}

/**
 * Sources missing from the report event map fall back to an empty string as the query search type.
 */
private fun String.eventValue() =
    ReportConstants.eventMap.getOrDefault(this, "")
