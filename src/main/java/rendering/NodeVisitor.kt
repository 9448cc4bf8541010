package rendering

import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.Node

/** The visitor at the start or end of one block. */
class NodeVisitor(private val visitor: MarkwonVisitor) {
    /**
     * Prepares the block's children: they start on a new line. The children themselves are
     * visited by the block's own node visitor right after this.
     */
    fun visitChildren() {
        visitor.ensureNewLine()
    }

    /** What happens around every block while rendering. */
    interface VisitorAction : MarkwonVisitor.BlockHandler {
        fun onEnter(visitor: NodeVisitor, node: Node)

        fun onExit(visitor: NodeVisitor, node: Node)

        override fun blockStart(visitor: MarkwonVisitor, node: Node) = onEnter(NodeVisitor(visitor), node)

        override fun blockEnd(visitor: MarkwonVisitor, node: Node) = onExit(NodeVisitor(visitor), node)
    }
}
