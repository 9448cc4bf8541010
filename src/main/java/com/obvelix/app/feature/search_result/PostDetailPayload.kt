/*
 * Holds the parcelable payload for a post detail update: a payload state, an optional post,
 * optional text content and a new-block flag.
 */
package com.obvelix.app.feature.search_result

import android.os.Parcelable
import com.obvelix.app.net.bean.PostData
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostDetailPayload(
    var state: PayloadState = PayloadState.FULL,
    val postData: PostData? = null,
    var content: String? = "",
    val needNewBlock:Boolean=false,
):Parcelable
