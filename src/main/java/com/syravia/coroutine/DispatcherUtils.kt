/*
 * Maps each ThreadMode2 value to the matching ZCoroutine dispatcher or scope, so callers choose a
 * thread by that value instead of naming a dispatcher.
 */
package com.syravia.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The when has no else branch, so it compiles only while it covers every ThreadMode2 case, and a
 * new case must be mapped here too.
 */
fun ThreadMode2.toCoroutineContext(): CoroutineContext {
    return when (this) {
        ThreadMode2.MAIN -> {
            ZCoroutine.getMain()
        }
        ThreadMode2.IO -> {
            ZCoroutine.getIO()
        }
        ThreadMode2.DEFAULT -> {
            ZCoroutine.getDefault()
        }
        ThreadMode2.UNCONFINED -> {
            ZCoroutine.getUnconfined()
        }
    }
}

/**
 * Each call builds a new scope with its own SupervisorJob, so cancelling one returned scope leaves
 * the others running.
 */
fun ThreadMode2.toScope(): CoroutineScope {
    return when (this) {
        ThreadMode2.MAIN -> {
            ZCoroutine.mainScope()
        }
        ThreadMode2.IO -> {
            ZCoroutine.ioScope()
        }
        ThreadMode2.DEFAULT -> {
            ZCoroutine.defaultScope()
        }
        ThreadMode2.UNCONFINED -> {
            ZCoroutine.unconfinedScope()
        }
    }
}
