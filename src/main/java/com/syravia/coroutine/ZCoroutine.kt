/*
 * Holds the standard dispatchers and builds named scopes over them, each with a SupervisorJob and
 * one shared exception handler. The four scope factories differ only in name and dispatcher, and a
 * failing child in one does not cancel its siblings or the scope. Uncaught exceptions from
 * coroutines in these scopes reach the handler, which rethrows them after setDebug(true) and
 * otherwise logs them.
 */
package com.syravia.coroutine

import android.util.Log
import androidx.annotation.Keep
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob

class ZCoroutine {

    @Keep
    companion object {
        /**
         * true 抛出异常
         */
        private var debug: Boolean = false
        const val TAG: String = "ZCoroutine"

        /**
         * The handler reads the flag when it handles an exception, so a change also affects scopes
         * that were created before it.
         */
        fun setDebug(debug: Boolean) {
            this.debug = debug
        }

        private val mainDispatcher = Dispatchers.Main

        private val ioDispatcher = Dispatchers.IO

        private val unconfinedDispatcher = Dispatchers.Unconfined

        private val defaultDispatcher = Dispatchers.Default

        fun getMain(): MainCoroutineDispatcher {
            return mainDispatcher
        }

        fun getIO(): CoroutineDispatcher {
            return ioDispatcher
        }

        fun getUnconfined(): CoroutineDispatcher {
            return unconfinedDispatcher
        }

        fun getDefault(): CoroutineDispatcher {
            return defaultDispatcher
        }

        /**
         * Returns a fresh scope on each call; nothing here keeps its job, so the caller owns it
         * and must cancel it.
         */
        fun mainScope(): CoroutineScope {
            return CoroutineScope(
                SupervisorJob() +
                        CoroutineName("ZCoroutine-Main") +
                        getMain() +
                        exceptionHandler
            )
        }

        fun ioScope(): CoroutineScope {
            return CoroutineScope(
                SupervisorJob() +
                        CoroutineName("ZCoroutine-IO") +
                        getIO() +
                        exceptionHandler
            )
        }

        fun defaultScope(): CoroutineScope {
            return CoroutineScope(
                SupervisorJob() +
                        CoroutineName("ZCoroutine-Default") +
                        getDefault() +
                        exceptionHandler
            )
        }

        fun unconfinedScope(): CoroutineScope {
            return CoroutineScope(
                SupervisorJob() +
                        CoroutineName("ZCoroutine-Unconfined") +
                        getUnconfined() +
                        exceptionHandler
            )
        }


        /**
         * All four scopes share this one instance, and each scope's context holds it under the
         * handler key.
         */
        private val exceptionHandler: CoroutineExceptionHandler =
            LoggingExceptionHandler(CoroutineExceptionHandler.Key)

        /**
         * Registered under CoroutineExceptionHandler.Key so that the coroutine machinery finds it
         * in the context as the scope's handler.
         */
        private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key),
            CoroutineExceptionHandler {
            // Receives only exceptions that reach the scope uncaught, such as those from launch;
            // failures from async stay in the Deferred. The log line joins context and exception
            // with no separator.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                if (debug) {
                    throw exception
                } else {
                    Log.e(TAG, "$context$exception")
                }
            }
        }

    }

}
