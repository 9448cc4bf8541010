package com.obvelix.app.util

import android.text.method.MovementMethod

/**
 * Movement method of the answer's text views, shared by all of them, so taps reach links,
 * citation icons and inline images.
 */
object MarkdownImageLoader {
    fun get(): MovementMethod = ClickableLinkMovementMethod.getInstance()
}
