/*
 * A Markwon inline processor that, at a '<', turns a <sup> block of <quote> tags into a SupNode
 * holding one Quote per well-formed tag.
 */
package com.obvelix.app.feature.search_result.sup

import io.noties.markwon.inlineparser.InlineProcessor
import com.obvelix.app.net.bean.Quote
import org.commonmark.node.Node
import java.util.regex.Pattern

class QuoteParser : InlineProcessor() {
    /**
     * The lazy group stops at the first </sup>, so a sup block cannot run on into the next one.
     */
    private val supPattern = Pattern.compile("<sup>(.*?)</sup>")
    /**
     * The four attributes must appear in exactly this order, separated by whitespace. A tag with
     * an attribute reordered or missing is not matched and adds no Quote.
     */
    private val quotePattern =
        Pattern.compile("<quote\\s+data-url=\"(.*?)\"\\s+data-num=\"(.*?)\"\\s+data-icon=\"(.*?)\"\\s+data-website=\"(.*?)\">(.*?)</quote>")

    override fun parse(): Node? {
        // A null from match means no sup block was found here, and no node is produced.
        val paragraphText = match(supPattern) ?: return null


        val supMatcher = supPattern.matcher(paragraphText)

        // Only the first sup block is used, because every path inside the loop returns.
        while (supMatcher.find()) {
            val supContent = supMatcher.group(1)


            // 处理quote标签
            val quoteMatcher = quotePattern.matcher(supContent)

            val quoteList = mutableListOf<Quote>()
            while (quoteMatcher.find()) {
                val url = quoteMatcher.group(1) // data-url
                val num = quoteMatcher.group(2) // data-num
                val icon = quoteMatcher.group(3) // data-icon
                val webSite = quoteMatcher.group(4) // data-website
                val content = quoteMatcher.group(5) // quote内容

                // A non-numeric data-num falls back to 0.
                quoteList += Quote(content, url, num?.toIntOrNull() ?: 0, webSite, icon)
            }
            // A sup block that holds no well-formed quote tag yields null rather than an empty
            // SupNode.
            if (quoteList.isEmpty()) {
                return null
            } else {
                return SupNode(quoteList)
            }
        }

        return null

    }

    override fun specialCharacter(): Char {
        return '<'
    }
}
