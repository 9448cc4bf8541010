/*
 * Shows hot posts in a two-column staggered list. Posts are fetched through
 * ApiRepository.getHotList: a load on entry or pull-down replaces the list, and a load-more
 * appends to it. A scroll listener queues each item whose top enters the screen into the shared
 * pendingItems with a start time. reportExposure sends one expose event per new postId when the
 * page stops or before a refresh, then empties the queue. The companion sets outlive any single
 * instance, and a refresh asks the server to exclude posts that were loaded but never exposed.
 * onViewCreated must run before loadHotList, because it creates the lateinit adapter that every
 * response uses.
 */
package com.obvelix.app.feature.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import analytics.StatsUtil
import com.obvelix.app.MainActivity
import com.obvelix.app.R
import com.obvelix.app.databinding.FragmentHotListBinding
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.HotItemData
import com.obvelix.app.net.bean.HotListData
import com.obvelix.app.view.WrapStaggeredGridLayoutManager
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.base_page.BaseFragment
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.AppLogger
import app.util.ScreenUtils
import app.util.ToastUtils2

/**
 * 热点列表页：上拉加载更多(up)，下拉刷新(down)。
 */
class FragmentHotList : BaseFragment(), HomeCallback {

    private lateinit var adapter: HotListAdapter
    /**
     * The adapter is built in onViewCreated with this same list instance, so clearing or adding to
     * it and then calling notifyDataSetChanged changes the shown rows; reassigning the field would
     * leave the adapter on the old list.
     */
    private var hotItems: MutableList<HotItemData> = mutableListOf()
    private var binding: FragmentHotListBinding? = null
    private val DIRECTION_UP = "up"
    private val DIRECTION_DOWN = "down"

    companion object {
        const val SOURCE_IMPORT_DATA = "from_import_data"
        const val SOURCE_SEARCH = "from_search"

        /**
         * These collections belong to the companion, so every instance shares them and they
         * survive onDestroyView. Only pendingItems, seenPostIds and loadedPostIds are cleared in
         * this class; exposedPostIds only grows here.
         */
        private val pendingItems: MutableList<HotItemData> = mutableListOf()
        private val seenPostIds = mutableSetOf<String>()
        private val exposedPostIds = mutableSetOf<String>()
        private val loadedPostIds = mutableSetOf<String>()

        fun getExposedPostIds(): MutableSet<String> = exposedPostIds
        fun getLoadedPostIds(): MutableSet<String> = loadedPostIds
        fun getPendingItems(): MutableList<HotItemData> = pendingItems
        fun getSeenPostIds(): MutableSet<String> = seenPostIds

        @JvmStatic
        fun newInstance(): FragmentHotList = FragmentHotList().apply {
            arguments = Bundle()
        }
    }

    /**
     * Remembers the pin state reported through onLoadingChanged so that onViewCreated can apply it
     * to a newly created pull view.
     */
    private var pullDownEnabled = false

    override fun onTabSelected(pos: Int) {
        if (binding!!.recyclerView.childCount > 0) {
            binding!!.recyclerView.scrollToPosition(0)
        }
    }

    override fun onLoadingChanged(isPinned: Boolean) {
        pullDownEnabled = isPinned
        binding?.pullView?.setCanPullDown(isPinned)
    }

