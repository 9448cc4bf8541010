/*
 * Wraps the XPopup builder so that each setter passes its value on and returns this Builder, which
 * lets the calls chain until asCustom.
 */
package popup

import android.content.Context
import com.lxj.xpopup.XPopup

/**
 * Builds attached popups; the setters read like the builder the callers chain.
 */
object Popups {
    class Builder(context: Context) {
        private val builder = XPopup.Builder(context)

        fun setDismissOnTouchOutside(dismiss: Boolean) = apply { builder.dismissOnTouchOutside(dismiss) }

        fun setHasShadowBg(hasShadowBg: Boolean) = apply { builder.hasShadowBg(hasShadowBg) }

        fun atView(view: android.view.View) = apply { builder.atView(view) }

        fun offsetY(offsetY: Int) = apply { builder.offsetY(offsetY) }

        fun setMoveUpToKeyboard(moveUp: Boolean) = apply { builder.moveUpToKeyboard(moveUp) }

        /**
         * Ends the chain: it returns what XPopup's asCustom returns, not this Builder, so it must
         * come last.
         */
        fun asCustom(popupView: com.lxj.xpopup.core.BasePopupView) = builder.asCustom(popupView)
    }
}
