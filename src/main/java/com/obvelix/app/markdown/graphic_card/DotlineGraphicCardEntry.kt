/*
 * Binds graphic card states into a GraphicCardView that is built in code rather than inflated.
 * Each bind reads the post data from markdownView and writes a card type onto the state's bean:
 * the post's type when post data exists, otherwise TYPE_SHORT. It then hands the post data, the
 * bean and the details callback to the view. The type is written before setCardBean, so the view
 * receives the bean with its type already set.
 */
package com.obvelix.app.markdown.graphic_card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obvelix.app.markdown.view.DotlineMarkdownView
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.view.graphiccard.GraphicCardView

import app.dotline.GraphicCardState

import render.MarkdownRenderer

import io.noties.markwon.recycler.MarkwonAdapter

class DotlineGraphicCardEntry(
    val context: Context,
    val markdownView: DotlineMarkdownView,
    ) : MarkwonAdapter.Entry<GraphicCardState, DotlineGraphicCardEntry.Holder>() {

    override fun bindHolder(markwon: MarkdownRenderer, holder: Holder, node: GraphicCardState) {
        val postData: PostData? = markdownView.postData
        (holder.itemView as GraphicCardView).also { self ->
            node.graphicCardBean.setGraphicCadType(
                if (postData != null) postData.graphicCadType else GraphicCardView.TYPE_SHORT
            )
            self.setPostData(postData)
            self.setCardBean(node.graphicCardBean)
            // The callback passed is null if the wrapper is null or if its get() returns null.
            self.setPostDetailsCallback(markdownView.mPostDetailAdapterCallBackWrap?.get())
        }
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        // The view is created from the entry's own context, not the parent's. It is given
        // margin-capable params that are full width and wrap-content height.
        return Holder(GraphicCardView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })
    }

    class Holder(itemView: View) : MarkwonAdapter.Holder(itemView)
}
