package com.obvelix.app.view.selecteword

/** Hears the text selection menu of an answer. */
interface SelectWordListener {
    /** A menu item was tapped; sequence is the selected text, hrefs the links inside it. */
    fun onMenuClick(sequence: CharSequence?, menu: TextIcon, hrefs: List<String>)

    fun onDismiss()

    fun onShowMenu()
}
