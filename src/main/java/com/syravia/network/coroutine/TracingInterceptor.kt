package com.syravia.network.coroutine

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.Tracer
import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor : Interceptor {

    companion object {
        val tracer: Tracer = GlobalOpenTelemetry.get().getTracer("networkTracker-android")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val span: Span = tracer.spanBuilder("${chain.request().method} ${chain.request().url}")
            .setSpanKind(SpanKind.CLIENT)
            .startSpan()

        try {
            span.makeCurrent().use { scope ->
                return chain.proceed(chain.request())
            }
        } finally {
            // Runs even when proceed throws, so no span is left open.
            span.end()
        }
    }

}
