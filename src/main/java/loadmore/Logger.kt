package loadmore

/**
 * Listener type CommonAdapter keeps for its hover (sticky) items; the adapter only stores it.
 */
interface Logger
