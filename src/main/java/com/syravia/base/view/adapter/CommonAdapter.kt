/*
 * Generic RecyclerView adapter that shows a list of items and, optionally, one extra load-more
 * item either before or after them. Subclasses supply item holders and binding through
 * createItemViewHolder and convertItem. onBindViewHolder calls maybeTriggerLoadMore for each bound
 * position, which moves the load-more view to state 2 and calls the OnLoadMoreListener. The caller
 * then reports the outcome with loadMoreEnd, loadMoreComplete, loadMoreFailed or resetLoadMore;
 * each of these clears loading, sets the view's state and redraws the load-more item. A
 * RecyclerView passed to attachRecyclerView gets the global layout listener and is used to post
 * the load callback.
 */
package com.syravia.base.view.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import loadmore.LoadMoreView
import loadmore.Logger
import loadmore.ServerEnvironment

abstract class CommonAdapter<T>(mDataList: MutableList<T>) :
    RecyclerView.Adapter<CommonViewHolder>() {
    /**
     * Together with a non-null loadMoreView, this decides whether the extra item exists at all;
     * see getLoadMoreCount.
     */
    private var loadMoreEnabled = false
    private var loadMoreFromTop = false
    /**
     * Set to true when maybeTriggerLoadMore dispatches a load and kept true until one of the four
     * result methods clears it; while it is true, no second dispatch is made.
     */
    var loading = false
    /**
     * Only retryLoadMore reads this flag, and it uses it to block retries started by tapping the
     * load-more item.
     */
    private var loadMoreDisabled = false
    private var loadMoreListener: OnLoadMoreListener? = null
    private var recyclerView: RecyclerView? = null
    private var hoverAttachListener: Logger? = null
    // Read by subclasses and callers as a property; the JVM names keep clear of getDataList/setDataList.
    @get:JvmName("mutableDataList")
    @set:JvmName("assignDataList")
    var dataList: MutableList<T> = mDataList
        private set
    /**
     * Returns the same list object as dataList under another JVM getter name; no copy is made.
     */
    val dataItems: MutableList<T> @JvmName("dataItemsRef") get() = dataList
    /**
     * Number of positions at the loading end that trigger a load; see maybeTriggerLoadMore for a
     * worked example.
     */
    private var loadMoreThreshold = 1
    /**
     * A load-more view is present by default, so turning on loadMoreEnabled is enough to show its
     * item.
     */
    private var loadMoreView: LoadMoreView? =
        ServerEnvironment()
    /**
     * Compared with the data count in onBindViewHolder. The default of -1 is below any count, so
     * the load-more view is bound with true until this value is raised.
     */
    private var loadingMinCount = -1
    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        // Once loading has ended, tells the load-more view whether the content fits without scrolling
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (recyclerView == null) {
                return@OnGlobalLayoutListener
            }
            val loadView = loadMoreView
            if (loadView != null && (loadView.state == 4 || loadView.state == 5)) {
                // True if the list can scroll further down or has already scrolled away from the
                // top, so setNotScrollable receives true only when all the content fits.
                val canScrollDown =
                    recyclerView!!.canScrollVertically(1) || recyclerView!!.computeVerticalScrollOffset() > 0
                loadView.setNotScrollable(!canScrollDown)
            }
        }
    }

    abstract fun convertItem(holder: CommonViewHolder, position: Int)

    abstract fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): CommonViewHolder?

    fun setLoadMoreEnabled(loadMoreEnable: Boolean) {
        loadMoreEnabled = loadMoreEnable
    }

    fun setLoadMoreFromTop(loadMoreFromTop: Boolean) {
        this.loadMoreFromTop = loadMoreFromTop
    }

    /**
     * Values of 1 or less are ignored, so the threshold never drops below its default of 1.
     */
    fun setLoadMoreThreshold(threshold: Int) {
        if (threshold > 1) {
            loadMoreThreshold = threshold
        }
    }

    fun setLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    fun setLoadMoreView(loadMoreView: LoadMoreView?) {
        this.loadMoreView = loadMoreView
    }

    /**
     * Empties and refills the current list object in place instead of swapping references, so
     * anyone holding that list sees the new items.
     */
    fun replaceData(data: List<T>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Click handler of the load-more item. It acts only in state 3, which loadMoreFailed sets: it
     * moves the view to state 2, redraws the item and calls the listener again at once.
     */
    fun retryLoadMore(view: View?, viewHolder: RecyclerView.ViewHolder?) {
        if (loadMoreDisabled || viewHolder == null) {
            return
        }
        if (getItemViewType(viewHolder.adapterPosition) == -255) {
            val loadView = loadMoreView
            if (loadView != null && loadView.state == 3) {
                loadView.state = 2
                refreshLoadMoreItem()
                dispatchLoadMore()
            }
        }
    }


    /**
     * Swaps the backing list reference without any notify call, so the adapter is not refreshed by
     * this call.
     */
    fun setDataList(dataList: MutableList<T>) {
        this.dataList = dataList
    }

    /**
     * Writes the same field as setShowLoadingMinCount.
     */
    fun setLoadingMinCount(loadingMinCount: Int) {
        this.loadingMinCount = loadingMinCount
    }

    fun setRecyclerView(rv: RecyclerView?) {
        recyclerView = rv
    }

    fun setLoadMoreDisabled(disable: Boolean) {
        loadMoreDisabled = disable
    }

    fun setShowLoadingMinCount(showLoadingMinCount: Int) {
        loadingMinCount = showLoadingMinCount
    }


    /**
     * Called for each bound position. It returns early unless a load-more item exists, the
     * position lies in the threshold window and the view is in state 1. Example at the bottom: 10
     * items plus the load-more item give getItemCount 11. With threshold 1 only position 10
     * passes; with threshold 3, positions 8 to 10 pass. At the top, positions 0 to threshold minus
     * 1 pass.
     */
    fun maybeTriggerLoadMore(position: Int) {
        if (getLoadMoreCount() == 0) {
            return
        }
        if (if (loadMoreFromTop) position > loadMoreThreshold - 1 else position < getItemCount() - loadMoreThreshold) {
            return
        }
        // This cannot be null here, because getLoadMoreCount returned 1, which requires
        // loadMoreView to be set.
        val loadView = loadMoreView!!
        if (loadView.state != 1) {
            return
        }
        // The state leaves 1 before dispatch, so later binds in the same pass return at the state
        // check and do not fire again.
        loadView.state = 2
        if (!loading) {
            loading = true
            val recycler = recyclerView
            if (recycler != null) {
                // Posting runs the listener after the current bind has finished, not inside
                // RecyclerView's layout pass. Without a RecyclerView, the listener is called
                // directly during the bind.
                recycler.post { dispatchLoadMore() }
            } else {
                dispatchLoadMore()
            }
        }
    }

    fun dispatchLoadMore() {
        loadMoreListener?.onLoadMore()
    }

    fun detachRecyclerView() {
        // Removes the same listener instance that attachRecyclerView added, and clears the
        // reference used by maybeTriggerLoadMore and the layout listener.
        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        recyclerView = null
    }

    fun attachRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        if (recyclerView != null) {
            // Removing the listener first keeps it from being registered twice when the same
            // RecyclerView is attached again.
            recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
            recyclerView.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }
        // Attaching also turns load more on, so a later setLoadMoreEnabled(false) must come after
        // this call.
        setLoadMoreEnabled(true)
    }

    /**
     * Subclasses may override this; every position calculation in the adapter uses this count.
     */
    open fun getDataCount(): Int {
        return dataList.size
    }

    override fun getItemCount(): Int {
        val dataCount = getDataCount()
        // No data means no rows at all, including the load-more item; otherwise the extra item
        // adds 1. Example: 10 items with load more enabled give 11.
        return if (dataCount == 0) 0 else dataCount + getLoadMoreCount()
    }

    override fun getItemViewType(position: Int): Int {
        // The load-more item sits first when loading from the top, otherwise right after the data
        if (loadMoreEnabled && loadMoreView != null && getDataCount() != 0) {
            if (loadMoreFromTop && position == 0 || !loadMoreFromTop && position == getDataCount()) {
                return LOAD_MORE_VIEW_TYPE
            }
        }
        return getBaseItemViewType(position)
    }

    fun getDataList(): List<T> {
        return dataList
    }

    /**
     * Matches where getItemViewType places the load-more item: 0 at the top, otherwise one past
     * the last data item, e.g. 10 for 10 items.
     */
    fun getLoadMorePosition(): Int {
        return if (loadMoreFromTop) 0 else getDataCount()
    }

    fun getLoadMoreCount(): Int {
        return if (loadMoreEnabled && loadMoreView != null) 1 else 0
    }

    fun getDataItems(): List<T> {
        return dataList
    }

    fun getLoadingMinCount(): Int {
        return loadingMinCount
    }

    fun getHoverAttachListener(): Logger? {
        return hoverAttachListener
    }

    /**
     * By default this delegates to RecyclerView.Adapter, which returns 0 for every position;
     * override it to give items separate types.
     */
    open fun getBaseItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    open fun isFullSpanPosition(position: Int): Boolean {
        return false
    }

    /**
     * Ends loading with state 4. The item is redrawn only when it exists, because otherwise
     * refreshLoadMoreItem would notify a data row's position.
     */
    fun loadMoreEnd() {
        loading = false
        loadMoreView?.state = 4
        if (getLoadMoreCount() != 0) {
            refreshLoadMoreItem()
        }
    }

    /**
     * Works like loadMoreEnd but sets state 5; in both state 4 and state 5, the layout listener
     * updates setNotScrollable.
     */
    fun loadMoreComplete() {
        loading = false
        loadMoreView?.state = 5
        if (getLoadMoreCount() != 0) {
            refreshLoadMoreItem()
        }
    }

    /**
     * Returns the view to state 1, the only state from which maybeTriggerLoadMore starts a new
     * load.
     */
    fun resetLoadMore() {
        loading = false
        loadMoreView?.state = 1
        if (getLoadMoreCount() != 0) {
            refreshLoadMoreItem()
        }
    }

    fun setOnHoverAttachListener(listener: Logger?) {
        hoverAttachListener = listener
    }

    /**
     * State 3 is what retryLoadMore checks, so after this call a tap on the load-more item retries
     * the load.
     */
    fun loadMoreFailed() {
        loading = false
        loadMoreView?.state = 3
        if (getLoadMoreCount() != 0) {
            refreshLoadMoreItem()
        }
    }

    /**
     * Redraws only the load-more row at its current position, not the whole list.
     */
    fun refreshLoadMoreItem() {
        notifyItemChanged(getLoadMorePosition())
    }
    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        holder.setPosition(position)
        // Runs before the type check so that binding data rows near the end can trigger loading,
        // not only binding the load-more row.
        maybeTriggerLoadMore(position)
        if (getItemViewType(position) != LOAD_MORE_VIEW_TYPE) {
            // A load-more item at the top shifts the data positions by one
            convertItem(holder, if (loadMoreFromTop) position - getLoadMoreCount() else position)
            return
        }
        // In a staggered grid, the load-more item spans every column.
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        // The second argument is false while the data count is at or below loadingMinCount. For
        // example, with loadingMinCount 5, five items give false and six give true.
        loadMoreView!!.bindView(
            holder,
            if (getDataCount() <= loadingMinCount) false else true
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        if (viewType != LOAD_MORE_VIEW_TYPE) {
            // createItemViewHolder must return a holder for every type other than the load-more
            // type, or this line throws.
            return createItemViewHolder(parent, viewType)!!
        }
        val contentView: CommonViewHolder = CommonViewHolder
            .inflate2(parent.context, parent, loadMoreView!!.layoutId)
        // Taps on the load-more item go to retryLoadMore, which acts only after a failed load.
        contentView.itemView.setOnClickListener { view -> retryLoadMore(view, contentView) }
        return contentView
    }

    override fun onViewAttachedToWindow(holder: CommonViewHolder) {
        // Forwards attach and detach to the holder's hooks before the default handling runs.
        holder.onAttached()
        super.onViewAttachedToWindow(holder)
    }


    override fun onViewDetachedFromWindow(holder: CommonViewHolder) {
        holder.onDetached()
        super.onViewDetachedFromWindow(holder)
    }


    /**
     * Called through dispatchLoadMore to start the next load; being a fun interface, it can be
     * given as a lambda.
     */
    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }
    companion object {
        /**
         * Returned by getItemViewType for the load-more item and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val LOAD_MORE_VIEW_TYPE: Int = -255

    }

}
