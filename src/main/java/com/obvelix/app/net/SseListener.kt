package com.obvelix.app.net

import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.SSEData

/**
 * Receives one answer stream from ChatSseClient, always on the main thread.
 * onSSEOpen: the connection is open; onMessage: the first event (it carries the post);
 * onEvent: every later event; onDone: the end marker arrived, the answer is complete;
 * onFailure: the stream broke; onSSEDataList: every parsed event, after a failure or close.
 */
interface SseListener {
    fun onSSEOpen() {}

    fun onMessage(postData: PostData?, data: SSEData)

    fun onEvent(postData: PostData?, data: SSEData)

    fun onDone()

    fun onFailure(e: Throwable?) {}

    fun onSSEDataList(list: List<SSEData>)
}
