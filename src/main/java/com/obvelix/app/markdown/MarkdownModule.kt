package com.obvelix.app.markdown

import g7.f_2
import g7.j_2
import i7.h

class MarkdownModule {
    companion object {
        /**
         * Builds a new parser on every call; nothing is cached.
         */
        fun createParser(): j_2 {
            val plugins = h(CodeGrammarLocator())
            val options = f_2.j()
            val parserBuilder = j_2.l(plugins, options)
            return parserBuilder
        }
    }
}
