/*
 * Streams a chat reply over server-sent events. connect builds a JSON request, picks one of three
 * endpoints and opens an event source from the shared factory, with a ChatEventListener that
 * collects every parsed event. The listener merges each event's message text into one PostData and
 * forwards the first and later events through onMessage and onEvent on the main thread. It hands
 * over the whole event list when the stream closes or fails. Both cancel and the "[DONE]" path
 * clear the listener's callBack before cancelling, so callbacks that arrive afterwards reach
 * nobody.
 */
package com.obvelix.app.net

import android.os.Build
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.GsonUtils
import com.obvelix.app.feature.my.HistoryActivity
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.SSEData
import com.syravia.coroutine.ZTask
import app.network.interceptors.CommonHeaders
import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.instrumentation.okhttp.v3_0.OkHttpTelemetry
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.util.AppLogger
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http2.StreamResetException
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONArray
import org.json.JSONObject

class ChatSseClient {
    companion object {
        /**
         * A single client shared by every ChatSseClient instance; the connect, read, write and
         * whole-call limits are each one minute.
         */
        val httpClient: OkHttpClient =
            OkHttpClient.Builder().run {
                connectTimeout(1, TimeUnit.MINUTES)
                readTimeout(1, TimeUnit.MINUTES)
                writeTimeout(1, TimeUnit.MINUTES)
                callTimeout(1, TimeUnit.MINUTES)
                build()
            }

        /**
         * Below API 26 the factory uses the plain client; from API 26 on it uses a derived client
         * that also carries an OpenTelemetry interceptor.
         */
        val eventSourceFactory: EventSource.Factory =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                EventSources.createFactory(httpClient)
            } else {
                // okhttp-sse 4 takes a client, so the tracing goes in as the client's interceptor.
                val interceptor = OkHttpTelemetry.builder(GlobalOpenTelemetry.get())
                    .build()
                    .newInterceptor()
                EventSources.createFactory(httpClient.newBuilder().addInterceptor(interceptor).build())
            }
    }

    /**
     * Receives stream callbacks off the main thread and reposts each one through
     * ZTask.mainExecute; callBack is mutable so that cancel and the "[DONE]" path can detach the
     * receiver.
     */
    class ChatEventListener(
        var callBack: SseListener?,
        val lifecycle: Lifecycle,
        val cancelAction: () -> Unit
    ) : EventSourceListener() {
        /**
         * Set from the first event and then changed in place by every later event, so onMessage
         * and onEvent receivers all get the same object with its content growing.
         */
        var postData: PostData? = null
        /**
         * Holds every parsed event in arrival order, handed over whole through onSSEDataList.
         */
        val messages: MutableList<SSEData> =
            Collections.synchronizedList(mutableListOf<SSEData>())

        override fun onOpen(eventSource: EventSource, response: Response) {
            super.onOpen(eventSource, response)
            // Once the lifecycle is DESTROYED, the open notification is dropped; every other
            // callback here uses the same guard.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            ZTask.mainExecute {
                callBack?.onSSEOpen()
            }
        }

        override fun onEvent(
            eventSource: EventSource,
            id: String?,
            type: String?,
            data: String
        ) {
            super.onEvent(eventSource, id, type, data)
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            if (data.isEmpty()) {
                return
            }
            // The event data must parse as a JSON object, and only an exact "[DONE]" under its
            // "data" key ends the stream.
            val finish =
                JSONObject(data).optString("data")
            // A "[DONE]" value in the event's "data" field ends the stream. onDone runs first,
            // then callBack is cleared so any later onClosed or onFailure delivers no onSSEDataList, and
            // only then is the source cancelled.
            if ("[DONE]" == finish) {
                ZTask.mainExecute {
                    callBack?.onDone()
                    callBack = null
                    cancelAction()
                }
                return
            }
            // An event that yields no SSEData is dropped without being stored or reported.
            val sseData: SSEData? = GsonUtils.fromJson(data, SSEData::class.java)
            if (sseData == null) {
                return
            }
            synchronized(sseData) {
                messages.add(sseData)
                // A size of 1 marks the first stored event. It seeds postData from
                // data.dotline.post and sets content to the first choice's text, replacing
                // whatever text the post held before.
                if (messages.size == 1) {
                    postData = sseData.data?.dotline?.post
                    postData?.quoteIndexed = sseData.data?.quoteIndexed ?: false
                    val message = sseData.data?.choices?.get(0)?.message?.content
                    postData?.content = message
                    ZTask.mainExecute {
                        callBack?.onMessage(postData, sseData)
                    }
                } else {
                    // Later events append their chunk. For example, "Hel" followed by "lo" becomes
                    // "Hello". A null chunk appends nothing, and if the accumulated text is null
                    // or empty, the chunk replaces it. quoteIndexed always takes the latest
                    // event's value, defaulting to false.
                    val content = sseData.data?.choices?.get(0)?.message?.content
                    postData?.quoteIndexed = sseData.data?.quoteIndexed ?: false
                    postData?.content =
                        if (postData?.content.isNullOrEmpty()) content else postData?.content + (content ?: "")
                    ZTask.mainExecute {
                        callBack?.onEvent(postData, sseData)
                    }
                }
            }
        }

        /**
         * Reports the error and then delivers the events collected so far. After cancel or
         * "[DONE]", callBack is null, so neither call goes anywhere.
         */
        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
            AppLogger.logInfo("sse data:$response")
            super.onFailure(eventSource, t, response)
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            ZTask.mainExecute {
                callBack?.onFailure(t)
                callBack?.onSSEDataList(messages)
                if (t is StreamResetException) {
                    // the result of this check is not used
                    if (t.message?.contains("cancel", ignoreCase = true) == true) {
                    }
                }
            }
        }

        /**
         * On a normal end of the stream, the listener passes its own synchronized list itself
         * rather than a copy.
         */
        override fun onClosed(eventSource: EventSource) {
            super.onClosed(eventSource)
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            ZTask.mainExecute {
                callBack?.onSSEDataList(messages)
            }
        }
    }

    /**
     * These fields hold only the most recent connection. A second connect replaces both references
     * without cancelling the first source, so cancel reaches only the newest one.
     */
    var listener: ChatEventListener? = null
    private var eventSource: EventSource? = null
    /**
     * callBack is cleared before cancelling, so any onFailure or onClosed caused by the
     * cancellation delivers nothing.
     */
    fun cancel() {
        AppLogger.logInfo("sse cancel:")
        listener?.callBack = null
        eventSource?.cancel()
    }

    fun connect(
        needAiRegen: Boolean? = false,
        chatCtxId: String?,
        content: String?,
        postId: String?,
        unsafe: Boolean = false,
        needAiReGenIdx: Int? = -1,
        chatType: String? = "",
        chatCtxIdx: Int = -1,
        lifecycle: Lifecycle,
        channelId: String? = "",
        function: String? = "",
        movieId: String?,
        callBack: SseListener,
    ) {
        try {
            val localTime = System.currentTimeMillis()
            // The XXX pattern writes the zone offset, such as +08:00, and Locale.US keeps the
            // digits ASCII.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
            val dateString = dateFormat.format(Date(localTime))
            val jsonObject = JSONObject()
            val jsonArray1 = JSONArray()
            val message = JSONObject()
            message.put("content", content)
            message.put("role", "user")
            jsonArray1.put(message)
            jsonObject.put("messages", jsonArray1)
            jsonObject.put("postId", postId)
            jsonObject.put("channelId", channelId)
            if (!function.isNullOrEmpty()) {
                jsonObject.put("function", function)
            }
            jsonObject.put("chatCtxId", chatCtxId)
            jsonObject.put("unsafe", unsafe)
            jsonObject.put("needAIReGen", needAiRegen)
            jsonObject.put("localTime", dateString)
            if (!chatType.isNullOrEmpty()) {
                jsonObject.put("chatType", chatType)
            }
            // The index is sent only when regenerating. A value of -1 leaves the key out, and with
            // Android's org.json, putting null also leaves it out, so only a real index reaches
            // the body.
            if (needAiRegen == true) {
                if (needAiReGenIdx != null) {
                    if (needAiReGenIdx != -1) {
                        jsonObject.put("needAIReGenIdx", needAiReGenIdx)
                    }
                } else {
                    jsonObject.put("needAIReGenIdx", null)
                }
            }
            // A chatCtxIdx of -1 means the key is not sent.
            if (chatCtxIdx != -1) {
                jsonObject.put("chatCtxIdx", chatCtxIdx)
            }
            val requestJsonObjectString = jsonObject.toString()
            // A channel takes priority over a movie. If both channelId and movieId are set, the
            // channel endpoint is used and movieId is not sent anywhere.
            val url = if (!channelId.isNullOrEmpty()) {//创建频道专属接口
                "https://${ApiConfig.instance.host}/v1/channel/chat"
            } else if (!movieId.isNullOrEmpty()) {
                "https://" + ApiConfig.instance.host + "/v1/movie/completions?movieId=$movieId"
            } else {
                "https://" + ApiConfig.instance.host + "/v1/chat/completions"
            }
            // The body is encoded as UTF-8 explicitly, to match the declared charset.
            val jsonRequestBody = requestJsonObjectString.toByteArray(Charsets.UTF_8)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val builder = Request.Builder().apply {
                url(url)
                // The shared headers are added first; addHeader then appends accept and
                // content-type rather than replacing existing values.
                CommonHeaders.addHeaders(this)
                addHeader("accept", "text/event-stream")
                addHeader("content-type", "application/json")
                post(jsonRequestBody)
            }
            val request = builder.build()
            AppLogger.logInfo("sse connect url:${request.url}")
            AppLogger.logInfo("sse connect requestJsonObjectString:$requestJsonObjectString")
            // cancelAction calls this client's cancel, so a "[DONE]" clears whichever listener the
            // client holds at that moment.
            val listener =
                ChatEventListener(callBack, lifecycle, { this.cancel() })
            this.listener = listener
            val eventSource =
                eventSourceFactory.newEventSource(request, listener)
            this.eventSource = eventSource
            // The history screen is flagged for refresh as soon as the source is created, before
            // any response arrives.
            HistoryActivity.setNeedRefresh(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
