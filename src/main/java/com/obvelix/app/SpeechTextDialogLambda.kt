/*
 * Passes speech text from the dialog to fetchSearchResult under the activity lifecycle, with
 * SpeechQueryDialogLambda receiving the outcome.
 */
package com.obvelix.app

import com.obvelix.app.util.AvatarHelper

class SpeechTextDialogLambda(private val activity: SearchResultActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        AvatarHelper.fetchSearchResult(text, activity.lifecycle, SpeechQueryDialogLambda(activity))
    }
}
