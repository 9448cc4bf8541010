/*
 * Builds a CommonMark parser with the answer's three custom block factories and checks how a mixed
 * document splits into top-level blocks, then reads each block's parsed fields. The second test
 * feeds malformed tags and checks what they become.
 */
package com.obvelix.app.markdown

import app.dotline.DotlineCardParser
import app.dotline.DotlineSummaryParser
import app.dotline.GraphicCardState
import app.dotline.SummaryHolder
import com.obvelix.app.markdown.imgtag.ImageTagBlockParser
import com.obvelix.app.markdown.imgtag.ImageTagNode
import com.obvelix.app.view.graphiccard.GraphicImageItem
import org.commonmark.node.Node
import org.commonmark.node.Paragraph
import org.commonmark.node.Text
import org.commonmark.parser.Parser
import org.junit.Assert.assertEquals
import org.junit.Test

/** The answer's custom block tags, parsed by the same factories the answer view registers. */
class MarkdownTagParsingTest {
    /**
     * Without these factories the tags would fall to CommonMark's own block rules and never become
     * card, image or summary nodes.
     */
    private val parser = Parser.builder()
        .customBlockParserFactory(ImageTagBlockParser.createFactory())
        .customBlockParserFactory(DotlineCardParser.FACTORY.parserFactory)
        .customBlockParserFactory(DotlineSummaryParser.FACTORY.parserFactory)
        .build()

    /**
     * Walks only the document's direct children through their next links, in order, so nested
     * nodes are not listed; a document with no children gives an empty list.
     */
    private fun blocks(markdown: String): List<Node> =
        generateSequence(parser.parse(markdown).firstChild) { it.next }.toList()

    @Test
    fun cardImageTagAndSummaryBecomeTheirOwnBlocks() {
        val doc = blocks(
            "Intro\n\n<dotline-card>\n<dotline-card-title>Sky</dotline-card-title>\n" +
                "<dotline-card-images>[{\"url\":\"https://static.searchapp.example/img/a.png\",\"width\":4,\"height\":3}]</dotline-card-images>\n" +
                "<dotline-highlight>blue</dotline-highlight>\nRayleigh scattering\n</dotline-card>\n\n" +
                "<img>figure;1,2</img>\n\n<dotline-summary>\nfirst\n  second\n</dotline-summary>\nAfter"
        )
        // The text before and after the tags stays as paragraphs, and each of the three tags
        // becomes exactly one node between them.
        assertEquals(
            listOf(Paragraph::class.java, GraphicCardState::class.java, ImageTagNode::class.java, SummaryHolder::class.java, Paragraph::class.java),
            doc.map { it.javaClass }
        )
        val card = (doc[1] as GraphicCardState).graphicCardBean
        assertEquals("Sky", card.title)
        assertEquals("Rayleigh scattering", card.text.trim())
        // The card's image list mixes kinds: the images JSON entry becomes an image item and the
        // highlight a text item, in that order.
        assertEquals(listOf(GraphicImageItem.TYPE_IMAGE, GraphicImageItem.TYPE_TEXT), card.imageList.map { it.type })
        assertEquals("https://static.searchapp.example/img/a.png", card.imageList[0].url)
        assertEquals("blue", card.imageList[1].textValue)
        val img = doc[2] as ImageTagNode
        // The tag body "figure;1,2" yields the type before the semicolon and the indices after it
        // as integers.
        assertEquals("figure" to listOf(1, 2), img.type to img.imgList)
        // The leading spaces of "  second" are dropped, and each line ends with a newline.
        assertEquals("first\nsecond\n", (doc[3] as SummaryHolder).content.toString())
        assertEquals("After", ((doc[4] as Paragraph).firstChild as Text).literal)
    }

    @Test
    fun malformedTagsStayText() {
        // an image tag without indices and a card that never closes
        val doc = blocks("<img>figure;</img>\n\n<dotline-card>\nno end")
        // An image tag with no indices is left as a paragraph, while the unclosed card still
        // becomes a card node, with no title and empty text.
        assertEquals(Paragraph::class.java, doc[0].javaClass)
        val card = doc[1] as GraphicCardState
        assertEquals(null, card.graphicCardBean.title)
        assertEquals("", card.graphicCardBean.text)
    }
}
