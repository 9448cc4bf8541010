package session

import android.app.Application
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.util.AppDataManager

object UserSession {

    /**
     * Makes sure the app has a session: with neither a user nor a guest token stored, the guest
     * (device) login starts. AppDataManager ignores the call while a login is running.
     */
    fun init(application: Application) {
        if (!ApiConfig.hasPreferredHost() && !ApiConfig.hasFallbackHost()) {
            AppDataManager.requestLogin()
        }
    }
}
