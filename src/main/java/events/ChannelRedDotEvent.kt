package events

/**
 * Posted on the EventBus when the home channel entry carries a red dot.
 */
class ChannelRedDotEvent
