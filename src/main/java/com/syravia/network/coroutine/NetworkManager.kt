package com.syravia.network.coroutine

import app.network.interceptors.HttpsHostInterceptor
import app.network.interceptors.ResponseInterceptor
import app.network.interceptors.TracingInterceptor
import app.util.AppLogger
import com.obvelix.app.net.ApiConfig
import com.syravia.network.coroutine.forretrofit.ZFlowCallAdapterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit of the app: every ApiInterface call goes through the client built here.
 */
object NetworkManager {

    private const val TIMEOUT_SECONDS = 30L

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            // Outermost, so the span covers the whole exchange.
            .addInterceptor(TracingInterceptor())
            // Common headers, and the host of the stored environment.
            .addInterceptor(HttpsHostInterceptor())
            // Checks the answer and hands its "data" to the converter.
            .addInterceptor(ResponseInterceptor())
            .build()
    }

    val instance: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .client(client)
            .addConverterFactory(JsonObjectConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ZFlowCallAdapterFactory.create(ErrorHandler { call, throwable ->
                AppLogger.logInfo("NetworkManager ${call.request().method} ${call.request().url} failed: $throwable")
                throwable
            }))
            .build()
    }

    /**
     * Sends an org.json body as its JSON text (Gson would write the object's fields instead).
     */
    private object JsonObjectConverterFactory : Converter.Factory() {
        private val JSON = "application/json; charset=UTF-8".toMediaType()

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            if (type != JSONObject::class.java) return null
            return Converter<JSONObject, RequestBody> { it.toString().toRequestBody(JSON) }
        }
    }
}
