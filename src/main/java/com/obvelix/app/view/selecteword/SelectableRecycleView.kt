/*
 * Implements word selection inside a RecyclerView whose rows are SelectableTextView items: a long
 * press selects the word under the finger, two draggable handle popups stretch the selection
 * across rows, and a floating menu acts on it. Touches pass through a GestureDetector in
 * dispatchTouchEvent; a long press runs selectWordUnderTouch, which fills selectionInfos,
 * highlights the range, places both CursorHandle popups and shows the OperateWindow. Dragging a
 * handle goes through moveHandleTo, computeHandlePosition and updatePopup to updateSelectionRange,
 * which rebuilds selectionInfos for every row between the handles. The handles'
 * mCurrentPosX/mCurrentPosY window coordinates are the shared state that the selection rebuild and
 * menu placement both read. Scrolling, a new touch, the list being hidden or detached all go
 * through clearSelection.
 */
package com.obvelix.app.view.selecteword

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvelix.app.R
import com.obvelix.app.databinding.ItemMenuSelectWordBinding
import com.obvelix.app.feature.search_result.sup.QuoteIconSpan
import com.obvelix.app.util.PostDataProvider
import com.obvelix.app.util.removeSpansOfClass
import com.obvelix.app.util.setMargins
import com.obvelix.app.view.SelectableTextView

import io.noties.markwon.core.spans.LinkSpan

import kotlin.math.min

import app.util.ScreenUtils

/**
 * 悬浮选词框view
 */
class SelectableRecycleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    RecyclerView(context, attrs, defStyle) {
    /**
     * Set by bindData; only read in createPopup to decide whether the extra source menu item is
     * added.
     */
    private var postDataHolder: PostDataProvider? = null
    /**
     * Receives onShowMenu when a word is first selected, onMenuClick with the combined text, and
     * onDismiss from clearSelection.
     */
    private var actionListener: SelectWordListener? = null
    /**
     * Gates onDismiss so the listener is told once per shown selection, however many times
     * clearSelection runs.
     */
    private var selectionActive = false
    /**
     * Fetched lazily on the first long press and reused afterwards.
     */
    private var vibrator: Vibrator? = null

    //选中文本信息集合
    private val selectionInfos = mutableMapOf<SelectableTextView, SelectionInfo>()
    /**
     * Holds copy, search and share in insertion order, and may gain the source item in
     * createPopup; menu rows are built in this order and the last one gets an extra end margin.
     */
    private val menuItems = mutableSetOf<TextIcon>()
    /**
     * Recorded in this view's coordinates on every down event; the long-press handler reads these
     * instead of its own event to find the touched row.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * When false, dispatchTouchEvent skips the gesture detector, so neither long-press selection
     * nor touch-down clearing happens.
     */
    private var selectable = true
    /**
     * Created once in init; because the handles swap sides through toggleSide, startHandle is not
     * always the left one, so code looks them up with findCursorHandle.
     */
    private lateinit var startHandle: CursorHandle
    private lateinit var endHandle: CursorHandle
    private lateinit var operateWindow: OperateWindow

    //手指点在view上的长按手势
    private val gestureDetector: GestureDetector

    // view加载、移动的生命周期回调
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener

