package com.obvelix.app.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableLinkMovementMethod : LinkMovementMethod() {
    companion object {
        // Timeout in milliseconds
        private const val CLICK_TIMEOUT_MS = 500L

        /**
         * One shared instance, so lastTouchDownTime is shared by every TextView that uses it.
         */
        private var instance: ClickableLinkMovementMethod? = null

        fun getInstance(): ClickableLinkMovementMethod {
            if (instance == null) {
                instance = ClickableLinkMovementMethod()
            }
            return instance!!
        }
    }

    private var lastTouchDownTime: Long = 0

    override fun onTouchEvent(
        widget: TextView, buffer: Spannable, event: MotionEvent
    ): Boolean {

        val action = event.action

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts the touch point into layout coordinates, allowing for padding and
            // scrolling.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val links = buffer.getSpans(
                off, off, ClickableSpan::class.java
            )

            // Down and up over a link are consumed. A click fires only if up comes within 500 ms
            // of the last down on a link, so a longer press does nothing. Other actions go to
            // LinkMovementMethod.
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // Record the time when touch down occurs
                    lastTouchDownTime = System.currentTimeMillis()
                } else if (action == MotionEvent.ACTION_UP) {
                    // Check if the time between down and up is less than the timeout
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastTouchDownTime < CLICK_TIMEOUT_MS) {
                        // If quick enough, perform the click action
                        links[0].onClick(widget)
                    }
                    // No action for long press
                }
                return true
            }
        }

        // If none of the above conditions matched, we return the default handling of the touch event by LinkMovementMethod
        return super.onTouchEvent(widget, buffer, event)
    }
}
