/*
 * Defines the publishState codes and an extension that returns true when any page in the given
 * list is SSE_PENDING.
 */
@file:JvmName("AnswerPageDataKt")

package com.obvelix.app.net.bean

val NEW_ANSWER: Int = 2
val NEW_IMAGE: Int = 3
val NEW_SEARCH: Int = 1
val NONE: Int = 0

fun AnswerPageData.shouldHideRewriteTitleAndRedo(list: List<AnswerPageData>)
        : Boolean {
    val sseList = list.filter { it.pageState == PageState.SSE_PENDING  }
    return sseList.isNotEmpty();
}
