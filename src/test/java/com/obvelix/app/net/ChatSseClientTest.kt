/*
 * Feeds raw stream payloads into ChatSseClient.ChatEventListener and records each SseListener
 * callback as a string in calls. send() idles the main looper after each event, so callbacks
 * posted to the main thread have run before anything is asserted. The lifecycle owner starts
 * RESUMED and is moved to DESTROYED to check that nothing is delivered afterwards. The trailing
 * lambda sets cancelled, which shows whether the listener let the stream go.
 */
package com.obvelix.app.net

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.SSEData
import okhttp3.Request
import okhttp3.sse.EventSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** How stream events become the adapter's listener calls. */
@RunWith(RobolectricTestRunner::class)
class ChatSseClientTest {
    private val calls = mutableListOf<String>()
    private var cancelled = false
    private val owner = object : LifecycleOwner {
        // createUnsafe builds a registry that skips main-thread checks, so the test can set its
        // state directly.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
    /**
     * Only the request is needed; cancel does nothing here, and cancellation is observed through
     * the listener's lambda instead.
     */
    private val source = object : EventSource {
        override fun request() = Request.Builder().url("https://api.searchapp.example/v1/chat/completions").build()
        override fun cancel() {}
    }
    private val listener = ChatSseClient.ChatEventListener(object : SseListener {
        override fun onMessage(postData: PostData?, data: SSEData) { calls += "first ${postData?.id} ${postData?.content}" }
        override fun onEvent(postData: PostData?, data: SSEData) { calls += "next ${postData?.content}" }
        override fun onDone() { calls += "done" }
        override fun onFailure(e: Throwable?) { calls += "failure ${e?.message}" }
        override fun onSSEDataList(list: List<SSEData>) { calls += "all ${list.size}" }
    }, owner.lifecycle) { cancelled = true }

    private fun send(data: String) {
        listener.onEvent(source, null, null, data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * One success envelope carrying assistant content; post is spliced into the dotline object, so
     * only a chunk given a post carries its id.
     */
    private fun chunk(content: String, post: String = "") =
        """{"code":0,"message":"success","data":{"dotline":{"chatCtxId":"c1"$post},"quoteIndexed":true,""" +
            """"choices":[{"index":0,"message":{"role":"assistant","content":"$content"}}]}}"""

    @Test
    fun eventsGrowThePostUntilTheEndMarkerFinishesIt() {
        // The first chunk brings post p1 and "Hel", the second "lo", the empty payload should add
        // no call, and the data "[DONE]" ends the stream.
        send(chunk("Hel", ""","post":{"id":"p1"}"""))
        send(chunk("lo"))
        send("")
        send("""{"data":"[DONE]"}""")
        // after the end marker the listener is let go, so a late failure reaches nobody
        listener.onFailure(source, IOException("reset"), null)
        shadowOf(Looper.getMainLooper()).idle()
        // The second chunk arrives as the accumulated content "Hello", not just "lo", and the late
        // failure adds nothing after "done".
        assertEquals(listOf("first p1 Hel", "next Hello", "done"), calls)
        assertEquals(true, cancelled)
        // The quoteIndexed flag from the chunk data is kept on the post.
        assertEquals(true, listener.postData?.quoteIndexed)
    }

    @Test
    fun aBrokenStreamReportsTheFailureThenAllEventsAndNothingAfterTheOwnerIsGone() {
        send(chunk("Hel", ""","post":{"id":"p1"}"""))
        listener.onFailure(source, IOException("reset"), null)
        shadowOf(Looper.getMainLooper()).idle()
        // Destroying the owner before the next chunk checks that events arriving later produce no
        // callback.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        send(chunk("lo"))
        // The failure is reported first, then the list of the one event received; the failure path
        // does not run the cancel lambda.
        assertEquals(listOf("first p1 Hel", "failure reset", "all 1"), calls)
        assertEquals(false, cancelled)
    }
}
