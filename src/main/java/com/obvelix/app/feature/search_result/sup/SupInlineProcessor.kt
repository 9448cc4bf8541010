package com.obvelix.app.feature.search_result.sup

/** Reads inline `<sup><quote ...>...</quote></sup>` citations into [SupNode]s. */
typealias SupInlineProcessor = QuoteParser
