package com.obvelix.app.feature.search_result

import com.obvelix.app.feature.search_result.sup.QuoteIconSpan
import com.obvelix.app.feature.search_result.sup.SupNode
import com.obvelix.app.net.bean.Quote
import da.r_2
import e6.g
import e6.u_2
import f6.b_2
import m6.f_2
import r6.h

class SupTagHandler :h() {
    /**
     * Only "sup" tags reach this handler.
     */
    override fun b(): Collection<String> {
        return mutableListOf("sup")
    }

    override fun d(
        markwon: g,
        renderProps: u_2,
        tag: f_2
    ): Any? {
        val linkUrl = tag.attributes().get("data-url")
        val website = tag.attributes().get("data-website")
        var node:Any?=null
        val htmlBlock = markwon.f().get(r_2::class.java)
        // The url, website and flag are written into renderProps only when an r_2 entry exists.
        // Otherwise the second array element stays null.
        if (htmlBlock!=null){
            b_2.e.h(renderProps, linkUrl)
            b_2.f.h(renderProps, website)
            b_2.g.h(renderProps, true)
            node=htmlBlock.a(markwon,renderProps)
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
}
