/*
 * Applies CommonHeaders to every request and, outside the product environment, sends it to
 * ApiConfig.host over https, keeping path and query.
 */
package app.network.interceptors

import com.obvelix.app.net.ApiConfig
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class HttpsHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        CommonHeaders.addHeaders(builder)
        // In product the original URL is used unchanged, so only the headers differ.
        if (!ApiConfig.isProductEnvironment) {
            val newHttpUrl: HttpUrl = request.url.newBuilder()
                .scheme("https")
                .host(ApiConfig.host).build()
            val newRequest = builder.url(newHttpUrl).build()
            return chain.proceed(newRequest)
        }
        return chain.proceed(builder.build())
    }
}
