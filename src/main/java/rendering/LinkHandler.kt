package rendering

import android.view.View
import io.noties.markwon.LinkResolver

/**
 * Handles taps on links of rendered Markdown. Plain links arrive through [resolve]; citation
 * taps pass their quotes as extra.
 */
abstract class LinkHandler : LinkResolver {
    abstract fun onLinkClick(view: View, link: String?, hrefText: String?, quoteStyle: Boolean?, extra: Any?)

    override fun resolve(view: View, link: String) {
        onLinkClick(view, link, link, false, null)
    }
}
