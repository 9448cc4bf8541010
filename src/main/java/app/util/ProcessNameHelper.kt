/*
 * Resolves the name of the running process, trying cheaper sources first and caching the first
 * non-empty answer in a shared field. getProcessName asks the platform API, then ActivityThread by
 * reflection, then scans ActivityManager's running processes for the current pid. Each fallback
 * runs only when the previous one gave null or an empty string. isCurrentProcess compares that
 * name with the one held by the AppSettings config.
 */
package app.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.config.AppSettings

object ProcessNameHelper {
    /**
     * Cache shared by all callers; once it is non-empty, later calls return it without touching
     * any of the three sources.
     */
    var processName:String? =null
    /**
     * return process name
     */
    fun getProcessName(context: Context): String? {
        if(!TextUtils.isEmpty(processName)){
            return processName
        }
        processName =  getProcessNameFromApplication()
        if(!TextUtils.isEmpty(processName)){
            return processName
        }
        processName = getProcessNameReflect()
        if(!TextUtils.isEmpty(processName)){
            return processName
        }
        // Last resort; its result is stored even when null, so a null answer is looked up again on
        // the next call.
        processName = findProcessNameByPid(context)
        return processName
    }

    fun findProcessNameByPid(context:Context):String?{
        var processName:String? = null
        val pid:Int = android.os.Process.myPid()

        val am:ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for(info in am.runningAppProcesses){
            if(info.pid == pid){
                processName = info.processName;
                break;
            }
        }
        return processName
    }

    /**
     * by ActivityThread#currentProcessName
     */
    fun getProcessNameReflect():String?{
        try {
            @SuppressLint("PrivateApi")
            val clazz = Class.forName("android.app.ActivityThread", false, Application::class.java.getClassLoader())

            val method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            val result = method.invoke(null)

            if(result is String){
                return result
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
        return null
    }
    /**
     * by system api
     */
    fun getProcessNameFromApplication():String?{
        var result:String? = null
        // Application.getProcessName exists only from API 28, so older devices get null here and
        // fall through to reflection.
        if(Build.VERSION.SDK_INT >= 28){
            result = Application.getProcessName()
        }
        return result
    }

    fun isCurrentProcess(context: Context):Boolean{
        var currentProcess = getProcessName(context)
        // If the config is null, the result is true only when no process name was found either.
        return AppSettings.getConfig()?.getProcessName()==currentProcess
    }
}
