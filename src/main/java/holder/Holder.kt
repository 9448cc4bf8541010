package holder

/** A block of the parsed Markdown document. */
typealias Holder = org.commonmark.node.Block

/** Base of the app's own block types (cards, summaries). */
typealias BaseHolder = org.commonmark.node.CustomBlock
