/*
 * Post-processes every HTTP exchange: it times the call and reports size metrics, turns some JSON
 * error bodies into ApiException, checks declared image or JSON payloads, and for successful POST,
 * GET, PATCH and PUT responses replaces a code-0 JSON envelope with its data field. The body is
 * buffered in memory several times: metrics and checkJson read clones, while intercept drains the
 * buffer and rebuilds the response from saved bytes, so later readers still get a full body. The
 * companion also keeps a synchronized text log and a shared timestamp that throttles logout
 * triggers.
 */
package app.network.interceptors

import android.text.TextUtils
import android.util.Base64
import analytics.StatsUtil
import app.network.exceptions.ApiException
import app.network.exceptions.InvalidResponseException
import app.util.AppLogger
import com.obvelix.app.util.AppUtil
import com.syravia.coroutine.ZTask
import java.io.IOException
import java.nio.charset.Charset
import kotlin.math.min
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.ByteString.Companion.toByteString
import org.json.JSONException
import org.json.JSONObject

class ResponseInterceptor : Interceptor {
    var logPrefix = "~~~~~~http~~~~~~"

    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response
        val request = chain.request()
        val requestStartTime = System.currentTimeMillis()
        // Transport failures are reported with the URL and message and then rethrown unchanged, so
        // callers still see the original exception.
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            StatsUtil.trackNet(
                "log_error", mutableMapOf(
                    "scope" to "http",
                    "errorMsg" to e.message,
                    "url" to request.url,
                    "method" to request.method,
                )
            )
            throw e
        }
        AppLogger.logInfo("$logPrefix request1:${request.url} \n responeCode:${response.code} \nrespone:$response")
        // recordMetrics runs before any other inspection and may itself throw ApiException, which
        // skips the rest of this method.
        recordMetrics(requestStartTime, request, response)
        if (response.isSuccessful) {
            checkResponseType(request, response)
            // Methods are matched case-insensitively; DELETE, HEAD and any others return the
            // response with its body untouched.
            if (request.method.equals("post", true) ||
                request.method.equals("get", true) ||
                request.method.equals("patch", true) ||
                request.method.equals("put", true)
            ) {
                val responseBody = response.body
                if (responseBody != null) {
                    val source = responseBody.source()
                    // Requesting Long.MAX_VALUE loads the whole body into the source buffer; the
                    // clone keeps the raw bytes because readString on the next line consumes the
                    // buffer itself.
                    source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer
                    val responseBytes = buffer.clone().readByteArray()
                    var bodyString: String = buffer.readString(UTF8)
                    // The original body stream is now drained, so the response is rebuilt from the
                    // saved bytes with the same content type before anything else can read it.
                    response = response
                        .newBuilder()
                        .body(responseBytes.toResponseBody(responseBody.contentType()))
                        .build()
                    AppLogger.logInfo("$logPrefix request2:${request.url} \n responeCode:${response.code} \nbodyString:$bodyString")
                    try {
                        var jsonObject: JSONObject? = null
                        jsonObject = JSONObject(bodyString)
                        // With a non-null JSONObject this never throws; it only logs bodies that
                        // lack a code field.
                        validateBody(response, bodyString, responseBytes, jsonObject)
                        AppLogger.logInfo("$logPrefix request3:${request.url} \n responeCode:${response.code} \nrespone:$jsonObject")
                        // optInt yields 0 when code is absent, so an envelope without a code field
                        // is unwrapped like a success.
                        val code = jsonObject.optInt("code")
                        // data is tried as an object, then an array, then a string; for example
                        // {"code":0,"data":{"id":1}} becomes the body {"id":1}, while a code-0
                        // body without data keeps the full envelope.
                        var data: Any? = jsonObject.optJSONObject("data")
                        if (data == null) {
                            data = jsonObject.optJSONArray("data")
                        }
                        if (data == null) {
                            data = jsonObject.optString("data", null)
                        }
                        val hasData = data != null
                        // A non-zero code leaves the rebuilt full body in place for callers to
                        // inspect.
                        if (code == 0) {
                            val rb = if (hasData) {
                                responseBody.let {
                                    val contentType = it.contentType()
                                    data.toString().toResponseBody(contentType)
                                }
                            } else {
                                responseBody.let {
                                    val contentType = it.contentType()
                                    bodyString.toResponseBody(contentType)
                                }
                            }
                            response = response
                                .newBuilder()
                                .body(rb)
                                .build()
                        }
                    } catch (e: JSONException) {
                        // A body that is not JSON is only logged; the response keeps the buffered
                        // copy set above.
                        e.printStackTrace()
                        response.request.url.toString()
                        AppLogger.logInfo("$logPrefix $e")
                    } finally {
                        // Closes the original body's source; the response being returned no longer
                        // refers to it.
                        source.close()
                    }
                }
            }
        } else {
            // Query parameters are stripped before the failure is reported.
            val url = request.url.newBuilder().query(null).build().toString()
            StatsUtil.trackNet(
                "log_error", mutableMapOf(
                    "scope" to "http",
                    "response_code" to response.code,
                    "response_message" to response.message,
                    "url" to url
                )
            )
        }
        return response
    }

    /**
     * Dispatches on the caller-set Request-Type header: a value containing image is checked before
     * json, and a missing or empty header skips both checks.
     */
    fun checkResponseType(
        request: Request,
        response: Response
    ) {
        val type = request.header("Request-Type")
        if (TextUtils.isEmpty(type)) {
            return
        }
        if (type!!.contains("image")) {
            checkImage(response)
        } else if (type.contains("json")) {
            checkJson(response)
        }
    }

    /**
     * Only logs, never throws: responses carrying X-Xc-Proto-Res are skipped, and a body that
     * parses as JSON with a code field passes silently; otherwise up to the first 200 characters
     * are logged. Reading a clone leaves the buffered body for later readers.
     */
    fun checkJson(response: Response?) {
        if (!TextUtils.isEmpty(response?.header("X-Xc-Proto-Res"))) {
            return
        }
        val source = response?.body?.source()
        source?.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source?.buffer
        val bodyString = buffer?.clone()?.readString(UTF8)
        try {
            val jsonObject = if (bodyString != null) JSONObject(bodyString) else null
            if (jsonObject != null && jsonObject.has("code")) {
                return
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url: String = response?.request?.url.toString()
        AppLogger.logInfo(
            "$logPrefix not json:$url.body:${bodyString?.substring(0,
                min(200, bodyString.length))}"
        )
    }

    /**
     * Throws only when an argument is null; a JSONObject without code is logged with its first 200
     * characters and a Base64 copy of the full bytes, then accepted.
     */
    fun validateBody(
        response: Response?,
        bodyString: String?,
        responseBytes: ByteArray?,
        jsonObject: JSONObject?
    ) {
        if (response == null || bodyString == null || jsonObject == null) {
            throw InvalidResponseException("response bodyString jsonObject empty")
        }
        if (jsonObject.has("code")) {
            return
        }
        val url = response.request.url.toString()
        var hexStr = "body data is empty"
        if (responseBytes != null) {
            hexStr = Base64.encodeToString(responseBytes, Base64.NO_WRAP)
        }
        AppLogger.logInfo("$logPrefix not json:$url.body:${bodyString.substring(0, min(200, bodyString.length))} body data = $hexStr")
    }

    /**
     * Passes when the body starts with any of the five signature arrays, and rangeEquals only
     * peeks without consuming. Otherwise, or on an IOException while reading, the response is
     * closed and InvalidResponseException aborts the call.
     */
    fun checkImage(response: Response?) {
        val source = response?.body?.source()
        try {
            if (source != null && source.rangeEquals(0, jpegMagic.toByteString())) {
                return
            }
            if (source != null && source.rangeEquals(0, pngMagic.toByteString())) {
                return
            }
            if (source != null && source.rangeEquals(0, gifMagic.toByteString())) {
                return
            }
            if (source != null && source.rangeEquals(0, mp4Magic.toByteString())) {
                return
            }
            if (source != null && source.rangeEquals(0, webpMagic.toByteString())) {
                return
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        val url = response?.request?.url.toString()
        response?.close()
        throw InvalidResponseException("not image:$url")
    }


    companion object {
        private val UTF8 = Charset.forName("UTF-8")
        /**
         * Leading-byte signatures compared by checkImage.
         */
        val jpegMagic = byteArrayOf(0xff.toByte(), 0xd8.toByte(), 0xff.toByte())
        val pngMagic = byteArrayOf(-119, 80, 78, 71)
        val gifMagic = byteArrayOf(71, 73, 70, 56)
        val mp4Magic = byteArrayOf(0, 0, 0, 32, 102, 116, 121, 112)
        val webpMagic = byteArrayOf(82, 73, 70, 70)
        var logBuffer = ""
            @Synchronized get
            private set

        // Time of the last 1103/1104 response, so a logout happens at most once every five seconds.
        private var lastCheckTime = 0L

        @Synchronized
        fun clearLog() {
            logBuffer = ""
        }

        @Synchronized
        fun appendLog(text: String) {
            // logTag always holds the most recent entry, while logBuffer accumulates every entry
            // with a newline until clearLog empties it.
            logTag = text
            logBuffer += text + "\n"
        }

        var logTag = ""
            @Synchronized get
            private set

        /**
         * Requires a response with a non-null body, as both !! operators throw otherwise. The
         * reported size is the UTF-8 byte count of the decoded text, taken from a cloned buffer so
         * the body stays readable. Besides sending the resource event, it may throw ApiException
         * based on the JSON code and message.
         */
        fun recordMetrics(requestStartTime: Long, request: Request, response: Response?) {
            val responseStartTime = System.currentTimeMillis()
            val responseSource = response!!.body!!.source()
            responseSource.request(java.lang.Long.MAX_VALUE) // Buffer the entire body for metrics.
            val buffer = responseSource.buffer.clone()
            val body = buffer.readString(UTF8)
            val responseSizeInBytes = body.toByteArray().size
            val url = request.url.newBuilder()
                .query(null)
                .build()
                .toString()

            StatsUtil.trackNet(
                "resource", mutableMapOf(
                    "request_method" to request.method,
                    "request_url" to url,
                    "response_size" to responseSizeInBytes,
                    "start_time" to requestStartTime,
                    "response_start_time" to responseStartTime,
                    "stop_time" to System.currentTimeMillis()
                )
            )

            if (body.isNotEmpty()) {
                // If the body is not JSON, code stays -1 and message stays empty, so neither throw
                // below can fire.
                var code = -1
                var message = ""
                try {
                    val jsonObject = JSONObject(body)
                    code = jsonObject.optInt("code")
                    message = jsonObject.optString("message")
                } catch (e: Exception) {
                }

                // Logout runs only when more than 5000 ms have passed since the previous check,
                // and every check resets the timestamp. With checks at t, t+3 s and t+7 s, only
                // the first logs out, because each later gap is under five seconds.
                fun checkLogout() {
                    ZTask.mainExecute {
                        if (System.currentTimeMillis() - lastCheckTime > 5 * 1000) {
                            AppUtil.onLogout()
                        }
                        lastCheckTime = System.currentTimeMillis()
                    }

                }
                // Closing before throwing releases the connection; the exception carries the HTTP
                // status, not the JSON code. Without a message the response continues on after the
                // logout check.
                if (code == 1103 || code == 1104) {
                    checkLogout()
                    if (message.isNotEmpty()) {
                        response!!.close()
                        throw ApiException(response.code, message, null)
                    }
                }


                // Applies only to non-2xx responses whose JSON code is not 0; when there is a
                // message, the thrown exception carries the request body for diagnosis.
                if (!response!!.isSuccessful && code != 0) {
                    val url = request.url.newBuilder()
                        .query(null)
                        .build()
                        .toString()
                    StatsUtil.trackNet(
                        "log_error", mutableMapOf(
                            "scope" to "http",
                            "response_code" to response.code,
                            "response_message" to response.message,
                            "code" to code,
                            "message" to message,
                            "url" to url
                        )
                    )
                    if (message.isNotEmpty()) {
                        val e = ApiException(response.code, message, null)
                        e.request = readRequestBody(request)
                        response.close()
                        throw e
                    }
                }
            }
        }

        /**
         * Copies the request and writes its body into an in-memory buffer; a missing body or any
         * write error returns the placeholder text instead of failing.
         */
        fun readRequestBody(request: Request): String {
            var req = "Request analyse did not work"
            try {
                val requestCopy = request.newBuilder().build()
                val requestBuffer = Buffer()
                requestCopy.body!!.writeTo(requestBuffer)
                req = requestBuffer.readUtf8()
            } catch (e: Exception) {
                // do nothing
            }
            return req
        }
    }
}
