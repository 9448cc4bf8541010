package com.obvelix.app.feature.search_result

import com.obvelix.app.feature.search_result.sup.QuoteIconSpan
import com.obvelix.app.feature.search_result.sup.SupNode
import com.obvelix.app.net.bean.Quote
import org.commonmark.node.Link
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.Prop
import io.noties.markwon.RenderProps
import io.noties.markwon.core.CoreProps
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler

class SupTagHandler :SimpleTagHandler() {
    /**
     * Only "sup" tags reach this handler.
     */
    override fun supportedTags(): Collection<String> {
        return mutableListOf("sup")
    }

    override fun getSpans(
        markwon: MarkwonConfiguration,
        renderProps: RenderProps,
        tag: HtmlTag
    ): Any? {
        val linkUrl = tag.attributes().get("data-url")
        val website = tag.attributes().get("data-website")
        var node:Any?=null
        val htmlBlock = markwon.spansFactory().get(Link::class.java)
        // The url, website and flag are written into renderProps only when a Link entry exists.
        // Otherwise the second array element stays null.
        // Markwon's link factory requires a destination, so a <sup> without data-url gets no link.
        if (htmlBlock!=null && linkUrl!=null){
            CoreProps.LINK_DESTINATION.set(renderProps, linkUrl)
            LINK_WEBSITE.set(renderProps, website)
            LINK_IS_QUOTE.set(renderProps, true)
            node=htmlBlock.getSpans(markwon,renderProps)
        }
        // Missing data-url or data-website attributes become empty strings in the Quote.
        return arrayOf(
           QuoteIconSpan(
               SupNode(
                   mutableListOf(
                       Quote(website?:"",linkUrl?:"",0,website?:"","")
                   )
               )
           ),
        node)
    }

    companion object {
        // Quote link props beside CoreProps.LINK_DESTINATION, read back from renderProps by span factories.
        val LINK_WEBSITE: Prop<String> = Prop.of("link-website")
        val LINK_IS_QUOTE: Prop<Boolean> = Prop.of("link-is-quote")
    }
}
