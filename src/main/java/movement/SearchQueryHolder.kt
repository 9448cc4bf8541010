package movement

import android.text.method.LinkMovementMethod

/**
 * Shared movement method for title text views, so the clickable icon span at the end of a title
 * receives taps.
 */
class SearchQueryHolder private constructor() : LinkMovementMethod() {
    companion object {
        private val shared: SearchQueryHolder by lazy { SearchQueryHolder() }

        fun getInstance(): SearchQueryHolder = shared
    }
}
