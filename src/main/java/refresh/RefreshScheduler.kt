package refresh

import app.util.DateUtils
import org.greenrobot.eventbus.EventBus

/**
 * Asks the home page to load its recommendations again once a new day has begun since the last
 * check.
 */
object RefreshScheduler {

    private var lastCheckTime = 0L

    /** The first check only records the time; a later one on another day posts RefreshHomeEvent. */
    @JvmStatic
    @Synchronized
    fun checkRefresh() {
        val now = System.currentTimeMillis()
        val last = lastCheckTime
        lastCheckTime = now
        if (last != 0L && !DateUtils.isSameDay(last, now)) {
            EventBus.getDefault().post(RefreshHomeEvent())
        }
    }
}
