/*
 * Resolves the application Context without one being passed in, caches it in an AtomicReference,
 * and uses it to read manifest meta-data values for the app id and app key. getAppContext returns
 * the cached context if present. Otherwise it asks ActivityThread.currentApplication and then
 * AppGlobals.getInitialApplication by reflection, and captureApplicationContext stores the first
 * Application it finds.
 */
package com.syravia.media.browser

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import java.util.concurrent.atomic.AtomicReference

object AppMetaData {

    private val appContextRef = AtomicReference<Context>()

    @JvmStatic
    fun getAppId(): String {
        // Drops the first three characters of the value's string form, so "abc123" becomes "123".
        // A value shorter than three characters makes substring throw.
        return readMetaData(getAppContext(), "com.syravia.base.app_id").toString().substring(3)
    }

    @JvmStatic
    fun getAppKey(): String {
        return readMetaData(getAppContext(), "com.syravia.base.app_key").toString()
    }

    @JvmStatic
    @Synchronized
    fun getAppContext(): Context {
        val cachedContext = appContextRef.get()
        if (cachedContext != null) return cachedContext
        // The first lookup that yields an Application wins, and the second is tried only if the
        // first throws or returns something that is not an Application.
        synchronized(appContextRef) {
            // 尝试获取 app context
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val method = activityThreadClass.getDeclaredMethod("currentApplication")
                val result = method.invoke(null)
                if (captureApplicationContext(result)) return appContextRef.get()!!
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 尝试获取 initial app context
            try {
                val appGlobalsClass = Class.forName("android.app.AppGlobals")
                val method = appGlobalsClass.getMethod("getInitialApplication")
                val result = method.invoke(null)
                if (captureApplicationContext(result)) return appContextRef.get()!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If neither reflective lookup stored a context and captureApplicationContext was never
        // called from outside, the reference is still null here and !! throws.
        return appContextRef.get()!!
    }

    @JvmStatic
    fun captureApplicationContext(applicationObject: Any?): Boolean {
        if (applicationObject is Application) {
            applicationObject.applicationContext?.let {
                appContextRef.set(it)
                return true
            }
        }
        return false
    }

    fun readMetaData(context: Context, key: String): Any {
        val packageName: String = context.packageName
        val info: ApplicationInfo = context.packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        // A key that is absent from the manifest meta-data ends in IllegalArgumentException rather
        // than a null result.
        return info.metaData[key]
            ?: throw IllegalArgumentException("key${key}-value is not found")
    }

}
