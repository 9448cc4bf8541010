/*
 * Logs every lifecycle callback it overrides, tagged with the fragment's toString, so one instance
 * can be followed through attach, view, start and destroy. It also owns a main-looper handler
 * whose pending work is cleared in onDestroy.
 */
package com.syravia.base.base_page

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.AppLogger

/**
 * This file-private alias only forwards to logInfo.
 */
private fun AppLogger.info(s: String) = logInfo(s)

@Suppress("unused")
open class BaseFragment : Fragment() {

    // This is a var, so only the handler held at the time onDestroy runs gets cleared.
    var handler: Handler = Handler(Looper.getMainLooper())

    // Only defers to the framework and adds no logging.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.info("onAttach this=$this")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info("onCreate this=$this")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base Fragment is built without a layout id, so super returns null and a subclass
        // must override this to show any UI.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info("onDestroy this=$this")
        // This runs after onDestroyView, so callbacks posted while the view existed can still fire
        // between the two.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.info("onDestroyView this=$this")
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.info("onDetach this=$this")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.info("onPause this=$this")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info("onResume this=$this")
    }

    override fun onStart() {
        super.onStart()
        AppLogger.info("onStart this=$this")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.info("onStop this=$this")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.info("onViewCreated this=$this")
    }
}
