/*
 * Answer request parameters. Page starts at ViewTypes.viewTypeOne and can change, optional strings
 * default to empty, and post defaults to null.
 */
package com.obvelix.app

import com.obvelix.app.net.bean.PostData
import com.obvelix.app.util.ViewTypes

class SearchQuery(
    val question: String,
    val safetyLevel: String?,
    var page: Int = ViewTypes.viewTypeOne,
    val tag: String? = "",
    val sessionId: String? = "",
    val userId: String? = "",
    val token: String? = "",
    val post: PostData? = null,
)
