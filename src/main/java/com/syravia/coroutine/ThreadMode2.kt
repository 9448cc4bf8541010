package com.syravia.coroutine

/**
 * The thread a ZFlow step runs on. toCoroutineContext and toScope map each value to its
 * dispatcher.
 */
enum class ThreadMode2 {
    MAIN,
    IO,
    DEFAULT,
    UNCONFINED
}
