package com.obvelix.app

import android.app.Application
import app.util.ContextHolder
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.util.AppDataManager
import com.obvelix.app.util.NightModeManager
import com.syravia.base.net.NetworkMonitor

/**
 * Runs the start-up work before the first activity: the context holder and activity tracker, the
 * network monitor, the saved night mode, the guest login when no token is stored, and the
 * bootstrap.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ContextHolder.init(this)
        NetworkMonitor.registerNetworkMonitor(this)
        NightModeManager.applySavedNightMode()
        if (!ApiConfig.hasPreferredHost() && !ApiConfig.hasFallbackHost()) {
            AppDataManager.requestLogin()
        }
        AppDataManager.fetchBootstrap()
    }
}
