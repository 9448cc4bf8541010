package app.answer

/**
 * Posted on the EventBus when the subscriptions list shows a channel with unread updates.
 */
class RedDotEvent
