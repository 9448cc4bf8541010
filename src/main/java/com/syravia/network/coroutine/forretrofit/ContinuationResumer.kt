package com.syravia.network.coroutine.forretrofit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a continuation once; a cancelled or already resumed one is left alone.
 */
internal object ContinuationResumer {

    fun <T> resumeWithValue(continuation: CancellableContinuation<T>, value: T) {
        if (continuation.isActive) {
            continuation.resume(value)
        }
    }

    fun <T> resumeWithError(continuation: CancellableContinuation<T>, throwable: Throwable) {
        if (continuation.isActive) {
            continuation.resumeWithException(throwable)
        }
    }
}
