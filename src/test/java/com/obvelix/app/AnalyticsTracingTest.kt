package com.obvelix.app

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.UserSp
import cn.thinkingdata.analytics.TDAnalytics
import com.obvelix.app.feature.login.waitFor
import com.obvelix.app.net.bean.PageState
import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.api.trace.TracerProvider
import io.opentelemetry.context.propagation.ContextPropagators
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** the app's HTTP client traces its requests, and the answer list reports what it shows through StatsUtil. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTracingTest {
    /** Records the spans the app starts and ends (set before the app's first request). */
    object Spans : OpenTelemetry, Tracer {
        val started = CopyOnWriteArrayList<String>()
        val ended = CopyOnWriteArrayList<String>()
        override fun getTracerProvider() = object : TracerProvider {
            override fun get(name: String) = Spans
            override fun get(name: String, version: String) = Spans
        }
        override fun getPropagators(): ContextPropagators = ContextPropagators.noop()
        override fun spanBuilder(name: String): SpanBuilder {
            var kind = SpanKind.INTERNAL
            return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SpanBuilder::class.java)) { builder, m, args ->
                if (m.name == "setSpanKind") kind = args[0] as SpanKind
                if (m.name == "startSpan") {
                    started += "$kind $name"
                    object : Span by Span.getInvalid() {
                        override fun end() { ended += "$kind $name" }
                    }
                } else builder
            } as SpanBuilder
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun setUp() {
            StandInServer.start()
            GlobalOpenTelemetry.set(Spans)
        }
    }

    @Test
    fun requestsAreTracedAndTheAnswerListReportsItsExposures() {
        // The app's start logs in as a guest through the one HTTP client: one client span around the exchange.
        waitFor("guest login") { !UserSp.guestToken.isNullOrEmpty() }
        val login = Spans.started.first { it.startsWith("CLIENT POST https://") && it.endsWith("/v2/user/login") }
        waitFor("login span ended") { login in Spans.ended }

        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchResultActivity::class.java)
            .putExtra(SearchResultActivity.EXTRA_QUERY, "Why is the sky blue?")
        val activity = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
        val page = activity.viewModel.results[0]
        waitFor("answer") { page.pageState == PageState.READY && !page.postData.id.isNullOrEmpty() && !page.topics.isNullOrEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Scrolling to the answer's end and letting the list settle reports the related questions on screen, once each.
        activity.binding.recycleList.smoothScrollBy(0, 100000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.binding.recycleList.smoothScrollBy(0, -10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val related = TDAnalytics.getTrackedEvents().filter { it.name == "expose_detail_answer_related_Item" }
        assertEquals(page.topics!!.size, related.size)
        assertEquals(page.topics!![0], related[0].properties.getString("related"))
        assertEquals(1, related[0].properties.getInt("rank"))
        assertTrue(related.all { it.properties.getString("post_id") == page.postData.id })
        // The answer's action row came into view: the answer was read to its end.
        assertTrue(TDAnalytics.getTrackedEvents().any { it.name == "detail_answer_pipeline_endread" && it.properties.getString("post_id") == page.postData.id })
    }
}
