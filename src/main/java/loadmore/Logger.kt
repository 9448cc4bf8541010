package loadmore

/**
 * Listener type a CommonAdapter keeps for its hovering (sticky) item.
 */
interface Logger
