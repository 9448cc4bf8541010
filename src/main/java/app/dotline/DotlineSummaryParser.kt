/*
 * Collects the lines between a dotline-summary opening line and the line holding its closing tag
 * into SummaryHolder. The factory starts a fresh parser when a trimmed line begins with the
 * opening tag. Each later chunk is trimmed and appended with a newline. The closing line itself is
 * never appended, so any text before the tag on that line is dropped.
 */
package app.dotline

import holder.Holder
import parser.ParseResult
import parser.ParseState
import parser.Parser
import parser.ParserFactory
import parser.ParserStart

class DotlineSummaryParser : Parser() {
    private val summaryText = StringBuilder()
    /**
     * The holder shares this same StringBuilder, so appends through summaryHolder.content also
     * show in summaryText.
     */
    private val summaryHolder = SummaryHolder(summaryText)

    override fun isMultiLine(): Boolean = false

    override fun accepts(currentHolder: Holder?): Boolean = false

    override fun holder(): Holder = summaryHolder

    override fun parse(state: ParseState): ParseResult {
        val chunk = state.text.toString().trim()
        return if (chunk.contains("</dotline-summary>")) {
            ParseResult.finished()
        } else {
            summaryHolder.content.append(chunk + "\n")
            // Resumes one past the chunk's end, counted from the current index.
            ParseResult.atIndex(state.index + state.text.length + 1)
        }
    }

    class SummaryParserFactory {
        val parserFactory: ParserFactory
            get() = ParserFactory { state, _ -> createSummaryParser(state) }

        companion object {
            @JvmStatic
            fun createSummaryParser(state: ParseState): ParserStart? {
                val text = state.text.toString().trim()
                return if (text.startsWith("<dotline-summary>")) {
                    ParserStart.of(DotlineSummaryParser()).atIndex(text.length + 1)
                } else {
                    ParserStart.none()
                }
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY = SummaryParserFactory()
    }
}
