/*
 * Gathers the lines of a multi-line dotline-card block until a line contains the closing tag, then
 * pulls titles, image JSON and highlights into one CardBean held by GraphicCardState. The factory
 * starts a fresh parser when a trimmed line begins with the opening tag. parse then buffers each
 * later chunk, and on the closing line it rebuilds the full markup and runs parseDotlineCards.
 * Each recognised sub-tag is removed from the card body, and what remains becomes the bean's text.
 */
package app.dotline

import bean.CardBean
import com.obvelix.app.view.graphiccard.GraphicImageItem
import holder.Holder
import org.json.JSONArray
import parser.ParseResult
import parser.ParseState
import parser.Parser
import parser.ParserFactory
import parser.ParserStart

class DotlineCardParser : Parser() {
    /**
     * Raw lines seen after the opening line, each ending in a newline.
     */
    private val cardText = StringBuilder()
    /**
     * Every card found in one buffer writes into this single bean, so titles and image items build
     * up across cards.
     */
    private val graphicCardState = GraphicCardState(CardBean())

    override fun isMultiLine(): Boolean = true

    override fun accepts(currentHolder: Holder?): Boolean = false

    override fun holder(): Holder = graphicCardState

    override fun parse(state: ParseState): ParseResult {
        val chunk = state.text.toString()
        // A non-empty chunk "abc" adds "abc\n", but an empty chunk adds "\n\n", so blank lines
        // stay as paragraph breaks.
        cardText.append(if (chunk.isNotEmpty()) chunk + "\n" else "\n\n")
        return if (chunk.contains("</dotline-card>")) {
            // The opening line was consumed by the factory, so the opening tag is put back here
            parseDotlineCards("<dotline-card>" + cardText)
            ParseResult.finished()
        } else {
            // The block is not closed yet, so parsing resumes one past the end of this chunk.
            ParseResult.atIndex(state.text.length + 1)
        }
    }

    fun parseDotlineCards(content: String) {
        // DOT_MATCHES_ALL lets tags span lines, and the lazy group stops at the first closing tag,
        // so two cards in one buffer match separately.
        val cardRegex = Regex("<dotline-card>(.*?)</dotline-card>", RegexOption.DOT_MATCHES_ALL)
        val highlightRegex = Regex("<dotline-highlight>(.*?)</dotline-highlight>", RegexOption.DOT_MATCHES_ALL)
        val titleRegex = Regex("<dotline-card-title>(.*?)</dotline-card-title>", RegexOption.DOT_MATCHES_ALL)
        val imagesRegex = Regex("<dotline-card-images>(.*?)</dotline-card-images>", RegexOption.DOT_MATCHES_ALL)

        cardRegex.findAll(content).forEach { result ->
            var ret = result.groupValues[1]
            titleRegex.findAll(ret).forEach {
                graphicCardState.graphicCardBean.addTitle(it.groupValues[1].trim())
                // The whole matched tag and its content are removed, along with any identical
                // repeats.
                ret = ret.replace(it.value, "")
            }
            imagesRegex.findAll(ret).forEach {
                // The tag is removed before its JSON is read, so even malformed JSON never reaches
                // the card text.
                ret = ret.replace(it.value, "")
                if (it.groupValues[1].isNotEmpty()) {
                    try {
                        val images = it.groupValues[1]
                        // Expects an array of objects; optString and optInt give "" and 0 for
                        // missing keys. A parse error skips the remaining images, but items
                        // already added stay.
                        val imagesArray = JSONArray(images)
                        for (i in 0 until imagesArray.length()) {
                            val imageJson = imagesArray.getJSONObject(i)
                            val url = imageJson.optString("url")
                            val width = imageJson.optInt("width")
                            val height = imageJson.optInt("height")
                            val thumbUrl = imageJson.optString("thumb")
                            val thumbWidth = imageJson.optInt("thumbWidth")
                            val thumbHeight = imageJson.optInt("thumbHeight")
                            val item = GraphicImageItem(
                                url,
                                GraphicImageItem.DEFAULT_TYPE,
                                "",
                                width,
                                height,
                                thumbUrl,
                                thumbWidth,
                                thumbHeight
                            )
                            graphicCardState.graphicCardBean.imageList.add(item)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            highlightRegex.findAll(ret).forEach {
                // Highlights are added to imageList as text items after any images from the same
                // card, in the order found.
                val item = GraphicImageItem(type = GraphicImageItem.TYPE_TEXT, text = it.groupValues[1].trim())
                graphicCardState.graphicCardBean.imageList.add(item)
                ret = ret.replace(it.value, "").trim()
            }
            // Each card overwrites the text, so with several cards the last one's leftover body
            // wins.
            graphicCardState.graphicCardBean.text = ret
        }
    }

    class CardParserFactory {
        val parserFactory: ParserFactory
            get() = ParserFactory { state, _ -> createCardParser(state) }
        companion object {
            @JvmStatic
            fun createCardParser(state: ParseState): ParserStart? {
                // Trimming allows leading whitespace before the tag, and the resume index uses the
                // trimmed length.
                val text = state.text.toString().trim()
                return if (text.startsWith("<dotline-card>")) {
                    ParserStart.of(DotlineCardParser()).atIndex(text.length + 1)
                } else {
                    ParserStart.none()
                }
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY = CardParserFactory()
    }
}
