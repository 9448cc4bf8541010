/*
 * Renders general markdown block nodes into a SelectableTextView and then sets the item's margins.
 * Rendered output is cached per node, so rebinding a node skips rendering until clear() is called.
 * List items get a start margin scaled by how deeply they are nested. Blocks that begin with an
 * image tag get no bottom margin, and neither does the adapter's last item when
 * markdownView.ignoreLastBlockBottomMargin is set. Every other block gets the standard bottom
 * margin.
 */
package com.obvelix.app.markdown.entry

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import com.obvelix.app.R
import com.obvelix.app.markdown.imgtag.ImageTagNode
import com.obvelix.app.markdown.view.DotlineMarkdownView
import com.obvelix.app.util.setMargins
import com.obvelix.app.view.SelectableTextView

import org.commonmark.node.Node as BlockNode
import org.commonmark.node.ListItem as ListNode

import render.MarkdownRenderer

import spannable.SpannableFactories

import io.noties.markwon.recycler.MarkwonAdapter

/**
 * Default markdown entry. Renders block nodes ([BlockNode]s) of markdown's AST.
 */
class DefaultEntry(
    @LayoutRes private val layoutRes: Int = R.layout.adapter_markdown_default_entry,
    @IdRes private val idRes: Int = 0,
    val markdownView: DotlineMarkdownView,
) : MarkwonAdapter.Entry<BlockNode, DefaultEntry.Holder>() {
    /**
     * Grows by one entry for each distinct node that is rendered, and is emptied only by clear().
     */
    private val renderCache: MutableMap<BlockNode, Spanned> = HashMap()

    override fun clear() {
        renderCache.clear()
    }

    override fun bindHolder(markwon: MarkdownRenderer, holder: Holder, node: BlockNode) {
        val markdown = render2(markwon, node)
        markwon.setParsedMarkdown(holder.textView, markdown)
        val bottomMargin = holder.textView.context.resources.getDimensionPixelSize(R.dimen.markdown_block_bottom_margin)
        // This branch returns early, so list items never reach the image-tag or last-item rules
        // below.
        if (node is ListNode) {
            val listIndent: Int = markwon.configuration().theme().blockMargin
            val listDepth: Int = countListDepth(node)
            // Worked example: an item inside a list nested in one outer list item has depth 1, so
            // a blockMargin of 24 gives a start margin of 24. A top-level item has depth 0 and
            // gets no start margin.
            val startMargin = listIndent * listDepth
            holder.itemView.setMargins(
                startMargin, bottom = bottomMargin
            )

            return
        }

        if (node.firstChild is ImageTagNode) {
            holder.itemView.setMargins(
                bottom = 0
            )
        } else if (holder.layoutPosition == (holder.bindingAdapter?.let { it.itemCount - 1 } ?: 0) &&
            markdownView.ignoreLastBlockBottomMargin
        ) {
            // Reached only at the last adapter position when the flag is set. If the holder has no
            // binding adapter, position 0 is treated as the last one.
            holder.itemView.setMargins(
                bottom = 0
            )
        } else {
            holder.itemView.setMargins(
                bottom = bottomMargin
            )
        }
    }

    /**
     * On a cache miss the node is rendered and stored. Every later call for the same node returns
     * the stored Spanned.
     */
    fun render2(markwon: MarkdownRenderer, node: BlockNode): Spanned {
        var render = renderCache[node]
        if (render == null) {
            render = markwon.render(node)
            renderCache[node] = render
        }
        return render
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            idRes,
            inflater
                .inflate(layoutRes, parent, false)
        )
    }

    /**
     * Walks parent links up to the root, which counts 0. Each ListNode ancestor adds one and any
     * other ancestor adds nothing. The node itself is not counted, and neither are the list
     * containers between items.
     */
    fun countListDepth(node: BlockNode): Int = when (val parent = node.parent) {
        null -> 0
        is ListNode -> {
            countListDepth(parent) + 1
        }
        else -> countListDepth(parent)
    }

    class Holder(@IdRes textViewIdRes: Int, itemView: View) : MarkwonAdapter.Holder(itemView) {

        val textView: SelectableTextView

        init {
            // An id of 0 means the inflated root must itself be the SelectableTextView; otherwise
            // the constructor throws.
            textView = when (textViewIdRes) {
                0 -> {
                    if (itemView is SelectableTextView) itemView
                    else throw IllegalStateException("TextView is not root of layout " +
                            "(specify TextView ID explicitly): $itemView")
                }
                else -> {
                    // Looks up the text view inside the item layout by its id
                    val view: View? = findView(textViewIdRes)
                    // If the id is not found, the force unwrap throws. If the view found is
                    // another type, the cast throws.
                    view!! as SelectableTextView
                }
            }
            // The factory is set once per holder, when the holder is created, not on each bind.
            textView.setSpannableFactory(SpannableFactories.spannableFactory())
        }
    }

}
