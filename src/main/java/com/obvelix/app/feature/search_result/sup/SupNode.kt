/*
 * A custom commonmark node carrying one sup block's quotes and where QuoteIconSpan last drew them.
 */
package com.obvelix.app.feature.search_result.sup

import com.obvelix.app.net.bean.Quote
import org.commonmark.node.CustomNode

class SupNode(val quotes: List<Quote>) : CustomNode() {
    /**
     * sup图标绘制起始x坐标
     */
    var startX: Float = -1f
    /**
     * sup图标绘制y坐标
     */
    var baseY: Int = -1
}
