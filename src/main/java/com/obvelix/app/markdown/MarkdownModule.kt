/*
 * Builds a Markwon syntax-highlight plugin that colours code blocks with Prism4j's default theme,
 * using CodeGrammarLocator to find language grammars.
 */
package com.obvelix.app.markdown

import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.prism4j.Prism4j

class MarkdownModule {
    companion object {
        fun createParser(): SyntaxHighlightPlugin {
            val plugins = Prism4j(CodeGrammarLocator())
            val options = Prism4jThemeDefault.create()
            val parserBuilder = SyntaxHighlightPlugin.create(plugins, options)
            return parserBuilder
        }
    }
}
