package com.obvelix.app.feature.login

/**
 * Where the login screen was opened from; picks the icon of the login sheet and names the source in
 * the stats (an enum, so it travels as a Serializable intent extra).
 */
enum class LoginFrom {
    other,
    profile,
    history,
    collection,
    like,
    publish,
}
