package app.answer

/**
 * Posted on the EventBus after the stored login has been cleared.
 */
class LogoutEvent
