package com.obvelix.app.view.selecteword

/** The selected range of one text view, its text without citation icons, and its links. */
class SelectionInfo {
    var start: Int = 0
    var end: Int = 0
    var text: CharSequence? = null
    val links: MutableList<String> = mutableListOf()
}
