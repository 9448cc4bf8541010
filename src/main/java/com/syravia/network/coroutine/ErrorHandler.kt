package com.syravia.network.coroutine

import retrofit2.Call

/**
 * Sees every failed call before the caller does and returns the throwable the caller receives.
 */
fun interface ErrorHandler {
    fun handle(call: Call<*>, throwable: Throwable): Throwable
}
