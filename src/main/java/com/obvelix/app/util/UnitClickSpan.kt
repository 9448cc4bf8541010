/*
 * Forwards a click on the spanned text to the given no-argument callback.
 */
package com.obvelix.app.util

import android.text.style.ClickableSpan
import android.view.View

class UnitClickSpan(private val callback: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback()
    }
}
