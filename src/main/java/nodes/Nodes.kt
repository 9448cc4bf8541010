/*
 * Short names for the commonmark block and text nodes.
 */
package nodes

typealias BlockQuote = org.commonmark.node.BlockQuote
typealias ListBlock = org.commonmark.node.ListBlock
typealias Text = org.commonmark.node.Text
