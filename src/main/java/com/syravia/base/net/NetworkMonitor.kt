/*
 * Keeps process-wide network state in companion fields and refreshes it from ConnectivityManager.
 * Refreshes happen on registration, on each connectivity or Wi-Fi state broadcast, and on demand.
 * After each broadcast refresh, every registered listener receives the new type.
 * registerNetworkMonitor registers one receiver instance and primes the state. All queries go
 * through getCurrentNetworkType, which refetches while the cached type is NONE. updateNetworkState
 * takes its context from ContextHolder, so that must be ready before any query or broadcast.
 */
package com.syravia.base.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import app.util.ContextHolder
import network.NetworkType

/**
 * 网络状态监听
 */
class NetworkMonitor : BroadcastReceiver() {

    companion object {
        private const val TAG = "NetworkMonitor"

        /**
         * Makes repeated registration a no-op. Nothing in this class sets it back to false.
         */
        private var isRegistered = false

        private var isConnected = false

        private var isMetered = false

        /**
         * This is a plain list, so duplicates are kept and a listener added twice is notified
         * twice.
         */
        var listeners: MutableList<NetworkChangeListener> = mutableListOf()

        /**
         * Starts as NONE, so the first query triggers a refresh.
         */
        private var currentNetworkType: NetworkType = NetworkType.NONE

        /**
         * Wi-Fi maps to WIFI. Mobile maps by subtype. Any other transport type, an unlisted mobile
         * subtype, or null info returns NONE.
         */
        private fun toNetworkType(info: NetworkInfo?): NetworkType {
            if (info == null) return NetworkType.NONE
            when (info.type) {
                ConnectivityManager.TYPE_WIFI -> return NetworkType.WIFI
                ConnectivityManager.TYPE_MOBILE -> {
                    @Suppress("DEPRECATION")
                    when (info.subtype) {
                        // These second-generation subtypes map to MOBILE.
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_GSM,
                        -> return NetworkType.MOBILE
                        // The third-generation subtypes also map to MOBILE, so callers cannot tell
                        // 2G from 3G.
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                        -> return NetworkType.MOBILE
                        // IWLAN is grouped with LTE and reported as LTE.
                        TelephonyManager.NETWORK_TYPE_IWLAN,
                        TelephonyManager.NETWORK_TYPE_LTE,
                        -> return NetworkType.LTE
                        TelephonyManager.NETWORK_TYPE_NR -> return NetworkType.NR
                        // A mobile connection whose subtype is unknown is reported the same as
                        // having no network.
                        TelephonyManager.NETWORK_TYPE_UNKNOWN -> {
                            return NetworkType.NONE
                        }
                    }
                }
            }
            return NetworkType.NONE
        }

        /**
         * 当前网络状态类型
         */
        fun getCurrentNetworkType(): NetworkType {
            // 未取到网络类型时主动刷新一次
            if (currentNetworkType == NetworkType.NONE) {
                // While the cached type is NONE, every call asks ConnectivityManager again. A
                // non-NONE value is returned from cache until the next refresh, so without a
                // registered receiver it can go stale.
                updateNetworkState()
            }
            return currentNetworkType
        }

        /**
         * 当前网络名称
         */
        fun getNetworkTypeName(): String {
            // Any NetworkType constant other than these five maps to "other".
            return when (getCurrentNetworkType()) {
                NetworkType.WIFI -> "wifi"
                NetworkType.MOBILE -> "2G/3G"
                NetworkType.NONE -> "none"
                NetworkType.LTE -> "4G"
                NetworkType.NR -> "5G"
                else -> "other"
            }
        }

        /**
         * 是否连接网络
         */
        fun isConnected(): Boolean {
            // The result depends only on the type's value field, so a NONE produced by an unknown
            // mobile subtype also reads as disconnected.
            return getCurrentNetworkType().value > 0
        }

        @Suppress("unused")
        @JvmStatic
        fun isNetworkAvailable(): Boolean {
            return isConnected()
        }

        /**
         * 打开网络设置
         */
        @JvmStatic
        fun openNetworkSettings(context: Context) {
            // The manufacturer match ignores case. A match opens the top-level settings screen;
            // every other device opens wireless settings.
            val action = if ("xiaomi".equals(Build.MANUFACTURER, true)) {
                Settings.ACTION_SETTINGS
            } else {
                Settings.ACTION_WIRELESS_SETTINGS
            }
            try {
                val intent = Intent(action)
                // The caller may pass a non-Activity context, which needs NEW_TASK to start an
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                // If no screen handles the action, the failure is only logged and nothing opens.
                e.printStackTrace()
            }
        }

        /**
         * 注册网络监听广播
         */
        @JvmStatic
        fun registerNetworkMonitor(context: Context) {
            if (isRegistered) return
            val receiver = NetworkMonitor()
            val filter = IntentFilter()
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(receiver, filter)
            // Primes the cache so queries made right after registration do not start from NONE.
            updateNetworkState()
            isRegistered = true
        }

        /**
         * 更新当前网络is连接状态
         */
        fun updateNetworkState() {
            // The context is fetched outside the try, so a failure here reaches the caller instead
            // of falling back to NONE.
            val context = ContextHolder.getContext()
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo // 判断的当前网络
                isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
                isMetered = connectivityManager.isActiveNetworkMetered
                // activeNetworkInfo is null when there is no active network, and that maps to
                // NONE.
                currentNetworkType = toNetworkType(networkInfo)
            } catch (e: Throwable) {
                Log.e(TAG, "connectivityManager get system service exception")
                Log.e(TAG, Log.getStackTraceString(e))
                // Only the type is reset here, so the two boolean fields keep their previous
                // values.
                currentNetworkType = NetworkType.NONE
            }
        }

        fun registerOnNetWorkChangeListener(listener: NetworkChangeListener) {
            listeners.add(listener)
        }

        /**
         * Removes only the first matching entry, so a listener added twice must be removed twice.
         */
        fun removeOnNetworkChangeListener(listener: NetworkChangeListener) {
            listeners.remove(listener)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        updateNetworkState()
        // Listeners are notified from a snapshot copy, so a listener can add or remove listeners
        // during the callback without breaking the iteration.
        listeners.toList().forEach { it.onNetworkChanged(currentNetworkType) }
    }

    interface NetworkChangeListener {
        fun onNetworkChanged(networkType: NetworkType)
    }
}
