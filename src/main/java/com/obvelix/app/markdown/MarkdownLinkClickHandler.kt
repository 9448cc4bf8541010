/*
 * Routes link taps in the markdown view to analytics and navigation. A SupNode extra with exactly
 * one quote opens that quote's URL directly, and any other SupNode shows a popup listing its
 * quotes near the tap. Any other tap logs the given link and opens it with its href text as the
 * page title. Post title, id and source are read from the view on each tap, so they may be null.
 */
package com.obvelix.app.markdown

import android.app.Activity
import android.content.res.Resources
import android.graphics.PointF
import android.util.TypedValue
import android.view.View
import analytics.StatsUtil
import app.util.ContextHolder
import com.obvelix.app.feature.search_result.sup.SubListDialog
import com.obvelix.app.feature.search_result.sup.SupNode
import com.obvelix.app.markdown.view.DotlineMarkdownView
import com.obvelix.app.web.WebViewActivity
import com.lxj.xpopup.XPopup
import rendering.LinkHandler

class MarkdownLinkClickHandler(
    val markdownView: DotlineMarkdownView
) : LinkHandler() {

    override fun onLinkClick(
        view: View,
        link: String?,
        hrefText: String?,
        quoteStyle: Boolean?,
        extra: Any?
    ) {
        // When extra is a SupNode, link and hrefText are ignored and only the node's quotes are
        // used.
        if (extra is SupNode) {
            // Any quote count other than one, including zero, takes the popup branch.
            if (extra.quotes.size == 1) {
                // In the SupNode path, quotestyle is always logged as true.
                StatsUtil.trackClick("click_post_markdown_link", mutableMapOf(
                    "post_title" to (markdownView.postData?.titleDisplay),
                    "post_id" to (markdownView.postData?.id),
                    "clickpos" to markdownView.source,
                    "link" to (extra.quotes.first().url),
                    "hreftext" to (extra.quotes.first().webSite),
                    "quotestyle" to true
                ))
                WebViewActivity.start(context = view.context, title = extra.quotes.first().webSite,
                    pageUrl = extra.quotes.first().url)
            } else {
                val winLoc = intArrayOf(0, 0)
                // Popup y is extra.baseY plus the view's top in the window, so baseY 40 with the
                // view at window y 300 gives 340. The x value extra.startX is used unchanged and
                // also caps the popup width.
                view.getLocationInWindow(winLoc)
                // If there is no current activity, nothing is shown and this branch logs no event.
                val activity: Activity? = ContextHolder.getCurrentActivity()
                activity?.let { currentActivity ->
                    XPopup.Builder(currentActivity).
                    atPoint(PointF(extra.startX, (extra.baseY + winLoc[1]).toFloat())).
                    maxWidth(extra.startX.toInt()).
                    dismissOnTouchOutside(false).
                    borderRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)).
                    setPadding(0).
                    asCustom(SubListDialog(currentActivity,
                        markdownView.postData,
                        markdownView.source,
                        extra.quotes)).show()
                }
            }
        } else {
            // A null quoteStyle is logged as false.
            StatsUtil.trackClick("click_post_markdown_link", mutableMapOf(
                "post_title" to (markdownView.postData?.titleDisplay),
                "post_id" to (markdownView.postData?.id),
                "clickpos" to markdownView.source,
                "link" to link,
                "hreftext" to hrefText,
                "quotestyle" to (quoteStyle ?: false)
            ))
            WebViewActivity.start(context = view.context, title = hrefText, pageUrl = link)
        }
    }
}
