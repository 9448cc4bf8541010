/*
 * Holds history entries in queries and recommended entries in recQueries, and either may be null.
 */
package com.obvelix.app.net.bean

data class SearchHistoryResult(
    val queries: List<SearchHistoryItem>? = null,
    val recQueries: List<SearchHistoryItem>? = null
)
