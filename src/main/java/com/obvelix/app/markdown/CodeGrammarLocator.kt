/*
 * Patterns are tried in the order listed, so text already taken as a comment or string is not
 * scanned again for numbers or keywords.
 */
package com.obvelix.app.markdown

import io.noties.prism4j.GrammarLocator
import io.noties.prism4j.Prism4j
import java.util.regex.Pattern

/**
 * Grammar for fenced code blocks: one C-like grammar (comments, strings, numbers, keywords) serves
 * every language tag.
 */
class CodeGrammarLocator : GrammarLocator {
    /**
     * Built once, on the first request, and shared by every block after that. The \b anchors keep
     * parts of words out: x1 yields no number and iffy no keyword, while 3.14 is one number token.
     */
    private val grammar: Prism4j.Grammar by lazy {
        Prism4j.grammar(
            "code",
            Prism4j.token("comment", Prism4j.pattern(Pattern.compile("//.*|/\\*[\\s\\S]*?\\*/|#.*"))),
            Prism4j.token("string", Prism4j.pattern(Pattern.compile("\"(?:\\\\.|[^\"\\\\\\n])*\"|'(?:\\\\.|[^'\\\\\\n])*'"))),
            Prism4j.token("number", Prism4j.pattern(Pattern.compile("\\b\\d+(?:\\.\\d+)?\\b"))),
            Prism4j.token(
                "keyword",
                Prism4j.pattern(Pattern.compile("\\b(?:if|else|for|while|return|fun|def|class|val|var|let|const|function|import|new|true|false|null)\\b"))
            )
        )
    }

    override fun grammar(prism4j: Prism4j, language: String): Prism4j.Grammar = grammar

    /**
     * An empty set advertises no language names; grammar ignores its language argument anyway.
     */
    override fun languages(): Set<String> = emptySet()
}
