package app.answer

/**
 * Posted on the EventBus after a login has been stored.
 */
class LoginSuccessEvent
