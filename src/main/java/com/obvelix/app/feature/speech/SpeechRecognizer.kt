/*
 * Streams audio to the Cloud Speech v1 streaming API over gRPC and passes transcripts to the
 * onRecognizeResult callback. The constructor builds an OkHttp channel whose interceptor adds an
 * API key header to every call, and wraps that channel in an async stub. A session runs in order:
 * startRecognizing opens the stream and sends the configuration, sendAudio pushes chunks, and
 * endStream closes the sending side. Replies arrive at the shared responseObserver, which forwards
 * the first transcript of each reply. shutdownInBackground releases the channel, after which
 * startRecognizing does nothing.
 */
package com.obvelix.app.feature.speech

import android.util.Log

import com.google.cloud.speech.v1.RecognitionConfig
import com.google.cloud.speech.v1.SpeechGrpc
import com.google.cloud.speech.v1.StreamingRecognitionConfig
import com.google.cloud.speech.v1.StreamingRecognitionResult
import com.google.cloud.speech.v1.StreamingRecognizeRequest
import com.google.cloud.speech.v1.StreamingRecognizeResponse
import com.google.protobuf.ByteString

import io.grpc.okhttp.OkHttpChannelProvider
import io.grpc.stub.StreamObserver

import java.util.Locale
import java.util.concurrent.TimeUnit

import app.util.AppLogger
import app.util.UserSp

import io.grpc.ManagedChannel
import io.grpc.Metadata
import io.grpc.CallOptions
import io.grpc.MethodDescriptor
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ForwardingClientCall

class SpeechRecognizer(
    val onRecognizeResult: (text: String, isFinal: Boolean) -> Unit
) {

    val host = "speech.googleapis.com"
    val port = 443

    /**
     * Volatile because shutdownChannel clears it on its own thread while other threads read it;
     * null means the channel is gone.
     */
    @Volatile
    private var stub: SpeechGrpc.SpeechStub?

    init {
        // Every call on this channel goes through ApiKeyInterceptor, so no per-request credentials
        // are set elsewhere.
        val channel: ManagedChannel = OkHttpChannelProvider().builderForAddress(host, port)
            .intercept(ApiKeyInterceptor())
            .build()
        stub = SpeechGrpc.newStub(channel)
    }

    /**
     * Uses a separate thread because awaitTermination can block the caller for up to 5 seconds.
     */
    fun shutdownInBackground() = Thread { shutdownChannel() }.start()

    private fun shutdownChannel() = try {
        /**
         * [SpeechGrpc.SpeechStub] is an entity type extends environment [Channel] implementation.
         * [Channel] implementation allow to hold dependencies such as Thread, Pools or etc.
         * For free this dependencies and for stopping in correct order need use shutdown.
         **/
        stub?.let {
            // The cast holds because init created the stub from a ManagedChannel.
            val channel = it.channel as ManagedChannel
            if (!channel.isShutdown()){
                try {
                    channel.shutdown().awaitTermination(5, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                    Log.e("Speech", "Error shutting down the gRPC channel.", e)
                }
            }
            // Cleared even if waiting was interrupted, so later startRecognizing calls log a
            // warning and return.
            stub = null
        }
    } catch (e: InterruptedException) { }

    /**
     * Null before startRecognizing and after endStream; while null, sendAudio drops its data.
     */
    @Volatile
    private var requestObserver: StreamObserver<StreamingRecognizeRequest>? = null
    /**
     * One observer serves every stream opened by startRecognizing.
     */
    private val responseObserver: StreamObserver<StreamingRecognizeResponse> =
            object : StreamObserver<StreamingRecognizeResponse> {

                override fun onNext(response: StreamingRecognizeResponse?) {
                    Log.i("Speech", "onNext")
                    var text: String? = null
                    var isFinal = false
                    // Only the first result and its first alternative are read; isFinal comes from
                    // that result.
                    if (response?.resultsCount!! > 0) {
                        val result: StreamingRecognitionResult = response.getResults(0)
                        isFinal = result.isFinal
                        if (result.alternativesCount > 0) {
                            text = result.getAlternatives(0).transcript
                        }
                    }
                    // Replies without a non-empty transcript never reach the callback.
                    if (text != null && text.isNotEmpty()) {
                        onRecognizeResult(text, isFinal)
                    }
                }

                // Failures are only logged; requestObserver keeps its value until endStream.
                override fun onError(t: Throwable) {
                    Log.e("Speech", "Error calling the API.", t)
                }

                override fun onCompleted() {
                    Log.i("Speech", "API completed.")
                }
            }

    /**
     * onCompleted half-closes the stream so the service can finish and send its last results.
     */
    fun endStream() {
        requestObserver?.onCompleted()
        requestObserver = null
    }

    /**
     * Prefers the stored app language when both parts are set, e.g. "en" and "US" give "en-US";
     * otherwise uses the device locale, giving just "fr" when its region is empty.
     */
    fun getLanguageCode(): String {
        val spLocale = UserSp.getAppLanguage()
        AppLogger.logInfo("Language hh - spLocale=$spLocale")
        if (spLocale != null && !spLocale.languageCode.isNullOrEmpty() && !spLocale.countryCode.isNullOrEmpty()) {
            return spLocale.languageCode + "-" + spLocale.countryCode
        }

        Locale.getDefault().run {
            val language = this.language
            val region = this.country
            AppLogger.logInfo("Language hh - getDefault= $language-$region")

            return if (region.isNullOrEmpty()) language else "$language-$region"
        }
    }

    /**
     * Copies the first size bytes of data; the bytes should be LINEAR16 audio at 16000 Hz to match
     * the configuration sent by startRecognizing.
     */
    fun sendAudio(data: ByteArray?, size: Int) {
        requestObserver?.onNext(StreamingRecognizeRequest
            .newBuilder()
            .setAudioContent(ByteString.copyFrom(data, 0, size))
            .build())
    }

    fun startRecognizing() {
        if (stub == null) {
            Log.w("Speech", "API not ready. Ignoring the request.")
            return
        }
        Log.e("Speech", "startRecognizing")
        // The first request on the new stream carries only the configuration; audio goes in later
        // requests from sendAudio.
        requestObserver = stub?.streamingRecognize(responseObserver)
        requestObserver?.onNext(StreamingRecognizeRequest.newBuilder()
            .setStreamingConfig(StreamingRecognitionConfig.newBuilder()
                .setConfig(RecognitionConfig.newBuilder()
                    .setLanguageCode(getLanguageCode())
                    .setEncoding(RecognitionConfig.AudioEncoding.LINEAR16)
                    .setSampleRateHertz(16000).build()
                ).build()).build()
        )
    }

    /**
     * Wraps each outgoing call so the key header is added when the call starts.
     */
    class ApiKeyInterceptor : io.grpc.ClientInterceptor {
        val apiKey = "YOUR_API_KEY"
        override fun <ReqT : Any?, RespT : Any?> interceptCall(method: MethodDescriptor<ReqT, RespT>?,
                                                    callOptions: CallOptions?, next: Channel): ClientCall<ReqT, RespT> =
            object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
                override fun start(responseListener: ClientCall.Listener<RespT>, headers: Metadata) {
                    // Headers can only be changed here, before the wrapped call is started with
                    // them.
                    headers.put(Metadata.Key.of("x-goog-api-key", Metadata.ASCII_STRING_MARSHALLER), apiKey)

                    super.delegate().start(responseListener, headers)
                }
            }

    }

}
