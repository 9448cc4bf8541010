package com.obvelix.app.feature.home

import android.app.Activity
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.feature.search.SearchDialog
import com.obvelix.app.util.TrackSourceKeys

/**
 * "Ask more" on a movie: the search sheet opens with the movie's name, and the question asked there
 * opens the answer page bound to the movie, whose answer streams from /v1/movie/completions.
 */
class AskDialog(private val activity: Activity, private val movieId: String, private val name: String) {

    fun show() {
        SearchDialog(
            activity,
            question = name,
            hideHistory = true,
            ignoreFinishActivity = true,
            from = TrackSourceKeys.movieTrailer
        ) { question, safeTyLevel, from ->
            SearchResultActivity.start(activity, question, from = from ?: TrackSourceKeys.movieTrailer, safeTyLevel = safeTyLevel, movieId = movieId)
        }.show()
    }
}
