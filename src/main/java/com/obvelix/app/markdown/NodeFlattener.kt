package com.obvelix.app.markdown

import org.commonmark.node.Node as BlockNode
import nodes.BlockQuote
import org.commonmark.node.FencedCodeBlock as CodeNode
import nodes.ListBlock
import org.commonmark.node.ListItem as ListNode
import nodes.Text
import rendering.NodeProcessor

/**
 * Flattens the node tree into a list of blocks. Text nodes are skipped,
 * BlockQuote and ListBlock containers are descended into, and a ListNode is
 * added itself, followed by its BlockQuote, ListBlock and CodeNode children.
 * Each visited node is unlinked through setNext.
 */
class NodeFlattener : NodeProcessor() {

    /**
     * Walks from the first child, so the root itself is never added and a root with no children
     * yields an empty list.
     */
    override fun collect(node: BlockNode): ArrayList<BlockNode> {
        val list = ArrayList<BlockNode>()
        collectInto(node.firstChild, list)
        return list
    }

    /**
     * Checks only the node and its following siblings, not their children. A null node gives
     * false.
     */
    fun isInListOrQuote(node: BlockNode?): Boolean {
        var cur = node
        while (cur != null) {
            if (cur is BlockQuote || cur is ListBlock) return true
            cur = cur.next
        }
        return false
    }

    // Writes the private field "next" by reflection
    fun setNext(node: BlockNode?, next: BlockNode?) {
        // A missing field or failed write is printed and swallowed, leaving the node unchanged.
        try {
            val field = BlockNode::class.java.getDeclaredField("next")
            field.isAccessible = true
            field.set(node, next)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Writes the private field "parent" by reflection
    fun setParent(node: BlockNode?, parent: BlockNode?) {
        try {
            val field = BlockNode::class.java.getDeclaredField("parent")
            field.isAccessible = true
            field.set(node, parent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun collectInto(start: BlockNode?, list: ArrayList<BlockNode>) {
        var node = start
        while (node != null) {
            // Text nodes are not added to the list
            if (node !is Text) {
                // BlockQuote/ListBlock: recurse into children instead of adding the container
                if (node is BlockQuote || node is ListBlock) {
                    collectInto(node.firstChild, list)
                } else if (node is ListNode) {
                    // ListNode: add the item, then collect its CodeNode, BlockQuote
                    // and nested ListBlock children
                    list.add(node)
                    // Each matching child is unlinked from the sibling before it, so the item
                    // renders without it. collectInto then walks from it through its following
                    // siblings too.
                    var item: BlockNode? = node.firstChild
                    while (item != null) {
                        if (item is BlockQuote || item is ListBlock || item is CodeNode) {
                            setNext(item.previous, null)
                            collectInto(item, list)
                        }
                        item = item.next
                    }
                } else {
                    list.add(node)
                }
            }
            // Read next before setNext so the walk along siblings does not depend on what
            // that write changes.
            val next = node.next
            setNext(node, null)
            node = next
        }
    }
}
