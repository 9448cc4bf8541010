package render

/** Parses and renders Markdown for the answer's list entries. */
typealias MarkdownRenderer = io.noties.markwon.Markwon
