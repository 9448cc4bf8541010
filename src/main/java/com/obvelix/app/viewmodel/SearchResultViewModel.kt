package com.obvelix.app.viewmodel

import androidx.lifecycle.ViewModel
import com.obvelix.app.feature.search_result.DisplayMode
import com.obvelix.app.net.bean.AnswerPageData
import com.obvelix.app.net.bean.Channel
import com.obvelix.app.net.bean.PageState

/**
 * State of one answer page: the answers shown, in order, and the chat context they share.
 */
class SearchResultViewModel : ViewModel() {
    /** Every answer of the page, oldest first; the adapter shows this same list. */
    @get:JvmName("getResultList")
    val results: MutableList<AnswerPageData> = mutableListOf()
    val answerPages: MutableList<AnswerPageData> get() = results
    val posts: MutableList<AnswerPageData> get() = results

    /** The chat context id; the server may replace it with each answer stream. */
    var searchText: String? = null
    val chatCtxId: String? get() = searchText
    val chatContextId: String? get() = searchText

    /** State of the answer loading last; SSE_PENDING while an answer streams. */
    var pageState: PageState = PageState.INIT
    var displayMode: DisplayMode = DisplayMode.NORMAL_MODE

    /** Where the page was opened from (a TrackSourceKeys value). */
    var targetUrl: String? = ""
    var channelId: String = ""
    var tabName: String = ""
    var channel: Channel? = null

    fun getResults(): List<AnswerPageData> = results

    /** The chat context a favourite is filed under. */
    fun getSource(): String? = searchText
}
