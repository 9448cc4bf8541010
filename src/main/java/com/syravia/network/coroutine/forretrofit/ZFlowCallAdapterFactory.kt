/*
 * Lets Retrofit service methods return ZFlow. For any other return type, get answers null so that
 * other factories can try. For ZFlow it requires a type argument and builds a ZFlowCallAdapter for
 * that argument with the stored error handler.
 */
package com.syravia.network.coroutine.forretrofit

import com.syravia.coroutine.ZFlow
import com.syravia.network.coroutine.ErrorHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ZFlowCallAdapterFactory(private val _exceptionalHandler: ErrorHandler) : CallAdapter.Factory() {
    companion object {
        @JvmStatic
        fun create(errorHandler: ErrorHandler) = ZFlowCallAdapterFactory(errorHandler)
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != ZFlow::class.java) {
            return null
        } else {
            check(returnType is ParameterizedType) {
                "ZyFlow return type must be parameterized as ZyFlow<Foo> or ZyFlow<out Foo>"
            }

            // Taking the upper bound turns both ZFlow<Foo> and ZFlow<out Foo> into Foo.
            val responseType = getParameterUpperBound(0, returnType)
            return ZFlowCallAdapter(responseType, _exceptionalHandler)
        }
    }
}
