package com.obvelix.app.feature.search_result

/** The answer page's HTML tag handler: `<sup>` citations. */
typealias SearchResultMarkwonHandler = SupTagHandler
