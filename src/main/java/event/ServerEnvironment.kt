package event

/**
 * One analytics event waiting to be sent, known by its name.
 */
class ServerEnvironment(val name: String)
