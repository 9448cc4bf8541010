package app.answer

/**
 * Posted (sticky) on the EventBus when the profile's subscriptions tab should show its red dot.
 */
class SubscribeTabRedDotEvent
