/*
 * Holds the application context and tracks activities through lifecycle callbacks registered by
 * init, which must run before context is read. Created activities join a weak-reference list and
 * leave it when paused while finishing or destroyed; the latest created, started or resumed one
 * becomes current. A started-minus-stopped counter with the inForeground flag decides when the
 * first start or last stop runs hooks on each tracked BaseActivity.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import com.syravia.base.base_page.BaseActivity
import java.lang.ref.WeakReference

/**
 * 保存全局context
 */
object ContextHolder {

    private const val TAG = "ContextHolder"
    /**
     * Set only by init; the context getter throws until then.
     */
    private var appContext: Context? = null
    private var currentActivityRef: WeakReference<Activity>? = null
    private var activityCount = 0
    private var lastForegroundTime: Long = 0
    /**
     * Weak references keep the list from holding finished activities alive; cleared entries are
     * pruned in removeActivity.
     */
    val activityList = ArrayList<WeakReference<Activity>>()
    /**
     * Starts true; set false when the count reaches one and back to true when it falls to zero.
     */
    private var inForeground = true

    /*
    拿到全局context
     */
    @JvmStatic
    val context: Context
        get() = appContext!!

    /**
     * The property context already compiles to a JVM getContext(), so this function needs another
     * JVM name to avoid a signature clash.
     */
    @JvmName("requireContext")
    fun getContext(): Context = context

    /*
    获取当前的Activity
     */
    @JvmStatic
    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    /**
     * Renamed for the same reason, since currentActivity compiles to getCurrentActivity().
     */
    @JvmName("currentActivityOrNull")
    fun getCurrentActivity(): Activity? = currentActivity

    fun finishAllActivities() {
        // Entries are not removed here; they leave the list through the callbacks once each
        // activity pauses while finishing or is destroyed.
        for (activityWeek in activityList) {
            val activityListWeek = activityWeek.get()
            if (activityListWeek != null) {
                AppLogger.logInfo("ContextHolder finishAllActivities activity=${activityListWeek.javaClass.simpleName}")
                activityListWeek.finish()
            }
        }
    }

    fun finishAllActivitiesAndRemoveTask() {
        for (activityWeek in activityList) {
            val activityListWeek = activityWeek.get()
            if (activityListWeek != null) {
                AppLogger.logInfo("ContextHolder finishAllActivitiesAndRemoveTask activity=${activityListWeek.javaClass.simpleName}")
                activityListWeek.finishAndRemoveTask()
            }
        }
    }

    fun finishAllActivitiesDelayed() {
        // The copy fixes which activities get finished at call time, so activities created before
        // the posted task runs stay open.
        val allActivitiesCopy = ArrayList<WeakReference<Activity>>()
        allActivitiesCopy.addAll(activityList)
        MainThread.post { finishActivities(allActivitiesCopy) }
    }

    private fun finishActivities(activityListWeek: ArrayList<WeakReference<Activity>>) {
        for (activityWeek in activityListWeek) {
            val weekActivity = activityWeek.get()
            if (weekActivity != null) {
                AppLogger.logInfo("ContextHolder finishAllActivitiesDelay activity=${weekActivity.javaClass.simpleName}")
                weekActivity.finish()
            }
        }
    }

    /**
     * Returns null below API 28.
     */
    fun getProcessName(): String? {
        //Application.getProcessName 从 api 28 开始可用
        return if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else null
    }

    private class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        var flag = false

        private fun removeActivity(activity: Activity) {
            var weakActivity: WeakReference<Activity>?
            val iterator = activityList.iterator()
            while (iterator.hasNext()) {
                weakActivity = iterator.next()
                weakActivity ?: continue
                val weakActivityNext = weakActivity.get()
                if (weakActivityNext == null) {
                    // Cleared references are pruned while scanning for the match.
                    iterator.remove()
                }
                if (activity === weakActivityNext) {
                    // The loop breaks right after removing through the list itself, so the
                    // iterator is never advanced after the list changed.
                    activityList.remove(weakActivity)
                    break
                }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityList.add(WeakReference(activity))
            currentActivityRef = WeakReference(activity)
            AppLogger.logInfo("ContextHolder onActivityCreated activity=${activity.javaClass.simpleName} Process.myPid()=${Process.myPid()} ProcessName=${getProcessName()}")
        }

        override fun onActivityStarted(activity: Activity) {
            currentActivityRef = WeakReference(activity)
            AppLogger.logInfo("ContextHolder onActivityStarted activity=${activity.javaClass.simpleName}")
            activityCount++
            if (activityCount == 1 && inForeground) {
                AppLogger.logInfo("ContextHolder onActivityStarted: 应用进入前台")
                inForeground = false
                lastForegroundTime = System.currentTimeMillis()
                for (activityWeek in activityList) {
                    val activityListWeek = activityWeek.get()
                    if (activityListWeek is BaseActivity) {
                        activityListWeek.onInitData()
                    }
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivityRef = WeakReference(activity)
            AppLogger.logInfo("ContextHolder onActivityResumed activity=${activity.javaClass.simpleName}")
        }

        override fun onActivityStopped(activity: Activity) {
            AppLogger.logInfo("ContextHolder onActivityStopped activity=${activity.javaClass.simpleName}")
            activityCount--
            if (activityCount <= 0 && !inForeground) {
                AppLogger.logInfo("ContextHolder onActivityStopped: 应用进入后台")
                inForeground = true
                for (activityWeek in activityList) {
                    val activityListWeek = activityWeek.get()
                    if (activityListWeek is BaseActivity) {
                        activityListWeek.onInitView()
                    }
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // Finishing activities leave the list at pause; the later destroy call then finds no
            // match and only prunes.
            if (activity.isFinishing) {
                removeActivity(activity)
            }
            AppLogger.logInfo("ContextHolder onActivityPaused activity=${activity.javaClass.simpleName}")
        }

        override fun onActivityDestroyed(activity: Activity) {
            removeActivity(activity)
            AppLogger.logInfo("ContextHolder onActivityDestroyed activity=${activity.javaClass.simpleName}")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            AppLogger.logInfo("ContextHolder onActivitySaveInstanceState activity=${activity.javaClass.simpleName}")
        }
    }

    private fun registerLifecycleCallbacks(context: Context) {
        // If applicationContext is not an Application, no callbacks are registered and the
        // activity list stays empty.
        val application = context.applicationContext as? Application ?: return
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    fun init(context: Context) {
        // Each call registers another tracker, so a second init would double list entries and
        // counts.
        appContext = context
        registerLifecycleCallbacks(context)
    }
}
