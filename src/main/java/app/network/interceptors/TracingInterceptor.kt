/*
 * Wraps each call in an OpenTelemetry client span named by method and URL, and makes it current
 * while the rest of the chain runs so nested spans attach to it.
 */
package app.network.interceptors

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.Tracer
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor : Interceptor {

    companion object {
        val tracer: Tracer =
            GlobalOpenTelemetry.get().getTracer("networkTracker-android", "2.0.0")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val span = tracer.spanBuilder(chain.request().method + " " + chain.request().url)
            .setSpanKind(SpanKind.CLIENT)
            .startSpan()
        try {
            span.makeCurrent().use {
                return chain.proceed(chain.request())
            }
        } finally {
            span.end()
        }
    }

}
