/*
 * Renders an image tag block from the markdown as a BeaGoImageTagView. createHolder builds the
 * view. bindHolder reads the post that markdownView currently holds, maps each num in the node to
 * the post image with that num, and passes the result to setData. If any num cannot be resolved,
 * it empties the view instead.
 */
package com.obvelix.app.markdown.imgtag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obvelix.app.markdown.view.DotlineMarkdownView

import app.util.DensityUtil

import io.noties.markwon.Markwon

import io.noties.markwon.recycler.MarkwonAdapter

class BeaGoImageEntry(val context: Context, val markdownView: DotlineMarkdownView) : MarkwonAdapter.Entry<ImageTagNode, BeaGoImageEntry.Holder>() {
    class Holder constructor(itemView: View) : MarkwonAdapter.Holder(itemView)

    /**
     * Each holder is a full-width tag view with a 20 dp bottom margin below it.
     */
    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = BeaGoImageTagView(context)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, 0, DensityUtil.dpToPx(20))
        view.layoutParams = layoutParams
        return Holder(view)
    }

    override fun bindHolder(markwon: Markwon, holder: Holder, node: ImageTagNode) {
        // The post is read at bind time, so a rebind shows whichever post the markdown view holds
        // at that moment.
        val data = markdownView.postData
        // The view is cleared when the tag lists no nums or the post has no images.
        if (node.imgList.isNotEmpty() && data?.images?.isNotEmpty() == true) {
            try {
                // first throws when no post image carries a listed num. The catch below then clears
                // the view.
                val list = node.imgList.map { index ->
                    data.images?.first { it?.num == index }
                }
                if (list.isNotEmpty()) {
                    // One image without a url clears the whole tag, so a template is not drawn
                    // with some of its cells missing.
                    if (list.any { it?.url.isNullOrEmpty() }) {
                        (holder.itemView as BeaGoImageTagView).removeAllViews()
                    } else {
                        (holder.itemView as BeaGoImageTagView).setData(node.type, list, data)
                    }
                } else {
                    (holder.itemView as BeaGoImageTagView).removeAllViews()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                (holder.itemView as BeaGoImageTagView).removeAllViews()
            }
        } else {
            (holder.itemView as BeaGoImageTagView).removeAllViews()
        }
    }
}
