package com.obvelix.app.markdown

import org.commonmark.node.Node as BlockNode
import rendering.NodeVisitor

/**
 * Visitor action that visits the children of the entered node.
 */
class VisitorHandler : NodeVisitor.VisitorAction {

    /**
     * Always descends into the entered node's children. onExit does nothing.
     */
    override fun onEnter(visitor: NodeVisitor, node: BlockNode) {
        visitor.visitChildren()
    }

    override fun onExit(visitor: NodeVisitor, node: BlockNode) {
    }
}
