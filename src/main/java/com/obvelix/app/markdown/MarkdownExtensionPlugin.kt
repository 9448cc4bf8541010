package com.obvelix.app.markdown

import android.text.style.ClickableSpan
import android.view.View
import com.obvelix.app.feature.search_result.sup.QuoteIconSpan
import com.obvelix.app.feature.search_result.sup.SupNode
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.MarkwonVisitor
import rendering.LinkHandler

/**
 * Renders citation nodes: one icon per quote, and a tap on the icons goes to the configured link
 * handler with the node, so one quote opens directly and several open the list.
 */
class MarkdownExtensionPlugin : AbstractMarkwonPlugin() {
    companion object {
        fun create(): MarkdownExtensionPlugin = MarkdownExtensionPlugin()
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(SupNode::class.java) { visitor, node ->
            val start = visitor.length()
            // The icon span replaces this one character.
            visitor.builder().append('\u00a0')
            visitor.setSpans(start, arrayOf(QuoteIconSpan(node), QuoteClickSpan(node, visitor.configuration().linkResolver())))
        }
    }

    class QuoteClickSpan(private val node: SupNode, private val resolver: LinkResolver) : ClickableSpan() {
        override fun onClick(widget: View) {
            val first = node.quotes.firstOrNull() ?: return
            if (resolver is LinkHandler) {
                resolver.onLinkClick(widget, first.url, first.webSite, true, node)
            } else {
                resolver.resolve(widget, first.url)
            }
        }
    }
}
