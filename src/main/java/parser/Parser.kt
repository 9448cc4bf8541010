package parser

import holder.Holder
import org.commonmark.node.Block
import org.commonmark.parser.block.AbstractBlockParser
import org.commonmark.parser.block.BlockContinue
import org.commonmark.parser.block.BlockParserFactory
import org.commonmark.parser.block.BlockStart
import org.commonmark.parser.block.MatchedBlockParser
import org.commonmark.parser.block.ParserState

typealias ParseResult = BlockContinue
typealias ParserStart = BlockStart

/** The line being parsed: its text and the current index in it. */
class ParseState(private val state: ParserState) {
    val text: CharSequence get() = state.line
    val index: Int get() = state.index
}

/**
 * A custom block parser: [parse] is asked about every line after the opening one; a
 * multi-line parser is a container, so its lines are not read as paragraphs.
 */
abstract class Parser : AbstractBlockParser() {
    abstract fun isMultiLine(): Boolean

    abstract fun accepts(currentHolder: Holder?): Boolean

    abstract fun holder(): Holder

    abstract fun parse(state: ParseState): ParseResult?

    override fun isContainer(): Boolean = isMultiLine()

    override fun canContain(childBlock: Block): Boolean = accepts(childBlock)

    override fun getBlock(): Block = holder()

    override fun tryContinue(parserState: ParserState): BlockContinue? = parse(ParseState(parserState))
}

/** Starts a custom block parser when a line opens one. */
fun interface ParserFactory : BlockParserFactory {
    fun create(state: ParseState, matchedBlockParser: MatchedBlockParser): ParserStart?

    override fun tryStart(state: ParserState, matchedBlockParser: MatchedBlockParser): BlockStart? =
        create(ParseState(state), matchedBlockParser)
}
