package com.obvelix.app.markdown.view

import org.commonmark.node.Node as BlockNode

/**
 * Removes all elements from [index] to the end of the list.
 * Returns false when [index] is out of range or the list is empty.
 */
fun MutableList<BlockNode>.clearFrom(index: Int): Boolean {
    if (index < 0 || index > size - 1) return false
    if (isEmpty()) return false
    if (index == 0) {
        clear()
    } else {
        // Clearing the subList view removes the tail in place; size 5 with index 2 leaves 2
        // elements.
        subList(index, size).clear()
    }
    return true
}

object ListUtils {
    fun clearFrom(list: MutableList<BlockNode>, index: Int): Boolean = list.clearFrom(index)

    /**
     * Null for a null or empty list.
     */
    fun lastIndexOrNull(list: List<*>?): Int? = if (list.isNullOrEmpty()) null else list.lastIndex

    fun <T> lastItem(list: List<T>?): T? = list?.lastOrNull()
}
