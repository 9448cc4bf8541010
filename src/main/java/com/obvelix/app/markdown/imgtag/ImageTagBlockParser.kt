/*
 * Recognises a markdown line that holds an image tag and turns it into an ImageTagNode carrying a
 * template type and image nums. The factory looks for the tag markers in each line and parses the
 * text between them. It starts a one-line block only when at least one num parses.
 */
package com.obvelix.app.markdown.imgtag

import org.commonmark.node.Block

import org.commonmark.parser.block.AbstractBlockParser
import org.commonmark.parser.block.BlockContinue
import org.commonmark.parser.block.BlockParserFactory
import org.commonmark.parser.block.BlockStart
import org.commonmark.parser.block.MatchedBlockParser
import org.commonmark.parser.block.ParserState

/**
 * Parses a line of the form {@code <img>type;num,num,...</img>} into an [ImageTagNode].
 */
class ImageTagBlockParser(private val imageType: String, private val imageIndices: MutableList<Int>) : AbstractBlockParser() {
    private val node = ImageTagNode(imageType, imageIndices)

    override fun getBlock(): Block = node

    /**
     * No later line continues the block, so each tag occupies a single line.
     */
    override fun tryContinue(state: ParserState): BlockContinue? = BlockContinue.none()

    companion object {
        class ImageTagBlockParserFactory : BlockParserFactory {
            override fun tryStart(
                state: ParserState,
                matchedBlockParser: MatchedBlockParser
            ): BlockStart? {
                val line = state.getLine().toString()
                var startIndex = line.indexOf("<img>")
                val endIndex = line.indexOf("</img>")
                // Both markers must appear in this order, and any text outside them on the line is
                // ignored.
                if (startIndex == -1 || endIndex <= startIndex) return BlockStart.none()
                // Skips past the five characters of "<img>".
                startIndex += 5
                val substring = line.substring(startIndex, endIndex)
                val split = substring.split(";")
                // Exactly one semicolon is required. For example, "12;1,2" gives type "12" and
                // nums [1, 2].
                if (split.size != 2 || split[1].isEmpty()) return BlockStart.none()
                val imageType = split[0].trim()
                val imageIndex = split[1].split(",")
                val imageIndices = mutableListOf<Int>()
                // Entries that are not plain integers are dropped without error, including ones
                // with spaces, so "1, 2" keeps only 1.
                imageIndex.forEach { num ->
                    num.toIntOrNull()?.let { value ->
                        imageIndices.add(value)
                    }
                }
                if (imageIndices.isNotEmpty()) {
                    return BlockStart.of(ImageTagBlockParser(imageType, imageIndices)).atIndex(state.getIndex())
                }
                return BlockStart.none()
            }

        }

        fun createFactory(): BlockParserFactory {
            return ImageTagBlockParserFactory()
        }
    }
}
