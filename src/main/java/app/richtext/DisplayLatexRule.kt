/*
 * Inline-parser rule that turns a `\[ ... \]` span, found at a backslash, into a JLatexMathNode
 * holding only the formula between the delimiters.
 */
package app.richtext

import io.noties.markwon.inlineparser.InlineProcessor
import org.commonmark.node.Node
import io.noties.markwon.ext.latex.JLatexMathNode
import java.util.regex.Pattern

/**
 * 块级 LaTeX 公式解析规则
 *
 * 解析 `\[ ... \]` 包裹的 LaTeX 公式。
 */
class DisplayLatexRule : InlineProcessor() {

    override fun specialCharacter() = '\\'

    public override fun parse(): Node? {
        val simpleLatex = match(pattern) ?: return null

        val node = JLatexMathNode()
        // Drops the two-character delimiter on each side: `\[x^2\]` yields `x^2`.
        val latex = simpleLatex.substring(2, simpleLatex.length - 2)
        node.latex(latex)
        return node
    }

    val pattern = Pattern.compile("^(\\\\\\[)([\\s\\S]+?)(\\\\\\])")
}
