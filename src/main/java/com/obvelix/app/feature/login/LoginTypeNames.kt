package com.obvelix.app.feature.login

/**
 * Stats names of the login sources.
 */
object LoginTypeNames {

    /** The "clickpos" value for a login source; no source counts as "other". */
    @JvmStatic
    fun describe(loginFrom: LoginFrom?): String = (loginFrom ?: LoginFrom.other).name
}

/** Same as LoginTypeNames.describe. */
fun describe(loginFrom: LoginFrom?): String = LoginTypeNames.describe(loginFrom)
