/*
 * Renders quote nodes into an item whose inflated layout root is used directly as the text view.
 * bindHolder casts itemView to AppCompatTextView, so the layout's root must be that type. The node
 * is rendered again on every bind, with no caching.
 */
package com.obvelix.app.markdown.graphic_card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.obvelix.app.R

import ast.QuoteNode

import render.MarkdownRenderer

import io.noties.markwon.recycler.MarkwonAdapter

class BeaGoBlockQuoteEntry : MarkwonAdapter.Entry<QuoteNode, BeaGoBlockQuoteEntry.Holder>() {
    override fun bindHolder(markwon: MarkdownRenderer, holder: Holder, node: QuoteNode) {
        markwon.setParsedMarkdown(
            (holder.itemView as AppCompatTextView),
            markwon.render(node)
        )
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            inflater
                .inflate(R.layout.adapter_markdown_block_quote_entry, parent, false)
        )
    }

    class Holder(itemView: View) : MarkwonAdapter.Holder(itemView)
}