    /**
     * Handles and the menu window are built before any gesture can fire, since the detector
     * callbacks use them right away.
     */
    init {
        startHandle = CursorHandle(true)
        endHandle = CursorHandle(false)
        operateWindow = OperateWindow(context)

        //hard code
        val copy = context.resources.getString(R.string.menu_copy)
        val copyDrapable = context.resources.getDrawable(R.drawable.icon_menu_copy)
        menuItems.add(TextIcon(copy, copyDrapable))
        val search = context.resources.getString(R.string.menu_search)
        val searchDrapable = context.resources.getDrawable(R.drawable.icon_menu_search)
        menuItems.add(TextIcon(search, searchDrapable))
        val share = context.resources.getString(R.string.share)
        val shareDrapable = context.resources.getDrawable(R.drawable.icon_menu_share_word)
        menuItems.add(TextIcon(share, shareDrapable))

        // Handle and menu positions are fixed window coordinates, so any list scroll drops the
        // selection rather than leaving popups over moved text.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                clearSelection()
            }
        })
        // SimpleOnGestureListener callbacks not overridden here return false, and onDown returns
        // the superclass value, so dispatchTouchEvent passes these events on to the RecyclerView
        // as usual.
        val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                downX = e.x
                downY = e.y
                // Every new touch drops the previous selection, including a touch that starts a
                // scroll or a new long press.
                clearSelection()
                return super.onDown(e)
            }

            // The long press is delivered by the detector after a delay, so it selects using the
            // downX/downY saved in onDown.
            override fun onLongPress(e: MotionEvent) {
                selectWordUnderTouch()
                vibrate()
            }
        }
        gestureDetector = GestureDetector(context, gestureListener)

        // Fires on every layout pass of the tree; the selection is dropped only when this view or
        // an ancestor is no longer visible.
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!isShown) {
                    clearSelection()
                }
            }
        }

        // Scroll of any view in the same tree, not just this list, also invalidates popup
        // positions.
        scrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                clearSelection()
            }

        }
    }

    /**
     * Buzzes for 100 ms; on API 26 and above through a one-shot effect with amplitude 100 on the 1
     * to 255 scale, otherwise through the older duration-only call.
     */
    private fun vibrate() {
        if (vibrator == null) {
            vibrator =
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if (null != vibrator && null != vibrator && vibrator!!.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(
                    VibrationEffect.createOneShot(
                        100,
                        100
                    )
                )
            } else {
                vibrator?.vibrate(100)
            }
        }
    }

    /**
     * The detector sees every event first; the event is consumed here only when one of its
     * callbacks returns true.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (null != ev && selectable && gestureDetector.onTouchEvent(ev)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Registered on attach and removed on detach so the tree observer never holds this view after
     * it leaves the window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        // Cleared before detaching so the popups, which are anchored to this window, are dismissed
        // while it still exists.
        clearSelection()
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * Returns the same instance that onAttachedToWindow registers.
     */
    fun getOnGlobalLayoutCallBack(): ViewTreeObserver.OnGlobalLayoutListener {
        return globalLayoutListener
    }

    /**
     * Returns the same instance that onAttachedToWindow registers.
     */
    fun getOnScrollChangeListener(): ViewTreeObserver.OnScrollChangedListener {
        return scrollChangedListener
    }

    /**
     * Must be called before the first long press for menu callbacks to reach anyone, and before
     * the menu is first built for postDataHolder to affect its items.
     */
    fun bindData(postDataHolder: PostDataProvider, actionListener: SelectWordListener) {
        this.postDataHolder = postDataHolder
        this.actionListener = actionListener
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    // 以空格、换行为界，找出offset所在单词的起止位置
    private fun findWordBounds(text: String?, offset: Int): IntArray {
        if (text == null || text.isEmpty() || offset < 0 || offset >= text.length) {
            return intArrayOf(offset, offset + 1)
        }
        var start = offset

        while (start > 0 && (text[start] == ' ' || text[start] == '\n')) {
            start--
        }
        var end = start

        while (start > 0 && text[start] != ' ' && text[start] != '\n') {
            start--
        }
        // Moves start one step forward whenever it is above zero, so the stopping character is
        // left out of the range; at index 0 the first character stays in.
        if (start > 0 && (text[start] != ' ' || text[start] != '\n')) {
            start++
        }

        while (end < text.length && text[end] != ' ' && text[end] != '\n') {
            end++
        }

        return intArrayOf(start, end)
    }

    /**
     * Picks by current side rather than by field, because a dragged handle that crosses the other
     * one swaps sides with it.
     */
    private fun findCursorHandle(isLeft: Boolean): CursorHandle {
        return if (startHandle.isLeftHandle == isLeft) {
            startHandle
        } else {
            endHandle
        }
    }

    /**
     * rawX and rawY are taken relative to recyclerView, since its screen position is added.
     * Example: list at screen (0, 200), text view at (0, 500), point (40, 320) gives (40, 20)
     * inside the text view. If the character found there starts right of the point, the offset
     * moves one character left. Returns -1 when the text view has no layout yet.
     */
    fun getOffsetAtPoint(
        recyclerView: RecyclerView, textView: TextView, rawX: Int, rawY: Int
    ): Int {
        val groupLocation = IntArray(2)
        recyclerView.getLocationOnScreen(groupLocation)
        val absoluteX = rawX + groupLocation[0]
        val absoluteY = rawY + groupLocation[1]

        val textViewLocation = IntArray(2)
        textView.getLocationOnScreen(textViewLocation)
        val relativeX = absoluteX - textViewLocation[0]
        val relativeY = absoluteY - textViewLocation[1]

        val layout = textView.layout
        if (layout != null) {
            val line = layout.getLineForVertical(relativeY)
            var offset = layout.getOffsetForHorizontal(line, relativeX.toFloat())
            val startOffset = layout.getPrimaryHorizontal(offset)
            if (startOffset > relativeX) {
                offset = layout.getOffsetToLeftOf(offset)
            }
            return offset
        }
        return -1
    }

    /**
     * Creates, stores and returns a zeroed entry when none exists, so merely asking for a row's
     * info adds that row to selectionInfos.
     */
    private fun getSelectionInfoFor(textView: SelectableTextView): SelectionInfo {
        var info = selectionInfos[textView]
        if (info == null) {
            info = SelectionInfo()
            info.start = 0
            info.end = 0
            selectionInfos[textView] = info
        }
        return info
    }


    /**
     * Ends with all three popups dismissed, every recorded row's highlight removed and the map
     * empty.
     */
    fun clearSelection() {
        if (selectionActive) {
            actionListener?.onDismiss()
            selectionActive = false
        }
        startHandle.dismissPopup()
        endHandle.dismissPopup()
        operateWindow.dismissPopup()
        selectionInfos.forEach { textView, _ ->
            textView.clearSelection()
        }
        selectionInfos.clear()
    }


    /**
     * The handle's offset is info.start for the left side and info.end for the right.
     * mCurrentPosX/Y are set to the window position of that offset on its line top, which later
     * code uses to find the row under the handle; the popup itself is placed at the line bottom so
     * it hangs below the text.
     */
    private fun updateHandlePosition(
        textView: TextView, handle: CursorHandle, info: SelectionInfo
    ) {
        val layout = textView.layout
        val offset = if (handle.isLeftHandle) info.start else info.end

        textView.getLocationInWindow(handle.mTempCoors)
        handle.mCurrentPosX = layout.getPrimaryHorizontal(offset).toInt()
        handle.mCurrentPosY = layout.getLineTop(layout.getLineForOffset(offset))
        handle.mCurrentPosX += handle.mTempCoors[0]
        handle.mCurrentPosY += handle.mTempCoors[1]

        handle.showPopupAt(
            textView,
            layout.getPrimaryHorizontal(offset).toInt(),
            layout.getLineBottom(layout.getLineForOffset(offset))
        )
    }

    /**
     * Only acts when the item view under the down point is itself a SelectableTextView; taps on
     * other row types, or past the end of the text, leave nothing selected.
     */
    private fun selectWordUnderTouch() {
        val child = findChildViewUnder(downX, downY)
        if (child is SelectableTextView) {
            val textView: SelectableTextView = child
            val offset = getOffsetAtPoint(
                this, textView, downX.toInt(), downY.toInt()
            )
            if (textView.getText() is Spannable) {
                val text = textView.getText() as Spannable
                if (offset >= textView.length()) {
                    return  // 点在你空白区域
                }
            }
            // Splitting uses the plain string, so word bounds ignore spans.
            val range = findWordBounds(textView.text.toString(), offset)
            val info = getSelectionInfoFor(textView)
            info.start = range[0]
            info.end = range[1]
            //去掉引用标签，text中保留纯文本
            val quoteRemovedText =
                (textView.text as Spannable).removeSpansOfClass(
                    info.start,
                    info.end,
                    QuoteIconSpan::class.java
                )
            info.text = quoteRemovedText.toString()

            // Both handles must be positioned before showAboveSelection, which reads their
            // mCurrentPosX/Y to place the menu.
            textView.selectRange(info.start, info.end)
            updateHandlePosition(textView, startHandle, info)
            updateHandlePosition(textView, endHandle, info)
            operateWindow.showAboveSelection()
            actionListener?.onShowMenu()
            selectionActive = true
        }
    }

    /**
     * Rebuilds the whole selection from the two handles' positions. The line-top Y of each handle
     * is turned into this list's coordinates to find its row; every laid-out row from the start
     * row's position to the end row's is then tested against the box spanned by the two handle
     * points. Example: handles in rows 3 and 5 select row 3 from the start offset to its end, row
     * 4 in full, and row 5 from 0 to the end offset.
     */
    fun updateSelectionRange() {
        val start = findCursorHandle(true)
        val end = findCursorHandle(false)
        val startX = start.mCurrentPosX
        val startY = start.mCurrentPosY
        val endX = end.mCurrentPosX
        val endY = end.mCurrentPosY

        val location = IntArray(2)
        getLocationInWindow(location)
        var startCoords = startY - location[1]
        var endCoords = endY - location[1]

        // Y values here are list-relative; X values are passed unchanged from window coordinates.
        val startChild = findChildViewUnder(startX.toFloat(), startCoords.toFloat())
        val endChild = findChildViewUnder(endX.toFloat(), endCoords.toFloat())
        if (startChild is SelectableTextView && endChild is SelectableTextView) {
            startCoords += location[1]
            endCoords += location[1]

            // If the start position is greater than the end position, the loop below runs zero
            // times and the selection ends up empty.
            val startPosition = layoutManager?.getPosition(startChild)
            val endPosition = layoutManager?.getPosition(endChild)
            if (null != startPosition && null != endPosition) {
                val selectionStartX = minOf(startX, endX)
                val selectionEndX = maxOf(startX, endX)
                val selectionStartY = minOf(startCoords, endCoords)
                val selectionEndY = maxOf(startCoords, endCoords)
                // Old highlights are removed first, so rows that fall out of the new range lose
                // theirs.
                selectionInfos.forEach { textView, _ ->
                    textView?.clearSelection()
                }
                selectionInfos.clear()

                for (i in startPosition..endPosition) {
                    // Rows without a laid-out view holder are skipped, so only visible rows can be
                    // selected.
                    findViewHolderForAdapterPosition(i)?.itemView?.let { view ->
                        if (view !is SelectableTextView) return@let
                        val xy = IntArray(2)
                        view.getLocationOnScreen(xy)
                        val textViewX = xy[0]
                        val textViewY = xy[1]
                        val textViewRight = textViewX + view.width
                        val textViewBottom = textViewY + view.height

                        // Skips rows lying entirely left, right, above or below the handles'
                        // bounding box; the top and bottom tests differ only in strictness at the
                        // edges.
                        if (!(textViewX >= selectionEndX || textViewRight <= selectionStartX || textViewY > selectionEndY || textViewBottom <= selectionStartY)
                        ) {
                            val layout = view.layout ?: return@let
                            // Holds the text length, used as the default end offset and as the
                            // upper clamp.
                            val viewLocationY: Int = view.getText().toString().length

                            view.getLocationOnScreen(xy)
                            var startLocationX = 0
                            val startLine: Int
                            // A row without the start handle in it is selected from offset 0; one
                            // with it starts at the character under the handle.
                            if (startCoords in textViewY..textViewBottom && startX in textViewX..textViewRight) {
                                val textCoordsY =
                                    startCoords - textViewY // Adjust startCoords to text's coordinates
                                startLine = layout.getLineForVertical(textCoordsY)
                                val textCoordsX =
                                    startX - textViewX // Adjust startX to text's coordinates
                                startLocationX =
                                    layout.getOffsetForHorizontal(startLine, textCoordsX.toFloat())
                            }
                            var endLocationX = viewLocationY
                            var endline: Int
                            // Likewise, a row without the end handle runs to the end of its text.
                            if (endCoords in textViewY..textViewBottom && endX in textViewX..textViewRight) {
                                val textCoordsY =
                                    endCoords - textViewY // Adjust endCoords to text's coordinates
                                endline = layout.getLineForVertical(textCoordsY)
                                val textCoordsX =
                                    endX - textViewX // Adjust endX to text's coordinates
                                endLocationX =
                                    layout.getOffsetForHorizontal(endline, textCoordsX.toFloat())
                            }
                            val start_ = Math.max(0, startLocationX)
                            val end_ = min(endLocationX, viewLocationY)

                            // Empty or reversed ranges leave the row out of selectionInfos
                            // entirely.
                            if (end_ <= start_) {
                                return@let
                            }
                            val info = getSelectionInfoFor(view)
                            info.start = start_
                            info.end = end_
                            //去掉引用标签，text中保留纯文本
                            val quoteRemovedText =
                                (view.text as Spannable).removeSpansOfClass(
                                    info.start,
                                    info.end,
                                    QuoteIconSpan::class.java
                                )
                            info.text = quoteRemovedText.toString()
                            info.links.clear()

                            // Only LinkSpans overlapping the selected range with a non-empty link
                            // are passed on with a menu click.
                            val spans = (view.text as Spannable).getSpans(
                                info.start, info.end, LinkSpan::class.java
                            )
                            for (span in spans) {
                                if (!TextUtils.isEmpty(span.link)) {
                                    info.links.add(span.link)
                                }
                            }
                            selectionInfos[view] = info
                            view.selectRange(start_, end_)

                        } else {
                            //不相交的view
                            Log.i(
                                "test",
                                " textViewX:$textViewX right:$selectionEndX textViewRight:$textViewRight left:$selectionStartX textViewY:$textViewY bottom:$selectionEndY textViewBottom:$textViewBottom top:$selectionStartY"
                            )

                        }
                    }
                    if (i == endPosition) {
                        break
                    }
                }

            }
        }
    }

    //选中文本两端可拖动的光标
    private inner class CursorHandle(
        private var isLeft: Boolean
    ) :
        View(context) {
        /**
         * Created lazily by ensurePopup and reused; this view is its content.
         */
        private var popupWindow: PopupWindow? = null

        /**
         * Set to DimenUtil.dpToPx for 24; radius is half of it and the content box is two radii
         * square.
         */
        private var handleSize: Int
        private var handleRadius: Int
        private var contentWidth: Int
        private var contentHeight: Int
        /**
         * Pixels of slack: the popup is 2 * 25 wider than the content and 25 / 2 = 12 taller, and
         * drawing starts 25 in from the left.
         */
        private val padding = 25

        /**
         * Window coordinates of this handle's text offset at its line top; -1 until first
         * positioned. Read by updateSelectionRange, the menu placement and the crossing check in
         * moveHandleTo.
         */
        var mCurrentPosX: Int = -1
        var mCurrentPosY: Int = -1

        /**
         * Where inside the handle the finger went down, kept so the handle does not jump to the
         * finger when dragging starts.
         */
        private var touchOffsetX = 0
        private var touchOffsetY = 0
        /**
         * Scratch holder for a text view's window location; it must be filled before
         * getHorizontalOffset or getVerticalOffset read it.
         */
        val mTempCoors = IntArray(2)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        init {
            this.handleSize = DimenUtil.dpToPx(
                context, 24f
            )
            this.handleRadius = handleSize / 2
            this.contentWidth = handleRadius * 2
            this.contentHeight = handleRadius * 2
            this.handleSize = DimenUtil.dpToPx(
                this@SelectableRecycleView.context, 24f
            )
            this.handleRadius = handleSize / 2
            this.contentWidth = handleRadius * 2
            this.contentHeight = handleRadius * 2

            paint.color = this@SelectableRecycleView.context.getColor(R.color.CH_doc)
            invalidate()
        }

        /**
         * Writes the popup's window position into outPos, or leaves -1, -1 when the text view has
         * no layout. Example with the text view at window x 0, no padding, caret x 100 and content
         * width 24: the left handle goes to 100 - 24 - 25 = 51 and the right to 100 - 25 = 75, so
         * the circle's inner edge meets the caret.
         */
        private fun computeHandlePosition(textView: TextView, offset: Int, outPos: IntArray) {
            outPos[0] = -1
            outPos[1] = -1

            textView.getLocationInWindow(mTempCoors)
            val layout = textView.layout ?: return

            if (this.isLeft) {
                outPos[0] =
                    (layout.getPrimaryHorizontal(offset).toInt() - contentWidth + getHorizontalOffset(
                        textView
                    ))
                outPos[1] =
                    layout.getLineBottom(layout.getLineForOffset(offset)) + getVerticalOffset(
                        textView
                    )

                mCurrentPosX = layout.getPrimaryHorizontal(offset).toInt()
                mCurrentPosY = layout.getLineTop(layout.getLineForOffset(offset))
                mCurrentPosX += mTempCoors[0]
                mCurrentPosY += mTempCoors[1]
            } else {
                outPos[0] =
                    (layout.getPrimaryHorizontal(offset).toInt() + getHorizontalOffset(textView))
                outPos[1] =
                    layout.getLineBottom(layout.getLineForOffset(offset)) + getVerticalOffset(
                        textView
                    )

                mCurrentPosX = layout.getPrimaryHorizontal(offset).toInt()
                mCurrentPosY = layout.getLineTop(layout.getLineForOffset(offset))
                mCurrentPosX += mTempCoors[0]
                mCurrentPosY += mTempCoors[1]
            }
        }

        /**
         * Switch left or right handle
         */
        fun toggleSide() {
            this.isLeft = !this.isLeft
            // Redraw moves the squared corner to the other side of the circle.
            invalidate()
        }

        private fun ensurePopup() {
            if (popupWindow == null) {
                popupWindow = PopupWindow(this)
                // With clipping off the handle can be drawn past the screen edges.
                popupWindow!!.isClippingEnabled = false
                popupWindow!!.width = contentWidth + padding * 2
                popupWindow!!.height = contentHeight + padding / 2
            }
        }

        fun dismissPopup() {
            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
        }

        /**
         * Subtracts the drawing padding so the circle, not the popup edge, lines up with the text.
         */
        private fun getHorizontalOffset(textView: TextView): Int {
            return mTempCoors[0] - padding + textView.paddingLeft
        }

        private fun getVerticalOffset(textView: TextView): Int {
            return mTempCoors[1] + textView.paddingTop
        }

        val isLeftHandle: Boolean
            get() = this.isLeft

        fun setLeft(isLeft: Boolean) {
            this.isLeft = isLeft
        }

        /**
         * x and y are in the text layout's coordinates and are shifted by the text view's window
         * position and padding. A left handle is moved one content width left so it sits before
         * the caret.
         */
        fun showPopupAt(textView: TextView, x: Int, y: Int) {
            textView.getLocationInWindow(mTempCoors)
            val popupX = if (this.isLeft) x - this.contentWidth else x
            val cursorHandlePopupX: Int = popupX + getHorizontalOffset(textView)
            val cursorHandlePopupY: Int = y + getVerticalOffset(textView)
            ensurePopup()
            popupWindow?.showAtLocation(textView, Gravity.NO_GRAVITY, cursorHandlePopupX, cursorHandlePopupY)
        }

        /**
         * Arguments are raw screen coordinates adjusted by the touch offset. Y is clamped to this
         * list's visible rect shifted by the handle's own window Y; the row under the point is
         * found and DimenUtil.getOffsetForPosition gives the new offset, with -1 meaning no move.
         * When the dragged handle passes the other one (lower line, or same line further along),
         * both swap sides, so a dragged left handle becomes the right one.
         */
        fun moveHandleTo(frozePointX: Int, newTopY: Int) {
            var newPointerY = newTopY
            val recyclerLocationOnScreen = IntArray(2)
            this@SelectableRecycleView.getLocationInWindow(recyclerLocationOnScreen)
            val cursorHandleLocationOnScreen = IntArray(2)
            getLocationInWindow(cursorHandleLocationOnScreen)
            val globalRect = Rect()
            this@SelectableRecycleView.getGlobalVisibleRect(globalRect)

            globalRect.top += cursorHandleLocationOnScreen[1]
            globalRect.bottom += cursorHandleLocationOnScreen[1]

            if (newPointerY > globalRect.bottom) {
                newPointerY = globalRect.bottom
            } else if (newPointerY < globalRect.top) {
                newPointerY = globalRect.top
            }
            val childY = newPointerY - recyclerLocationOnScreen[1]
            val child = findChildViewUnder(frozePointX.toFloat(), childY.toFloat())
            if (child is SelectableTextView) {
                val textView: SelectableTextView = child
                // The same array is reused for the row's location and then as the output of
                // computeHandlePosition.
                textView.getLocationInWindow(recyclerLocationOnScreen)
                newPointerY -= recyclerLocationOnScreen[1]

                val info = getSelectionInfoFor(textView)
                if (isLeft) {
                    val leftOffset = DimenUtil.getOffsetForPosition(textView, frozePointX, newPointerY, info.start)
                    if (leftOffset != -1) {
                        computeHandlePosition(textView, leftOffset, recyclerLocationOnScreen)
                        if (recyclerLocationOnScreen[0] != -1 && recyclerLocationOnScreen[1] != -1) {
                            updatePopup(recyclerLocationOnScreen[0], recyclerLocationOnScreen[1])
                            val otherHandle = findCursorHandle(false)
                            if ((mCurrentPosY > otherHandle.mCurrentPosY || (mCurrentPosY == otherHandle.mCurrentPosY && mCurrentPosX > otherHandle.mCurrentPosX))) {
                                toggleSide()
                                otherHandle.toggleSide()
                            }
                        }
                    }
                } else {
                    val rightOffset = DimenUtil.getOffsetForPosition(textView, frozePointX, newPointerY, info.end)
                    if (rightOffset == -1) {
                        return
                    }
                    computeHandlePosition(textView, rightOffset, recyclerLocationOnScreen)
                    if (recyclerLocationOnScreen[0] != -1 && recyclerLocationOnScreen[1] != -1) {
                        updatePopup(recyclerLocationOnScreen[0], recyclerLocationOnScreen[1])
                        val otherHandle = findCursorHandle(true)
                        if ((mCurrentPosY < otherHandle.mCurrentPosY || (mCurrentPosY == otherHandle.mCurrentPosY && mCurrentPosX < otherHandle.mCurrentPosX))) {
                            toggleSide()
                            otherHandle.toggleSide()
                        }

                    }
                }
            }
        }

        /**
         * Width and height of -1 keep the popup's size; the selection is then rebuilt from the new
         * handle coordinates so the highlight follows the drag.
         */
        fun updatePopup(x: Int, y: Int) {
            if (popupWindow != null) {
                popupWindow!!.update(x, y, -1, -1)
            }
            updateSelectionRange()
        }

        /**
         * Draws a circle of handleRadius centered padding + radius from the left and one radius
         * down, then squares its top-inner quarter, giving a teardrop whose corner points at the
         * caret: top-right for a left handle, top-left for a right one.
         */
        override fun onDraw(canvas: Canvas) {
            ensurePopup()

            canvas.drawCircle(
                (this.padding + this.handleRadius).toFloat(),
                this.handleRadius.toFloat(),
                this.handleRadius.toFloat(),
                paint
            )

            if (this.isLeft) {
                canvas.drawRect(
                    (this.padding + this.handleRadius).toFloat(),
                    0f,
                    (this.handleRadius * 2 + this.padding).toFloat(),
                    this.handleRadius.toFloat(),
                    paint
                )
            } else {
                canvas.drawRect(
                    padding.toFloat(),
                    0f,
                    this.padding + (this.handleRadius.toFloat()),
                    this.handleRadius.toFloat(),
                    paint
                )
            }
        }

        /**
         * Returns true for every event so the handle keeps receiving the rest of the drag; the
         * menu is hidden while moving and shown again when the finger lifts or the gesture is
         * cancelled.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchOffsetX = event.x.toInt()
                    touchOffsetY = event.y.toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    operateWindow.dismissPopup()
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    moveHandleTo(
                        rawX + touchOffsetX - contentWidth, rawY + touchOffsetY - contentHeight
                    )
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    operateWindow.showAboveSelection()
                }
            }
            return true
        }
    }


    //选中文本后的悬浮菜单
    private inner class OperateWindow(val context: Context) {
        /**
         * Built once by createPopup on the first showAboveSelection, so the menu items present at
         * that moment stay fixed afterwards.
         */
        private var popupWindow: PopupWindow? = null
        /**
         * Measured once with unspecified specs and used to center and clamp the menu.
         */
        private var menuWidth = 0
        private var menuHeight = 0
        /**
         * Its left margin is set on each show so the pointer sits under the selection's middle.
         */
        private var triangleView: View? = null
        private val location = IntArray(2)

        private fun createPopup() {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.layout_operate_windows, null)
            val container = contentView.findViewById<LinearLayout>(R.id.container)
            triangleView = contentView.findViewById(R.id.triangleView)
            container.removeAllViews()

            // Adds to the shared menuItems set, so the source entry appears only when the bound
            // post has quoteIndexed set at the time the menu is first built.
            if (null != postDataHolder && null != postDataHolder?.get() && postDataHolder?.get()?.quoteIndexed == true) {
                val source = context.resources.getString(R.string.menu_source)
                val sourceDrapable = context.resources.getDrawable(R.drawable.icon_menu_source)
                menuItems.add(TextIcon(source, sourceDrapable))
            }


            menuItems.forEachIndexed { index, textIcon ->
                val itemBlind = ItemMenuSelectWordBinding.inflate(
                    LayoutInflater.from(context), container, true
                )
                val icon = itemBlind.root.findViewById<ImageView>(R.id.icon)
                icon.setImageDrawable(textIcon.icon)
                val text = itemBlind.root.findViewById<TextView>(R.id.text)
                text.text = textIcon.text
                // Only the last menu item gets a 30 dp end margin.
                if (index == menuItems.size - 1) {
                    val margin30 = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics
                    ).toInt()
                    itemBlind.root.setMargins(
                        -1,
                        -1,
                        margin30,
                        -1,
                    )
                }
                itemBlind.root.setOnClickListener { itemView ->
                    onMenuItemClick(
                        this@SelectableRecycleView, textIcon, itemView
                    )
                }
            }

            // Size must be known before showing, because the placement math in showAboveSelection
            // subtracts menuWidth and menuHeight.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            menuWidth = contentView.measuredWidth
            menuHeight = contentView.measuredHeight

            popupWindow = PopupWindow(
                contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false
            )
            popupWindow!!.setClippingEnabled(false)
        }

        /**
         * Joins each row's text with no separator, in selectionInfos order, which
         * updateSelectionRange fills by row position; rows "hello" and "world" give "helloworld".
         * Links from every row are gathered into one list. The selection is cleared after the
         * listener call, so onDismiss follows onMenuClick.
         */
        private fun onMenuItemClick(
            selectable: SelectableRecycleView, item: TextIcon, view: View
        ) {
            //组合最终要得到的文本
            var result = ""
            val activeLink = mutableListOf<String>()
            selectionInfos.forEach forEach@{ textView, info ->
                val text = info.text.toString() ?: ""
                result += text
                info.links?.let {
                    activeLink.addAll(it)
                }
            }
            selectable?.actionListener?.onMenuClick(result, item, activeLink)
            selectable.clearSelection()
        }

        fun dismissPopup() {
            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
        }

        fun isShowing(): Boolean {
            return popupWindow?.isShowing ?: false
        }

        /**
         * Centers the menu between the two handles' X and sets its bottom at the top of the start
         * row's first selected line. When endX < startX, as when the selection ends further left
         * on a later line, it centers between startX and the screen's right edge. Example: startX
         * 100, endX 300, menu width 200 gives x 100; with a 20-pixel triangle, preX is 90.
         */
        fun showAboveSelection() {
            if (popupWindow == null) {
                createPopup()
            }
            val start = findCursorHandle(true)
            val end = findCursorHandle(false)
            this@SelectableRecycleView.getLocationInWindow(location)
            val startCoordsX = start.mCurrentPosX - location[0]
            val startCoords = start.mCurrentPosY - location[1]

            val startChild = findChildViewUnder(startCoordsX.toFloat(), startCoords.toFloat())

            if (startChild is SelectableTextView) {
                startChild.getLocationInWindow(location)
                val startLayout = startChild.layout

                // Nothing is shown when the row under the start handle has no selection entry.
                val startSelectInfo = selectionInfos[startChild] ?: return // Return if null

                val startX = start.mCurrentPosX
                val endX = end.mCurrentPosX
                val middlePointX = if (endX < startX) {
                    (ScreenUtils.getScreenWidth() + startX) / 2 - menuWidth / 2
                } else {
                    (endX - startX) / 2 + startX - menuWidth / 2
                }


                // The dimension is used only when triangleView is null; a triangle that has not
                // been laid out yet reports width 0.
                val defaultTraingleWidth = triangleView?.width
                    ?: context.resources.getDimensionPixelSize(R.dimen.float_select_word_triangle_width)

                var preX = menuWidth / 2 - defaultTraingleWidth / 2

                var popX = middlePointX

                var popY = when {
                    startLayout != null -> startLayout.getLineTop(startLayout.getLineForOffset(startSelectInfo.start)) + (location[1] - menuHeight)
                    else -> 0
                }

                // A menu running off the left edge is pinned at 16 pixels and its pointer kept at
                // least 16 dp in.
                if (popX <= 0) {
                    preX = (endX - startX) / 2 + startX - defaultTraingleWidth

                    if (preX < TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                        ).toInt()
                    ) {
                        preX = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                        ).toInt()
                    }
                    popX = 16
                }

                if (popY < 0) {
                    popY = 16
                }

                // A menu running off the right edge is pinned 16 pixels from it, and the pointer
                // is recomputed relative to the new left edge, then held at least 16 dp inside the
                // menu's right end.
                if (popX + menuWidth > ScreenUtils.getScreenWidth()) {
                    popX = ScreenUtils.getScreenWidth() - menuWidth - 16
                    if (endX < startX) {
                        preX = (ScreenUtils.getScreenWidth() - startX) / 2 - defaultTraingleWidth / 2 + (startX - popX)
                    } else {
                        preX = startX + (endX - startX) / 2 - popX - defaultTraingleWidth / 2
                    }

                    if (preX + defaultTraingleWidth > menuWidth) {
                        preX = menuWidth - defaultTraingleWidth - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                        ).toInt()
                    }
                }

                popupWindow?.elevation = 8f
                triangleView?.setMargins(preX, -1, -1, -1)
                popupWindow?.showAtLocation(startChild, Gravity.NO_GRAVITY, popX, popY)
            }
        }
    }
}
