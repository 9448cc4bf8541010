/*
 * Wraps the suggestion items read from the JSON field named candidates.
 */
package com.obvelix.app.net.bean

import com.google.gson.annotations.SerializedName

data class SearchSuggestResult (
    @SerializedName("candidates")
    val candidates: List<SearchSuggestItem>? = ArrayList()
)
