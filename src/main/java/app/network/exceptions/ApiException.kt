package app.network.exceptions

import java.io.IOException

/**
 * A backend answer with an error code and message. It is an IOException so that it can leave an
 * OkHttp interceptor. errMessage is the server's message, shown to the user as it is.
 */
class ApiException(val code: Int, val errMessage: String, cause: Throwable?) :
    IOException(errMessage, cause) {
    /**
     * The request body text, set by the interceptor for non-2xx answers.
     */
    var request: String? = null
}
