package com.obvelix.app.feature.search_result

/**
 * How the answer page's title bar and list are laid out.
 */
enum class DisplayMode {
    NORMAL_MODE,
    CHANNEL_MODE,
    SSE_GENERATING_MODE,
}

/** The adapter and its callbacks name the same modes ListMode. */
typealias ListMode = DisplayMode
