/*
 * Returns the map's first view whose layout-param index equals the given index, or null when none
 * matches or the index is null.
 */
package com.syravia.base.view.easypull

import android.view.View

fun HashMap<View, EasyPullLayout.ChildState>.findViewByIndex(index: Int?): View? {
    for (key in keys) {
        val getInt = (key.layoutParams as EasyPullLayout.LayoutParams).index
        if (index == null) {
            continue
        }
        if (getInt == index) {
            return key
        }
    }
    return null
}
