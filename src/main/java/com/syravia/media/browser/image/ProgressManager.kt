/*
 * Reports image download progress per URL by wrapping an OkHttp response body in a source that
 * counts bytes on every read. Each read in ProgressSource passes the running total and the full
 * length to a ProgressListener. ProgressDispatcher then finds the ProgressTarget registered
 * through addListener. When the bytes read reach the length, it completes and unregisters that
 * target; otherwise it posts a throttled update on a background coroutine. Two companion maps hold
 * the targets and the last reported percent bucket, and both are guarded by the listeners lock.
 */
package com.syravia.media.browser.image

import java.io.IOException
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class ProgressManager : com.bumptech.glide.module.LibraryGlideModule() {
    companion object {
        /**
         * Keys are held weakly, so an entry may disappear once nothing else references that URL
         * string.
         */
        private val listeners = WeakHashMap<String, ProgressTarget>()
        /**
         * Despite its name, this map stores the last percent bucket sent for each URL, not a byte
         * length. A missing entry means no update has been accepted yet.
         */
        private val contentLengths = WeakHashMap<String, Long>()

        fun addListener(url: String, listener: ProgressTarget) {
            synchronized(listeners) {
                listeners[url] = listener
            }
        }

        fun removeListener(url: String) {
            synchronized(listeners) {
                listeners.remove(url)
                // Clearing the bucket as well means a later registration for the same URL starts
                // fresh and gets onStart again.
                contentLengths.remove(url)
            }
        }
    }

    interface ProgressListener {
        fun onProgress(url: HttpUrl, bytesRead: Long, expectedLength: Long)
    }

    class ProgressDispatcher : ProgressListener {

        override fun onProgress(url: HttpUrl, bytesRead: Long, contentLength: Long) {
            val key = url.toString()
            val listener = synchronized(listeners) { listeners[key] } ?: return
            // This covers the end of the stream, where ProgressSource sets the total to the full
            // length. An unknown length of -1 also lands here on the first read, so the target
            // completes at once.
            if (contentLength <= bytesRead) {
                listener.onComplete()
                removeListener(key)
                return
            }

            // Each update runs in its own coroutine on the Default dispatcher, so updateProgress
            // reaches the target off the reading thread.
            CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
                if (isProgressChanged(key, bytesRead, contentLength, listener)) {
                    listener.updateProgress(bytesRead, contentLength)
                }
            }
        }

        private fun isProgressChanged(
            key: String,
            soFarBytes: Long,
            totalBytes: Long,
            listener: ProgressTarget,
        ): Boolean {
            var include = true
            // With zero granularity, zero bytes read or a finished download, throttling is skipped
            // and the update is always reported.
            if (listener.getGranularity() != 0f && soFarBytes != 0L && totalBytes != soFarBytes) {
                val percent =
                    (soFarBytes.toFloat() * 100 / totalBytes / listener.getGranularity()).toLong()
                synchronized(listeners) {
                    val lastPercent = contentLengths[key]
                    if (lastPercent == null) {
                        // onStart fires under the lock for the first bucket computed for this URL.
                        listener.onStart()
                    }
                    include = lastPercent == null || percent != lastPercent
                    if (include) {
                        contentLengths[key] = percent
                    }
                }
            }
            return include
        }
    }

    class ProgressResponseBody(
        private val url: HttpUrl,
        private val body: ResponseBody?,
        private val progressListener: ProgressListener,
    ) : ResponseBody() {
        private var bufferedSource: BufferedSource? = null

        override fun contentLength(): Long {
            return body!!.contentLength()
        }

        override fun contentType(): MediaType? {
            return body!!.contentType()
        }

        private fun wrapSource(source: Source): Source {
            return ProgressSource(source)
        }

        override fun source(): BufferedSource {
            if (bufferedSource == null) {
                val source = body!!.source()
                // The counting source is built lazily and cached, so repeated source() calls share
                // one byte counter.
                bufferedSource = wrapSource(source).buffer()
            }
            return bufferedSource!!
        }

        internal inner class ProgressSource(source: Source) : ForwardingSource(source) {
            var totalBytesRead: Long = 0

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                val fullLength = body!!.contentLength()
                if (read == -1L) {
                    // At end of stream the total is set to the full length, so the dispatcher sees
                    // completion.
                    totalBytesRead = fullLength
                } else {
                    totalBytesRead += read
                }
                progressListener.onProgress(url, totalBytesRead, fullLength)
                return read
            }
        }
    }

    interface ProgressTarget {
        fun getGranularity(): Float

        fun onStart()

        fun onComplete()

        fun updateProgress(soFarBytes: Long, totalBytes: Long)
    }
}
