/*
 * Reports soft-keyboard height changes for one activity by listening to global layout passes on
 * its content view and measuring how far the visible window frame ends above the screen bottom.
 * The constructor switches the window to resize mode, registers the layout listener and ties
 * removal to the activity's destroy event, so a helper normally needs no manual cleanup. The
 * activity is held only weakly, and the layout callback does nothing until
 * setOnKeyBoardChangeListener has supplied a callback. A report goes out only when the measured
 * height differs from the last reported one.
 */
package com.syravia.base.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.ScreenUtils
import util.logInfo
import java.lang.ref.WeakReference

class KeyBoardListenerHelper(activity: FragmentActivity) {

    /**
     * While this is null the layout callback returns before measuring, so keyBoardHeight is not
     * updated either and the next report compares against the last value seen with a listener set.
     */
    private var listener: KeyBoardChangeListener? = null
    /**
     * Last reported height in pixels, starting at 0 so an initially hidden keyboard produces no
     * call; it is public and writable, and any external write changes what the next comparison
     * treats as new.
     */
    var keyBoardHeight: Int = 0
    /**
     * Weak so the helper does not keep a finished activity alive; the layout callback and destroy
     * both stop once it is cleared.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (activityRef?.get() == null || listener == null) {
                    return
                }
                try {
                    val r = Rect()
                    activityRef!!.get()!!.window.decorView.getWindowVisibleDisplayFrame(r)
                    // Keyboard height is the screen height minus the visible frame bottom, e.g.
                    // 2400 - 1500 = 900; a value of 0 is reported as hidden.
                    val keyBoardHeight = ScreenUtils.getScreenHeight() - r.bottom
                    logInfo("keyBoardHeight:$keyBoardHeight")
                    val isKeyBoardShow = keyBoardHeight > 0
                    logInfo("isKeyBoardShow:$isKeyBoardShow")
                    // Only changes are reported: 900 then 900 again gives one call, and a later 0
                    // gives onKeyBoardChanged(false, 0).
                    if (keyBoardHeight != this@KeyBoardListenerHelper.keyBoardHeight) {
                        listener!!.onKeyBoardChanged(isKeyBoardShow, keyBoardHeight)
                        this@KeyBoardListenerHelper.keyBoardHeight = keyBoardHeight
                    }
                } catch (e: Exception) {
                    logInfo("onGlobalLayout error:${e.message}")
                }
            }
        }

    init {
        activityRef = WeakReference(activity)
        try {
            // Resize mode makes the content area shrink when the keyboard opens, so the layout
            // changes and the global layout callback runs.
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            activity.findViewById<View>(android.R.id.content).viewTreeObserver
                .addOnGlobalLayoutListener(globalLayoutListener)
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    destroy()
                }
            })
        } catch (e: Exception) {
            logInfo("KeyBoardListenerHelper error:${e.message}")
        }
    }

    /**
     * Only detaches the layout listener; the stored callback and the lifecycle observer stay in
     * place.
     */
    fun destroy() {
        logInfo("destroy")
        if (activityRef?.get() == null) {
            return
        }
        try {
            activityRef!!.get()!!.findViewById<View>(android.R.id.content).viewTreeObserver
                .removeOnGlobalLayoutListener(globalLayoutListener)
        } catch (e: Exception) {
            logInfo("destroy error:${e.message}")
        }
    }

    /**
     * Passing null stops reports without detaching the layout listener.
     */
    fun setOnKeyBoardChangeListener(listener: KeyBoardChangeListener?) {
        logInfo("setOnKeyBoardChangeListener")
        this.listener = listener
    }

    interface KeyBoardChangeListener {
        fun onKeyBoardChanged(isShow: Boolean, height: Int)
    }
}
