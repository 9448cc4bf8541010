/*
 * Turns a Retrofit call into a ZFlow whose flow emits one value per collection: the response body,
 * or, for a successful empty body, a new instance of the response's raw type. The request goes
 * through CallWrapper with the error handler. Its callback resumes a cancellable coroutine through
 * ContinuationResumer. Failures and non-2xx replies resume with an exception, and cancelling the
 * collector cancels the call.
 */
package com.syravia.network.coroutine.forretrofit

import com.google.gson.internal.`$Gson$Types`
import com.syravia.coroutine.ZFlow
import com.syravia.network.coroutine.ErrorHandler
import java.lang.reflect.Type
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class ZFlowCallAdapter(
    private val responseType: Type,
    private val errorHandler: ErrorHandler,
) :
    CallAdapter<Any, ZFlow<Any>> {
        /**
         * Retrofit converts the body to this type, and the empty-body branch builds an instance of
         * this type's raw class.
         */
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<Any>): ZFlow<Any> {
            val callWrapper = CallWrapper(call, errorHandler)
            return ZFlow(
                flow {
                    emit(
                        suspendCancellableCoroutine<Any> { continuation ->
                            callWrapper.enqueue(object : Callback<Any> {
                                override fun onFailure(call: Call<Any>, t: Throwable) {
                                    ContinuationResumer.resumeWithError(continuation, t)
                                }

                                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                                    try {
                                        if (response.isSuccessful) {
                                            if (response.body() == null) {
                                                // An empty body is replaced by an instance built with the no-arg constructor
                                                val constructor =
                                                    `$Gson$Types`.getRawType(responseType).getDeclaredConstructor()
                                                // Allows a private no-arg constructor to be used. A
                                                // type with no such constructor makes
                                                // getDeclaredConstructor throw, and the catch below
                                                // turns that into an error resume.
                                                constructor.isAccessible = true
                                                ContinuationResumer.resumeWithValue(continuation, constructor.newInstance())
                                            }
                                            else
                                                ContinuationResumer.resumeWithValue(continuation, response.body()!!)
                                        }
                                        else {
                                            // A non-2xx status such as 404 ends the flow with an
                                            // HttpException that carries the response.
                                            ContinuationResumer.resumeWithError(continuation, HttpException(response))
                                        }
                                    } catch (e: Exception) {
                                        // Any exception raised here, including a reflection
                                        // failure, resumes the coroutine with that error instead
                                        // of escaping the callback.
                                        ContinuationResumer.resumeWithError(continuation, e)
                                    }
                                }
                            })

                            // Cancelling the collecting coroutine cancels the underlying call, so
                            // the request is not left running.
                            continuation.invokeOnCancellation { callWrapper.cancel() }
                        }
                    )
                }
            )

        }
    }
