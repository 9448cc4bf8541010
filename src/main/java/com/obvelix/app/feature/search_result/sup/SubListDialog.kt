/*
 * Shows a bubble popup listing quote sources. Each row has a circle-cropped favicon and the
 * website name, and a click on a row logs a click event, opens the quote's url in WebViewActivity
 * and dismisses the popup. doAttach places the bubble against either a touch point or an anchored
 * view rectangle. It picks up or down and left or right, caps the height and width, and then,
 * after layout, sets the translation, the arrow side and the arrow position, clamps the popup to
 * the screen width and starts the show animation.
 */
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
import com.lxj.xpopup.util.XPopupUtils
import com.lxj.xpopup.widget.BubbleLayout
import kotlin.math.max
import com.lxj.xpopup.XPopup
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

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
     * This cap is used only when the popup is attached to a touch point: with an app width of
     * 1080, the content is held to 648px.
     */
    val dialogMaxWidthRatio = 0.6f

    override fun onCreate() {
        super.onCreate()
        val binding = LayoutSubListBinding.bind(popupImplView)
        quotes.forEachIndexed { index, quote ->
            val item =
                LayoutSubListItemBinding.inflate(LayoutInflater.from(context), binding.root, true)
            Glide.with(context).load(quote.favicon)
                .transform(CenterCrop(), CircleCrop())
                .placeholder(R.drawable.icon_link_sup)
                .into(item.sourceIcon)
            item.source.text = quote.webSite
            // The divider is hidden on the last row, so it appears only between rows; a single
            // quote shows no divider.
            if(index == quotes.size - 1) {
                item.line.visibility = View.GONE
            } else {
                item.line.visibility = View.VISIBLE
            }
            item.root.setSafeClickListener {
                // Every click logs quotestyle as true, along with the post's title and id, the
                // source passed in and the quote's url and website.
                StatsUtil.trackClick("click_post_markdown_link", mutableMapOf(
                    "post_title" to postData?.titleDisplay,
                    "post_id" to postData?.id,
                    "clickpos" to source,
                    "link" to quote.url,
                    "hreftext" to quote.webSite,
                    "quotestyle" to true
                ))
                WebViewActivity.start(context, quote.webSite, quote.url)
                this@SubListDialog.dismiss()
            }
        }
        setBubbleShadowSize(0)
        setArrowRadius(0)
        setBubbleBgColor(context.getColor(R.color.white))
        // The radius, the shadow and the arrow width are all 12dp, converted with the system
        // display metrics, so they are 36px at density 3.
        setBubbleRadius(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics)
                .toInt()
        )
        setBubbleShadowSize(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics)
                .toInt()
        )
        setArrowWidth(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics)
                .toInt()
        )
        setBubbleShadowColor(Color.parseColor("#50000000"))

    }

    /**
     * Overrides the base placement. It relies on popupContentView already being measured, because
     * measuredHeight and measuredWidth decide direction and caps before any layout params change.
     */
    override fun doAttach() {

        var translationX = 0F
        var translationY = 0F
        val screenHeight = XPopupUtils.getScreenHeight(context).toFloat()
        // 10dp is kept clear for the shadow, both in the bottom-overflow test through
        // actualScreenHeight and in both size caps.
        val shadowRadius = XPopupUtils.dp2px(context, 10f).toFloat()
        val actualScreenHeight = screenHeight - shadowRadius
        // This holds the result of XPopupUtils.isLayoutRtl. When it is true, translationX is
        // computed as a negative offset measured from the right side of the app width.
        val bottomNavHeight = XPopupUtils.isLayoutRtl(context)

        // With no popupInfo, nothing is positioned and the animation is never started.
        val atView = popupInfo ?: return
        if (atView.touchPoint != null) { // atView是event
            // A touch point held by XPopup replaces the one on atView, then x is shifted by
            // activityContentLeft so both branches work in the same horizontal frame.
            val dialogBounds = XPopup.longClickPoint
            if (dialogBounds != null) {
                atView.touchPoint = dialogBounds
            }
            atView.touchPoint.x -= activityContentLeft
            // The popup goes above the touch point only when it would overflow the bottom AND the
            // touch lies in the lower half. For example, with an app height of 2000, a touch at y
            // 1500 and a popup 600 high overflows and is in the lower half, so it goes above.
            isShowUp = (atView.touchPoint.y + popupContentView.measuredHeight) > actualScreenHeight
                    && (atView.touchPoint.y > XPopupUtils.getAppHeight(context).toFloat() / 2)
            // The bubble extends leftward when the touch x is past the horizontal middle of the
            // app.
            isShowLeft = (atView.touchPoint.x > XPopupUtils.getAppWidth(context) / 2f)
            // The height cap is the room above the touch point (y minus the status bar) or below
            // it (app height minus y), less the shadow; above, with y 1500, a status bar of 80 and
            // a shadow of 30, it is 1390.
            val maxHeight = (
                    (if (isShowUpToTarget()) atView.touchPoint.y else XPopupUtils.getAppHeight(context).toFloat()) - (
                        if (isShowUpToTarget())
                        statusBarHeight.toFloat()
                        else atView.touchPoint.y) - shadowRadius).toInt()

            val maxWidth =
                ((if (isShowLeft) atView.touchPoint.x else XPopupUtils.getAppWidth(context) - atView.touchPoint.x) - shadowRadius).toInt()

            val layoutParams = popupContentView.layoutParams
            if (popupContentView.measuredHeight > maxHeight) {
                layoutParams.height = maxHeight
            }
            // In this branch the width is capped by dialogMaxWidthRatio of the app width.
            if (popupContentView.measuredWidth > XPopupUtils.getAppWidth(context) * dialogMaxWidthRatio) {
                layoutParams.width = (XPopupUtils.getAppWidth(context) * dialogMaxWidthRatio).toInt()
            }

            popupContentView.layoutParams = layoutParams
            // Positioning is posted so that it runs after the new layout params take effect and
            // width reflects any cap. popupInfo is read again, and a null at that point skips
            // positioning and the animation.
            popupContentView.post {
                val atView = popupInfo ?: return@post
                // A centred popup puts its middle at the touch x plus defaultOffsetX.
                if (atView.isCenterHorizontal) {
                    translationX =
                        atView.touchPoint.x + defaultOffsetX - (popupContentView.width / 2f)
                } else {
                    if (bottomNavHeight) {
                        translationX = -(XPopupUtils.getAppWidth(context) - atView.touchPoint.x - defaultOffsetX - popupContentView.width / 2.0f);
                    } else {
                        // Otherwise the right edge sits at the touch x plus the shadow radius:
                        // touch x 800, offset 0, width 600 and shadow 20 give 220.
                        translationX =
                            atView.touchPoint.x + defaultOffsetX - popupContentView.width + bubbleContainer.shadowRadius
                    }

                }


                // Above, the popup's bottom meets the touch y less defaultOffsetY; below, its top
                // sits defaultOffsetY under the touch point.
                if (isShowUpToTarget()) {
                    translationY =
                        atView.touchPoint.y - popupContentView.measuredHeight - defaultOffsetY
                } else {
                    translationY =
                        atView.touchPoint.y + defaultOffsetY
                }


                if (atView.isCenterHorizontal) {
                    bubbleContainer.setLookPositionCenter(true)
                } else {
                    if (isShowUpToTarget()) {
                        bubbleContainer.setLook(BubbleLayout.Look.BOTTOM)
                    } else {
                        bubbleContainer.setLook(BubbleLayout.Look.TOP)
                    }
                }
                // reset look position
                bubbleContainer.setLookPosition(
                    max(0.0, (atView.touchPoint.x - defaultOffsetX - translationX - bubbleContainer.lookWidth / 2).toInt().toDouble()).toInt()
                )
                bubbleContainer.invalidate()
                // The left edge is floored at 0, then pulled back if the right edge passes the
                // screen width: with a screen width of 1080, a width of 600 and a translation of
                // 600, it becomes 480.
                popupContentView.translationX = max(translationX.toDouble(), 0.0).toFloat()
                popupContentView.translationY = translationY

                if (popupContentView.translationX + popupContentView.width > ScreenUtils.getScreenWidth()) {
                    popupContentView.translationX =
                        (ScreenUtils.getScreenWidth() - popupContentView.width).toFloat()
                }
                // The show animation starts only after the final translation is set.
                initAndStartAnimation()
            }
        } else { // atView是view
            // The anchor rectangle is shifted by activityContentLeft in place, into the same
            // horizontal frame that the touch branch uses.
            val atRect = atView.atViewRect
            atRect.left -= activityContentLeft
            atRect.right -= activityContentLeft

            val atViewCenterX = (atRect.right + atRect.left) / 2

            // Unlike the touch branch, overflowing the bottom is enough to show the popup above
            // the anchor.
            isShowUp = (atRect.bottom + popupContentView.measuredHeight) > actualScreenHeight
            // The side is chosen from the anchor's centre x, not from one of its edges.
            isShowLeft = (atViewCenterX > XPopupUtils.getAppWidth(context) / 2)
            val maxHeight = (
                    (if (isShowUpToTarget()) atRect.top else XPopupUtils.getAppHeight(context)) - (
                        if (isShowUpToTarget())
                        statusBarHeight
                        else atRect.bottom)
                            - shadowRadius).toInt()

            // Here the width is capped by the room between the anchor and the app's far edge, less
            // the shadow: the anchor's right edge when extending left, or app width minus the
            // anchor's left edge otherwise.
            val maxWidth =
                ((if (isShowLeft) atRect.right else XPopupUtils.getAppWidth(context) - atRect.left) - shadowRadius).toInt()

            val layoutParams = popupContentView.layoutParams
            if (popupContentView.measuredHeight > maxHeight) {
                layoutParams.height = maxHeight
            }
            if (popupContentView.measuredWidth > maxWidth) {
                layoutParams.width = maxWidth
            }

            popupContentView.layoutParams = layoutParams
            popupContentView.post {
                val atView = popupInfo ?: return@post
                if (atView.isCenterHorizontal) {
                    // A centred popup puts its middle at the anchor's centre plus defaultOffsetX.
                    translationX = atRect.left + defaultOffsetX + atRect.width() / 2f - popupContentView.measuredWidth / 2f;
                } else if (bottomNavHeight) {
                    if (isShowLeft) {
                        translationX =
                            -(XPopupUtils.getAppWidth(context) - atRect.right - defaultOffsetX - bubbleContainer.shadowRadius).toFloat()
                    } else {
                        translationX =
                            -(XPopupUtils.getAppWidth(context) - atRect.left + defaultOffsetX + bubbleContainer.shadowRadius - popupContentView.measuredWidth).toFloat()
                    }
                } else {
                    // Extending left, the popup's right edge is aligned to the anchor's right edge
                    // plus the shadow: a right edge of 900, a width of 500 and a shadow of 20 give
                    // 420. Extending right, its left edge is aligned to the anchor's left edge
                    // minus the shadow.
                    translationX =
                        (if (isShowLeft) (atRect.right + defaultOffsetX - popupContentView.measuredWidth + bubbleContainer.shadowRadius) else (atRect.left + defaultOffsetX - bubbleContainer.shadowRadius)).toFloat()
                }

                // Above, the popup's bottom meets the anchor's top less defaultOffsetY; below, its
                // top sits defaultOffsetY under the anchor's bottom.
                if (isShowUpToTarget()) {
                    translationY =
                        (atRect.top - popupContentView.measuredHeight - defaultOffsetY).toFloat();
                } else {
                    translationY = (atRect.bottom + defaultOffsetY).toFloat();
                }

                if (isShowUpToTarget()) {
                    bubbleContainer.setLook(BubbleLayout.Look.BOTTOM);
                } else {
                    bubbleContainer.setLook(BubbleLayout.Look.TOP);
                }

                if (atView.isCenterHorizontal) {
                    bubbleContainer.setLookPositionCenter(true);
                } else if (bottomNavHeight) {
                    if (isShowLeft) {
                        bubbleContainer.setLookPosition(
                            max(
                                0.0,
                                (-translationX - atRect.width() / 2 - defaultOffsetX + bubbleContainer.lookWidth / 2).toInt().toDouble()
                            ).toInt()
                        );
                    } else {
                        bubbleContainer.setLookPosition(
                            max(0.0, (atRect.width() / 2 - defaultOffsetX + bubbleContainer.lookWidth / 2).toDouble()).toInt()
                        );
                    }
                } else {
                    // The arrow points at the anchor's centre relative to the popup's left edge,
                    // less half the arrow width, and never below 0. An anchor spanning 700 to 900,
                    // a translation of 420 and an arrow 36 wide give 362.
                    bubbleContainer.setLookPosition(
                        max(
                            0.0,
                            (atRect.right - atRect.width() / 2 - translationX - bubbleContainer.lookWidth / 2).toInt().toDouble()
                        ).toInt()
                    );
                }

                bubbleContainer.invalidate();

                // Only the right edge is clamped here. A negative translationX, which the
                // right-to-left branches produce on purpose, is kept.
                popupContentView.translationX = translationX;
                popupContentView.translationY = translationY;

                // The clamp uses measuredWidth, which matches the width used for translationX
                // above.
                if (popupContentView.translationX + popupContentView.measuredWidth > ScreenUtils.getScreenWidth()) {
                    popupContentView.translationX =
                        (ScreenUtils.getScreenWidth() - popupContentView.measuredWidth).toFloat();
                }
                initAndStartAnimation();
            }

        }
    }
}
