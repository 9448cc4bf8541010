package app.answer

/**
 * Posted on the EventBus whenever the login screen closes, whether or not login succeeded.
 */
class LoginPageFinishEvent
