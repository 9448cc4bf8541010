/*
 * Wraps a speech result in a SearchQuery, using an empty question for null and adding the stored
 * token and user id, then hands it to handleNewAnswer.
 */
package com.obvelix.app

import com.obvelix.app.util.TokenStore
import com.obvelix.app.util.UserIdStore

class SpeechQueryLambda(private val activity: SearchResultActivity) : (String?, String) -> Unit {
    override fun invoke(query: String?, safetyLevel: String) {
        activity.handleNewAnswer(
            SearchQuery(
                query ?: "",
                safetyLevel,
                token = TokenStore.token(),
                userId = UserIdStore.userId()
            )
        )
    }
}
