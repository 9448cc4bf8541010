package app.network.exceptions

import java.io.IOException

/**
 * A response that is not what the request asked for. An IOException, so it can leave an OkHttp
 * interceptor and reach the caller as a failed call.
 */
class InvalidResponseException(message: String) : IOException(message)
