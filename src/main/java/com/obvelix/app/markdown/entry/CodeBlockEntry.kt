/*
 * Renders a fenced code block as one list item with three views: a language label filled from the
 * fence's info string, a body filled with the renderer's output for the node, and a copy control.
 * createHolder inflates the item layout. bindHolder looks up the three views by id on every bind
 * instead of keeping them in the Holder, then fills them and sets the copy listener.
 */
package com.obvelix.app.markdown.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ClipboardUtils
import com.obvelix.app.R

import app.util.ToastUtils2
import app.util.setSafeClickListener

import org.commonmark.node.FencedCodeBlock as CodeNode

import render.MarkdownRenderer

import io.noties.markwon.recycler.MarkwonAdapter

class CodeBlockEntry : MarkwonAdapter.Entry<CodeNode, CodeBlockEntry.Holder>() {
    override fun bindHolder(markwon: MarkdownRenderer, holder: Holder, node: CodeNode) {
        val textView = holder.itemView.findViewById<TextView>(R.id.content)
        val language = holder.itemView.findViewById<TextView>(R.id.language)
        val copy = holder.itemView.findViewById<LinearLayout>(R.id.copy)
        language.text = node.info
        markwon.setParsedMarkdown(textView, markwon.render(node))
        // The listener is replaced on every bind, so a recycled holder copies the node it now
        // shows. It copies node.literal, the raw source, not the rendered spans.
        copy.setSafeClickListener {
            // The toast is shown before the copy call runs.
            ToastUtils2.showLongToast(R.string.success)
            ClipboardUtils.copyText(node.literal)
        }
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            inflater.inflate(
                R.layout.adapter_markdown_code_block,
                parent,
                false
            )
        )
    }

    class Holder(itemView: View) : MarkwonAdapter.Holder(itemView)
}
