/*
 * Applies the result of a subscribe or unsubscribe request. A success updates the channel status
 * and the layout, and shows a toast only when subscribing.
 */
package com.obvelix.app

import com.obvelix.app.feature.search_result.PayloadState
import app.util.ToastUtils2

class SubscribeResultLambda(
    private val subscribe: Boolean,
    private val activity: SearchResultActivity,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            if (subscribe) {
                ToastUtils2.showLongToast(R.string.subscription_success_tip)
            }
            // Subscribing stores 1 and unsubscribing stores 0; a null channel skips the
            // assignment.
            activity.viewModel.channel?.status = if (subscribe) 1 else 0
            activity.layoutHelper.updateChannel(activity.viewModel.channel)
        } else {
            // On failure the channel is left as it was, and a subscribe-update payload is queued
            // for the first post.
            activity.adapter?.queuePayload(
                activity.viewModel.posts.first(),
                PayloadState.CHANNEL_SUBSCRIBE_UPDATE,
                ""
            )
        }
    }
}
