package com.obvelix.app.net

/**
 * Server environments by name. ApiConfig keys its hosts by these names; the others it knows
 * ("Gray", "Preview") are plain strings there.
 */
enum class ServerEnvironment {
    Product
}
