/*
 * Wraps a callable in a ZFlow and runs actions on the main thread after an optional delay.
 */
package com.syravia.coroutine

import androidx.annotation.Keep
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * task  同步工具类
 */
@Keep
object ZTask {
    @JvmStatic
    @JvmOverloads
    @ExperimentalCoroutinesApi
    @FlowPreview
    fun <R> create(
        function: CallableTask<R>,
        runImmediately: Boolean = false
    ): ZFlow<R> {
        // The flow builder is cold, so the callable runs only when the wrapped flow is collected,
        // once for each collection.
        val flow = ZFlow(
            flow {
                emit(function.invoke())
            }
        )
        if (runImmediately) {
            flow.subscribe()
        }
        return flow
    }


    /**
     * 执行主线程任务
     */
    fun mainExecute(delayMs: Long = 0, action: () -> Unit) {
        // Each call uses a new main scope that is not kept, so the action cannot be cancelled from
        // here; a delay of zero or less runs it without waiting.
        ThreadMode2.MAIN.toScope().launch {
            if (delayMs > 0) {
                delay(delayMs)
            }
            action.invoke()
        }
    }

}
