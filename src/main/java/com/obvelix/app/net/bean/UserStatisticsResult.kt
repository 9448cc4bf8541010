/*
 * Wraps one optional Statistics object in a statistics field, null by default.
 */
package com.obvelix.app.net.bean

data class UserStatisticsResult(
    val statistics: Statistics? = null
)
