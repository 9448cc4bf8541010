package com.obvelix.app.feature.search_result.sup

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import app.util.ScreenUtils
import app.util.setSafeClickListener
import analytics.StatsUtil
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutSubListBinding
import com.obvelix.app.databinding.LayoutSubListItemBinding
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.Quote
import com.obvelix.app.web.WebViewActivity
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.h
import com.lxj.xpopup.widget.BubbleLayout
import kotlin.math.max
import popup.DialogFactory
import v0.n_2
import v0.p_2

/**
 * Bubble popup that lists one row per quote; tapping a row records a click event and opens the
 * quote's url in WebViewActivity.
 */
class SubListDialog(
    context: Context,
    val postData: PostData?,
    val source: String?,
    val quotes: List<Quote>
) : BubbleAttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_sub_list
    }

    /**
     * Width cap used only in the touch-point branch of Q(), e.g. if h.t(context) returns 1080 the
     * cap is 648 px.
     */
    val dialogMaxWidthRatio = 0.6f

    override fun E() {
        super.E()
        val binding = LayoutSubListBinding.bind(popupImplView)
        // Rows are inflated straight into the root, in list order. An empty list gives a popup
        // with no rows.
        quotes.forEachIndexed { index, quote ->
            val item =
                LayoutSubListItemBinding.inflate(LayoutInflater.from(context), binding.root, true)
            Glide.with(context).load(quote.favicon)
                .Q0(n_2(), p_2())
                .x0(R.drawable.icon_link_sup)
                .into(item.sourceIcon)
            item.source.text = quote.webSite
            // The last row hides its divider so no line trails the list.
            if(index == quotes.size - 1) {
                item.line.visibility = View.GONE
            } else {
                item.line.visibility = View.VISIBLE
            }
            item.root.setSafeClickListener {
                // "clickpos" carries the source given to the constructor; "quotestyle" is always
                // true for rows in this list.
                StatsUtil.trackClick("click_post_markdown_link", mutableMapOf(
                    "post_title" to postData?.titleDisplay,
                    "post_id" to postData?.id,
                    "clickpos" to source,
                    "link" to quote.url,
                    "hreftext" to quote.webSite,
                    "quotestyle" to true
                ))
                WebViewActivity.start(context, quote.webSite, quote.url)
                this@SubListDialog.o()
            }
        }
        V(0)
        T(0)
        W(context.getColor(R.color.white))
        // The 12dp values use system display metrics, not the context's, so a per-context density
        // change does not affect them.
        X(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics)
                .toInt()
        )
        V(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics)
                .toInt()
        )
        Z(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics)
                .toInt()
        )
        // Alpha 0x50 is 80 of 255, about 31% opaque black.
        Y(Color.parseColor("#50000000"))

    }

    override fun Q() {

        var translationX = 0F
        var translationY = 0F
        val screenHeight = h.s(context).toFloat()
        val shadowRadius = h.p(context, 10f).toFloat()
        // Vertical overflow is judged against the height less shadowRadius, so the shadow is not
        // cut off at the edge.
        val actualScreenHeight = screenHeight - shadowRadius
        val bottomNavHeight = h.H(context)

        // Without an anchor nothing is positioned.
        val atView = a_5 ?: return
        if (atView.i != null) { // atView是event
            // A touch point held by DialogFactory replaces the one on atView, then x is shifted by
            // activityContentLeft so both branches work in the same horizontal frame.
            val dialogBounds = DialogFactory.touchPoint
            if (dialogBounds != null) {
                atView.i = dialogBounds
            }
            atView.i.x -= activityContentLeft
            // In this branch x needs both overflow below and a touch point in the lower half of
            // h.A(context).
            x = (atView.i.y + popupContentView.measuredHeight) > actualScreenHeight
                    && (atView.i.y > h.A(context).toFloat() / 2)
            y = (atView.i.x > h.t(context) / 2f)
            // Space from the touch point to the far edge, less shadowRadius. E.g. with S() true, y
            // 900, statusBarHeight 60, shadowRadius 30, this gives 810.
            val maxHeight = (
                    (if (S()) atView.i.y else h.A(context).toFloat()) - (
                        if (S())
                        statusBarHeight.toFloat()
                        else atView.i.y) - shadowRadius).toInt()

            val maxWidth =
                ((if (y) atView.i.x else h.t(context) - atView.i.x) - shadowRadius).toInt()

            val layoutParams = popupContentView.layoutParams
            // Height and width are only ever reduced here, never enlarged.
            if (popupContentView.measuredHeight > maxHeight) {
                layoutParams.height = maxHeight
            }
            if (popupContentView.measuredWidth > h.t(context) * dialogMaxWidthRatio) {
                layoutParams.width = (h.t(context) * dialogMaxWidthRatio).toInt()
            }

            popupContentView.layoutParams = layoutParams
            // Offsets are computed after a post, so popupContentView.width reflects the layout
            // params set above.
            popupContentView.post {
                val atView = a_5 ?: return@post
                if (atView.B) {
                    translationX =
                        atView.i.x + v - (popupContentView.width / 2f)
                } else {
                    if (bottomNavHeight) {
                        translationX = -(h.t(context) - atView.i.x - v - popupContentView.width / 2.0f);
                    } else {
                        translationX =
                            atView.i.x + v - popupContentView.width + w.shadowRadius
                    }

                }


                if (S()) {
                    translationY =
                        atView.i.y - popupContentView.measuredHeight - u
                } else {
                    translationY =
                        atView.i.y + u
                }


                if (atView.B) {
                    w.setLookPositionCenter(true)
                } else {
                    if (S()) {
                        w.setLook(BubbleLayout.b_2.BOTTOM)
                    } else {
                        w.setLook(BubbleLayout.b_2.TOP)
                    }
                }
                // reset look position
                w.setLookPosition(
                    max(0.0, (atView.i.x - v - translationX - w.l / 2).toInt().toDouble()).toInt()
                )
                w.invalidate()
                // The clamp at 0 runs first and the right-edge clamp second, so a popup wider than
                // the screen ends with a negative translationX.
                popupContentView.translationX = max(translationX.toDouble(), 0.0).toFloat()
                popupContentView.translationY = translationY

                if (popupContentView.translationX + popupContentView.width > ScreenUtils.getScreenWidth()) {
                    popupContentView.translationX =
                        (ScreenUtils.getScreenWidth() - popupContentView.width).toFloat()
                }
                R()
            }
        } else { // atView是view
            // Left and right are both shifted, so width() stays the same and only the position
            // moves.
            val atRect = atView.a()
            atRect.left -= activityContentLeft
            atRect.right -= activityContentLeft

            // Integer division: left 100 and right 301 give 200.
            val atViewCenterX = (atRect.right + atRect.left) / 2

            // Unlike the touch branch, x here does not depend on which half of the screen the
            // anchor is in.
            x = (atRect.bottom + popupContentView.measuredHeight) > actualScreenHeight
            y = (atViewCenterX > h.t(context) / 2)
            val maxHeight = (
                    (if (S()) atRect.top else h.A(context)) - (
                        if (S())
                        statusBarHeight
                        else atRect.bottom)
                            - shadowRadius).toInt()

            val maxWidth =
                ((if (y) atRect.right else h.t(context) - atRect.left) - shadowRadius).toInt()

            val layoutParams = popupContentView.layoutParams
            if (popupContentView.measuredHeight > maxHeight) {
                layoutParams.height = maxHeight
            }
            // Here width is limited by the space beside the anchor, not by dialogMaxWidthRatio.
            if (popupContentView.measuredWidth > maxWidth) {
                layoutParams.width = maxWidth
            }

            popupContentView.layoutParams = layoutParams
            popupContentView.post {
                val atView = a_5 ?: return@post
                if (atView.B) {
                    // Centers the popup horizontally on the anchor.
                    translationX = atRect.left + v + atRect.width() / 2f - popupContentView.measuredWidth / 2f;
                } else if (bottomNavHeight) {
                    if (y) {
                        translationX =
                            -(h.t(context) - atRect.right - v - w.shadowRadius).toFloat()
                    } else {
                        translationX =
                            -(h.t(context) - atRect.left + v + w.shadowRadius - popupContentView.measuredWidth).toFloat()
                    }
                } else {
                    translationX =
                        (if (y) (atRect.right + v - popupContentView.measuredWidth + w.shadowRadius) else (atRect.left + v - w.shadowRadius)).toFloat()
                }

                if (S()) {
                    translationY =
                        (atRect.top - popupContentView.measuredHeight - u).toFloat();
                } else {
                    translationY = (atRect.bottom + u).toFloat();
                }

                if (S()) {
                    w.setLook(BubbleLayout.b_2.BOTTOM);
                } else {
                    w.setLook(BubbleLayout.b_2.TOP);
                }

                if (atView.B) {
                    w.setLookPositionCenter(true);
                } else if (bottomNavHeight) {
                    if (y) {
                        w.setLookPosition(
                            max(
                                0.0,
                                (-translationX - atRect.width() / 2 - v + w.l / 2).toInt().toDouble()
                            ).toInt()
                        );
                    } else {
                        w.setLookPosition(
                            max(0.0, (atRect.width() / 2 - v + w.l / 2).toDouble()).toInt()
                        );
                    }
                } else {
                    // Pointer offset from the popup's left edge to the anchor center, less half of
                    // w.l, never below 0. E.g. right 500, width 200, translationX 300, w.l 20
                    // gives 90.
                    w.setLookPosition(
                        max(
                            0.0,
                            (atRect.right - atRect.width() / 2 - translationX - w.l / 2).toInt().toDouble()
                        ).toInt()
                    );
                }

                w.invalidate();

                // This branch has no lower clamp at 0; only the right edge is clamped.
                popupContentView.translationX = translationX;
                popupContentView.translationY = translationY;

                if (popupContentView.translationX + popupContentView.measuredWidth > ScreenUtils.getScreenWidth()) {
                    popupContentView.translationX =
                        (ScreenUtils.getScreenWidth() - popupContentView.measuredWidth).toFloat();
                }
                R();
            }

        }
    }
}
