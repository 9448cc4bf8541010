/*
 * Six optional counts, each left null unless a value is given.
 */
package com.obvelix.app.net.bean

data class Statistics(
    val likes: Int? = null,
    val views: Int? = null,
    val favorites: Int? = null,
    val helpedPeople: Int? = null,
    val posts: Int? = null,
    val chatContexts: Int? = null
)
