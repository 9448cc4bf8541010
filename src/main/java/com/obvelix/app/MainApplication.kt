package com.obvelix.app

import android.app.Application
import app.config.AppSettings
import app.util.ProcessNameHelper
import app.util.ContextHolder
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.util.AppDataManager
import com.obvelix.app.util.NightModeManager
import com.syravia.base.net.NetworkMonitor

/**
 * Runs the start-up work before the first activity: the settings every log call reads, the context holder and activity tracker, the
 * network monitor, the saved night mode, the guest login when no token is stored, and the
 * bootstrap.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppSettings.setConfig(AppSettings.AppConfig(BuildConfig.DEBUG, ProcessNameHelper.getProcessName(this)))
        ContextHolder.init(this)
        NetworkMonitor.registerNetworkMonitor(this)
        NightModeManager.applySavedNightMode()
        if (!ApiConfig.hasPreferredHost() && !ApiConfig.hasFallbackHost()) {
            AppDataManager.requestLogin()
        }
        AppDataManager.fetchBootstrap()
    }
}
