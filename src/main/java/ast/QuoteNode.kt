/*
 * Gives commonmark's BlockQuote node the local name QuoteNode; both are one class.
 */
package ast

typealias QuoteNode = org.commonmark.node.BlockQuote
