/*
 * Wraps one Retrofit Call. enqueue forwards every response unchanged, including HTTP error
 * responses, which Retrofit delivers to onResponse. Only onFailure throwables go through the
 * ErrorHandler, and the callback receives whatever the handler returns.
 */
package com.syravia.network.coroutine.forretrofit

import com.syravia.network.coroutine.ErrorHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs a Retrofit call and passes its failures through the ErrorHandler.
 */
internal class CallWrapper<T>(private val call: Call<T>, private val errorHandler: ErrorHandler) {

    fun enqueue(callback: Callback<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(call, response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onFailure(call, errorHandler.handle(call, t))
            }
        })
    }

    fun cancel() {
        call.cancel()
    }
}
