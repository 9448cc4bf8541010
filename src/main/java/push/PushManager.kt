package push

import com.obvelix.app.EmptyFlowCallback
import com.obvelix.app.net.ApiRepository
import com.syravia.coroutine.ThreadMode2

/**
 * Binds this device's push (FCM) token to the signed-in account.
 */
object PushManager {

    /** The FCM token of this device; Firebase Messaging, which delivers it, is not in this build. */
    @Volatile
    var fcmToken: String? = null

    /** Sends the token to the backend again (after a login); without a token nothing is sent. */
    @JvmStatic
    fun refresh() {
        val token = fcmToken
        if (token.isNullOrEmpty()) return
        ApiRepository.bindFcmToken(token).flowOn(ThreadMode2.IO).subscribe(ThreadMode2.MAIN, EmptyFlowCallback())
    }
}
