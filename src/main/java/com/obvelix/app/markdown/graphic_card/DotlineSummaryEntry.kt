/*
 * Shows a summary holder by converting its content to a string and passing it to setMarkdown. The
 * text is therefore parsed as markdown source on each bind, not rendered from an existing node.
 * The item reuses the default entry layout, and its root view is cast to AppCompatTextView.
 */
package com.obvelix.app.markdown.graphic_card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.obvelix.app.R

import app.dotline.SummaryHolder

import render.MarkdownRenderer

import io.noties.markwon.recycler.MarkwonAdapter

class DotlineSummaryEntry : MarkwonAdapter.Entry<SummaryHolder, DotlineSummaryEntry.Holder>() {

    override fun bindHolder(markwon: MarkdownRenderer, holder: Holder, node: SummaryHolder) {
        markwon.setMarkdown(
            (holder.itemView as AppCompatTextView),
            node.content.toString()
        )
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            inflater
                .inflate(R.layout.adapter_markdown_default_entry, parent, false)
        )
    }

    class Holder(itemView: View) : MarkwonAdapter.Holder(itemView)
}