    override fun onRetry() {
        // A load starts only when a preferred or fallback host is configured and a view exists;
        // otherwise the call does nothing.
        if (ApiConfig.hasPreferredHost() || ApiConfig.hasFallbackHost()) {
            if (binding != null) {
                loadHotList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHotListBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Whatever was queued while the page was visible is reported with behaviour "pageLeave".
        reportExposure("pageLeave")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 加载出来的列表，2列展示
        val slm = WrapStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding!!.recyclerView.layoutManager = slm

        hotItems = mutableListOf()
        adapter = HotListAdapter(hotItems, lifecycle)
        adapter.setLoadMoreThreshold(20)
        binding!!.recyclerView.adapter = adapter
        adapter.setLoadMoreEnabled(true)
        adapter.setLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Load-more passes isLoadMore=true, so it requests direction "up", appends to the
                // list and skips the exposure report and exclusion list.
                loadHotList(true, false)
            }
        })

        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // One buffer is reused for every item and every scroll event, and getLocationOnScreen
            // writes the x and y into it.
            val screenLocation = IntArray(2)

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With two spans, first positions [4, 5] and last positions [9, 10] give the
                // visible range 4..10.
                val firstSpanPositions = IntArray(slm.spanCount)
                slm.findFirstVisibleItemPositions(firstSpanPositions)
                // The smallest first position and the largest last position across all spans
                // bound the visible range across both columns.
                val firstVisibleItemPosition = firstSpanPositions.minOrNull() ?: return
                val lastSpanPositions = IntArray(slm.spanCount)
                slm.findLastVisibleItemPositions(lastSpanPositions)
                val lastVisibleItemPosition = lastSpanPositions.maxOrNull() ?: return
                if (firstVisibleItemPosition > lastVisibleItemPosition) return
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val holder = binding!!.recyclerView.findViewHolderForAdapterPosition(i)
                    // Rows without a HotItemData in their R.id.item_data tag, or with no bound
                    // holder, leave hotListData null and are skipped below.
                    val hotListData = holder?.itemView?.getTag(R.id.item_data) as? HotItemData
                    val itemView = holder?.itemView
                    itemView?.getLocationOnScreen(screenLocation)
                    val itemViewX = screenLocation[0]
                    val itemViewY = screenLocation[1]
                    // 进入屏幕的条目记入待上报曝光列表
                    if (itemViewY < ScreenUtils.getScreenHeight() && hotListData != null) {
                        if (!getPendingItems().contains(hotListData)) {
                            getPendingItems().add(hotListData)
                            hotListData.startShowTime = System.currentTimeMillis()
                        }
                    }
                }
            }
        })

        // Passing fromPullView=true makes onComplete call finishRefreshing.
        binding!!.pullView.setRefreshCallback { loadHotList(false, true) }
        binding!!.pullView.setCanPullDown(pullDownEnabled)
        // Collapsing by pulling back scrolls to the top, turns pull-down off, asks MainActivity to
        // collapse its bottom page and logs a "pullback" click.
        binding!!.pullView.setPullDownCollapseCallback {
            if (binding!!.recyclerView.childCount > 0) {
                binding!!.recyclerView.scrollToPosition(0)
            }
            binding!!.pullView.setCanPullDown(false)
            (activity as? MainActivity)?.collapseBottomPage()
            StatsUtil.trackClick("click_home_tab_bottompage", mutableMapOf(
                "clickpos" to "pullback",
                "tab" to "foryou",
            ))
        }
        (activity as? BaseActivity)?.showLoadingDialog()
        // The first load goes through onRetry, so it needs a configured host just as a retry does.
        onRetry()
    }

    /**
     * Items with a null or empty postId, or an id already in seenPostIds, are skipped, so each id
     * is reported at most once until onSuccess clears seenPostIds on a refresh. Rank is
     * positionLocal + 1, so the first row (positionLocal 0) is sent as rank 1.
     */
    private fun reportExposure(behaviour: String) {
        if (pendingItems.isEmpty()) return
        // 逐条上报曝光，rank = positionLocal + 1
        pendingItems.forEach { item ->
            val postId = item.postId?.takeIf { it.isNotEmpty() } ?: return@forEach
            if (seenPostIds.contains(postId)) return@forEach
            seenPostIds.add(postId)
            exposedPostIds.add(postId)
            StatsUtil.trackExpose(
                "expose_post_card",
                mutableMapOf(
                    "post_id" to postId,
                    "post_title" to item.post?.titleDisplay,
                    "rank" to item.positionLocal + 1,
                    "clickpos" to "home",
                    "behaviour" to behaviour,
                )
            )
        }
        pendingItems.clear()
    }

    /**
     * @param isLoadMore true=上拉加载更多(up)，false=下拉/进入页面(down)
     * @param fromPullView true=来自下拉刷新，结束时调用 finishRefreshing
     */
    fun loadHotList(isLoadMore: Boolean = false, fromPullView: Boolean = false) {
        // Stays null on load-more, so only entry and pull-down loads send an exclusion list.
        var excludePostIds: MutableList<String>? = null

        if (!isLoadMore) {
            // 【下拉/进入页面】发起网络请求前，上报上一页曝光
            reportExposure("refresh")

            // 排除已加载但未曝光的 post (loadedSet - exploreSet)
            excludePostIds = mutableListOf()
            val allLoadIdSet = getLoadedPostIds()
            val allExploreIdSet = getExposedPostIds()
            AppLogger.logInfo("getHotList allLoadIdSet=${allLoadIdSet.size}")
            AppLogger.logInfo("getHotList allExploreIdSet=${allExploreIdSet.size}")
            // If loaded = {a, b, c} and exposed = {a}, the exclusion list is [b, c]. Clearing the
            // loaded set afterwards means the next refresh considers only ids loaded after this
            // one.
            for (id in allLoadIdSet) {
                if (!allExploreIdSet.contains(id)) {
                    excludePostIds.add(id)
                }
            }
            allLoadIdSet.clear()
        }
        val direction = if (isLoadMore) DIRECTION_UP else DIRECTION_DOWN
        val ts = -1
        ApiRepository.getHotList(direction, ts, true, excludePostIds)
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<HotListData> {
                override fun onError2(t: Throwable) {
                    ToastUtils2.showLongErrorToast(t)
                    adapter.loadMoreFailed()
                }

                override fun onSuccess(data: HotListData?) {
                    if (data == null) return
                    // -----------------服务端返回的列表处理 start-----------------
                    // 包装成 HotItem 列表
                    val newItems = mutableListOf<HotItemData>()
                    // For each item, the first non-null post image whose url equals the cover
                    // copies its width and height into the local cover fields. If no image
                    // matches, those fields keep their previous values, and the item is still
                    // added.
                    data.hotQueries?.forEach { hotItem ->
                        if (!hotItem.cover.isNullOrEmpty() && hotItem.post != null && hotItem.post!!.images != null) {
                            for (image in hotItem.post!!.images!!) {
                                if (image != null && hotItem.cover == image.url) {
                                    hotItem.coverWidthLocal = image.width
                                    hotItem.coverHeightLocal = image.height
                                    break
                                }
                            }
                        }
                        newItems.add(hotItem)
                        // Every returned postId, from a refresh or a load-more, goes into the
                        // shared loaded set that the next refresh compares against exposures.
                        hotItem.postId?.let { getLoadedPostIds().add(it) }
                    }
                    // 重置加载状态
                    adapter.resetLoadMore()

                    // A refresh empties the list and seenPostIds, so positions restart at 0 and
                    // posts on the new page can be reported again.
                    if (!isLoadMore) {
                        hotItems.clear()
                        adapter.notifyDataSetChanged()
                        getSeenPostIds().clear()
                    }
                    // The position continues from the current list size: with 20 rows already
                    // shown, the third new item gets positionLocal 22.
                    newItems.forEachIndexed { index, itemData ->
                        itemData.positionLocal = hotItems.size + index
                    }
                    hotItems.addAll(newItems)
                    adapter.notifyDataSetChanged()
                    // An empty response ends load-more. This also happens after a refresh that
                    // returns nothing.
                    if (newItems.isEmpty()) {
                        // 加载更多的列表没数据了
                        adapter.loadMoreEnd()
                    }
                    // -----------------服务端返回的列表处理 end-----------------
                }

                // Pull-down loads stop the refresh indicator here. For every load, the loading
                // dialog that onViewCreated showed is dismissed.
                override fun onComplete() {
                    if (fromPullView) {
                        binding?.pullView?.finishRefreshing()
                    }
                    (activity as? BaseActivity)?.dismissLoadingDialog()
                }
            })
    }
}
