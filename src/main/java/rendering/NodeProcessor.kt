package rendering

import io.noties.markwon.MarkwonReducer
import org.commonmark.node.Node

/** Splits a parsed document into the blocks shown as list items. */
abstract class NodeProcessor : MarkwonReducer() {
    abstract fun collect(node: Node): ArrayList<Node>

    override fun reduce(root: Node): List<Node> = collect(root)
}
