/*
 * Lists page display states, such as loading, SSE pending or stopped, and empty.
 */
package com.obvelix.app.net.bean

enum class PageState {
    LOADING,
    SSE_PENDING,
    SSE_STOP,
    READY,
    ERROR,
    EMPTY,
    INIT,
    RECOMMEND_INIT,
    DENIED
}
