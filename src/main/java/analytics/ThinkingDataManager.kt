package analytics

import app.util.UserSp
import cn.thinkingdata.analytics.TDAnalytics
import org.json.JSONObject
import java.util.Locale

/**
 * User-level properties sent to ThinkingData.
 */
object ThinkingDataManager {

    /** Sends the stored ids and the device language; a signed-in uid wins over the guest uid. */
    @JvmStatic
    fun setUserProperties() {
        val uid = UserSp.getUid()
        val guestUid = UserSp.getGuestUid()
        TDAnalytics.userSet(JSONObject().apply {
            put("uid", uid ?: JSONObject.NULL)
            put("guest_uid", guestUid ?: JSONObject.NULL)
            put("is_login", !UserSp.getUserToken().isNullOrEmpty())
            put("language", Locale.getDefault().toLanguageTag())
        })
        val accountId = if (!uid.isNullOrEmpty()) uid else guestUid
        if (!accountId.isNullOrEmpty()) {
            StatsUtil.login(accountId)
        }
    }
}
