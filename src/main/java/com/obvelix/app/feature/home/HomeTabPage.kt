package com.obvelix.app.feature.home

/**
 * A page of the home tabs. MainActivity tells it when a tab is picked, when the pages are pinned
 * full screen or let go, and when the content should load again.
 */
interface HomeTabPage {
    fun onTabSelected(pos: Int)

    fun onLoadingChanged(isPinned: Boolean)

    fun onRetry()
}

typealias HomeCallback = HomeTabPage

typealias HomeRefreshable = HomeTabPage
