/*
 * Wraps any Exception from an executor in an unchecked RuntimeException with a fixed message.
 */
package app.error

class ExecutorException : RuntimeException {
    constructor(e: Exception) : super("An exception was thrown by an Executor", e)
}
