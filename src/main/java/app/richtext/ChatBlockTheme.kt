/*
 * Markwon theme plugin for chat message text: links take the CM color, bullets are 5 dp wide, and
 * headings draw no break line below them.
 */
package app.richtext

import android.content.res.Resources
import android.util.TypedValue
import app.util.ContextHolder
import com.obvelix.app.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.MarkwonTheme

/**
 * 聊天消息文本块样式。
 */
class ChatBlockTheme : AbstractMarkwonPlugin() {

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        // Six entries cover H1 to H6, all equal, so every heading level is only 9% larger than
        // body text.
        builder.headingTextSizeMultipliers(floatArrayOf(1.09f, 1.09f, 1.09f, 1.09f, 1.09f, 1.09f))
        builder.linkColor(ContextHolder.context.getColor(R.color.CM))
        builder.bulletWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        builder.headingBreakHeight(0)
    }
}
