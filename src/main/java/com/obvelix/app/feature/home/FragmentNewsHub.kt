/*
 * Shows a news feed in a RecyclerView that mixes a pinned entry row (type 1), a hot-stories card
 * row (type 3) and cursor-paged news posts, all in one shared list. loadFeed fetches a page of
 * posts. On a fresh load it also resets the cursor and requests saved news and top stories, and
 * each of those results calls rebuildFeed to re-insert the header rows at the top. A scroll
 * listener collects visible posts into companion-level exposure lists, which are reported and
 * cleared on refresh and in onStop. Id sets keep a post from being reported twice.
 * onLoadingChanged toggles the pinned row and pull-down, and onRetry starts the first load.
 */
package com.obvelix.app.feature.home

import analytics.StatsUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLogger
import app.util.ScreenUtils
import app.util.ToastUtils2
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.obvelix.app.MainActivity
import com.obvelix.app.R
import com.obvelix.app.databinding.FragmentNewsHubBinding
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.NewsItem
import com.obvelix.app.net.bean.NewsSaved
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.base_page.BaseFragment
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * 新闻 Tab：置顶入口 + 热点卡片 + 按 cursor 游标分页的新闻列表
 */
class FragmentNewsHub : BaseFragment(), HomeCallback, ScreenAutoTracker {

    companion object {
        const val PAGE_SIZE = 20
        // 静态保存
        var savedNews: NewsSaved? = null
        var topStories: List<NewsItem>? = null
        @JvmStatic
        fun newInstance(): FragmentNewsHub {
            val fragment = FragmentNewsHub()
            fragment.arguments = Bundle()
            return fragment
        }
        const val FROM_SEARCH = "from_search"
        const val FROM_IMPORT_DATA = "from_import_data"
        /** 待上报曝光的新闻事件条目，及已上报过的 post id（去重） */
        val exposedNewsItems = mutableListOf<NewsItem>()
        /**
         * Ids are added here but never removed in this class, so a post already reported is
         * skipped by every later report from any instance.
         */
        val exposedNewsIds = mutableSetOf<String>()
        /** 待上报曝光的置顶卡片条目，及已上报过的 post id（去重） */
        val exposedTopStoryItems = mutableListOf<NewsItem>()
        val exposedTopStoryIds = mutableSetOf<String>()
    }

    private var binding: FragmentNewsHubBinding? = null
    private lateinit var adapter: NewsListAdapter

    /**
     * Holds header rows and posts together; the adapter keeps this same list instance, so
     * mutations here plus a notify call are what update the screen.
     */
    private var items: MutableList<NewsItem> = mutableListOf()
    /**
     * Null means the next request fetches the first page.
     */
    private var nextId: String? = null  // cursor 分页游标（存 post ID）
    /**
     * Set only by onLoadingChanged; it controls both the pinned row and whether pull-down is
     * allowed.
     */
    private var isPinned = false  // 置顶
    override fun getScreenUrl(): String = "beago://newshub"
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val obj = JSONObject()
        obj.put("PageName", "newshub")
        return obj
    }

    /** 上报新闻事件条目曝光并清空 */
    private fun reportExposedNewsItems(behaviour: String) {
        if (exposedNewsItems.isEmpty()) return
        for (item in exposedNewsItems) {
            // Items with no post or an empty id are skipped, but they are still dropped by the
            // clear below.
            val postId = item.post?.id ?: continue
            if (postId.isEmpty() || exposedNewsIds.contains(postId)) continue
            exposedNewsIds.add(postId)
            val map = mutableMapOf<String, Any>()
            map["post_id"] = item.post?.id ?: ""
            map["post_title"] = item.post?.titleDisplay ?: ""
            // Rank is 1-based, so positionLocal 0 is reported as rank 1.
            map["rank"] = item.positionLocal + 1
            map["behaviour"] = behaviour
            StatsUtil.trackExpose("expose_newshub_post_item", map)
        }
        exposedNewsItems.clear()
    }

    /** 上报置顶卡片曝光并清空 */
    fun reportExposedTopStories(behaviour: String) {
        if (exposedTopStoryItems.isEmpty()) return
        for (item in exposedTopStoryItems) {
            val postId = item.post?.id ?: continue
            if (postId.isEmpty() || exposedTopStoryIds.contains(postId)) continue
            exposedTopStoryIds.add(postId)
            val map = mutableMapOf<String, Any>()
            map["post_id"] = item.post?.id ?: ""
            map["post_title"] = item.post?.titleDisplay ?: ""
            map["rank"] = item.positionLocal + 1
            map["behaviour"] = behaviour
            map["clickpos"] = "newshub"
            StatsUtil.trackExpose("expose_topstory_card", map)
        }
        exposedTopStoryItems.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewsHubBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // With topStories null, rebuildFeed skips the hot card until loadTopStories succeeds
        // again.
        topStories = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the page flushes any pending exposures under the behaviour "pageLeave".
        reportExposedNewsItems("pageLeave")
        reportExposedTopStories("pageLeave")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        // A fresh list is created before the adapter is built, so the fragment and adapter share
        // it; assigning items elsewhere would break that link.
        items = mutableListOf()
        adapter = NewsListAdapter(items)
        adapter.setLoadMoreThreshold(PAGE_SIZE)
        binding!!.recyclerView.adapter = adapter

        // 触底加载更多：按 cursor 游标请求下一页
        adapter.setLoadMoreEnabled(true)
        adapter.setLoadMoreListener { loadFeed(true) }

        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            val location = IntArray(2)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstPos = layoutManager.findFirstVisibleItemPosition()
                val lastPos = layoutManager.findLastVisibleItemPosition()
                // With no visible rows both positions are -1; findViewHolderForAdapterPosition(-1)
                // gives null, so the loop just continues.
                for (i in firstPos..lastPos) {
                    val vh = binding!!.recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                    // Rows with no NewsItem tag are not collected.
                    val newsItem = vh.itemView.getTag(R.id.item_data) as? NewsItem
                    vh.itemView.getLocationOnScreen(location)
                    val viewX = location[0]
                    // A row whose top edge is at or below the screen bottom is skipped, e.g. top
                    // 2410 on a 2400-pixel screen.
                    if (location[1] >= ScreenUtils.getScreenHeight()) continue
                    if (newsItem != null && !exposedNewsItems.contains(newsItem)) {
                        exposedNewsItems.add(newsItem)
                        // The start time is stamped only when the item first enters the pending
                        // list.
                        newsItem.startShowTime = System.currentTimeMillis()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        binding!!.pullView.setRefreshCallback {
            // Reloads from the first page; the refresh animation ends in loadFeed's onComplete.
            loadFeed(false, true)
        }
        binding!!.pullView.setCanPullDown(isPinned)
        // Collapsing by pull-back scrolls to the top, disables further pull-down until
        // onLoadingChanged re-enables it, collapses the bottom page and logs the click.
        binding!!.pullView.setPullDownCollapseCallback {
            if (binding!!.recyclerView.childCount > 0) {
                binding!!.recyclerView.scrollToPosition(0)
            }
            binding!!.pullView.setCanPullDown(false)
            val httpActivity = activity as? MainActivity
            httpActivity?.collapseBottomPage()
            val map: MutableMap<String, Any> = mutableMapOf()
            map["clickpos"] = "pullback"
            map["tab"] = "newshub"
            StatsUtil.trackClick("click_home_tab_bottompage", map)
        }

        (activity as? BaseActivity)?.showLoadingDialog()

        // The loading dialog shown above is dismissed in loadFeed's onComplete.
        onRetry()
    }

    /**
     * 加载新闻列表
     * @param isLoadMore  为 false 时重置游标并重新加载置顶与热点
     * @param pullRefresh  下拉刷新 调用完成后结束刷新动画
     */
    fun loadFeed(isLoadMore: Boolean = false, pullRefresh: Boolean = false) {
        if (!isLoadMore) {
            reportExposedNewsItems("refresh")
            reportExposedTopStories("refresh")
        }
        // A fresh load clears the cursor and re-requests both header sources in parallel with the
        // post request.
        if (!isLoadMore) {
            // 重置状态：重新加载全部数据
            nextId = null
            loadSavedNews()
            loadTopStories()
        }

        ApiRepository.getNewsList(nextId, PAGE_SIZE).flowOn(ThreadMode2.IO).cancelWhenDestroy(lifecycle).subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<List<NewsItem>?> {
            override fun onSuccess(data: List<NewsItem>?) {
                if (data != null) {
                    // On a fresh load, items are only cleared here, so header results arriving
                    // earlier are rebuilt against the old list and then re-added by rebuildFeed
                    // below.
                    adapter.resetLoadMore()
                    if (!isLoadMore) {
                        items.clear()
                    }
                    // An empty page ends load-more, but items are still cleared on a fresh load.
                    if (data.isEmpty()) {
                        adapter.loadMoreEnd()
                    }
                    for ((index, item) in data.withIndex()) {
                        // Rank continues after the posts already listed, ignoring header rows;
                        // with 20 posts loaded, the next page's first item gets 20 and is reported
                        // as rank 21.
                        item.positionLocal = items.count { it.type != 1 && it.type != 3 } + index  // 全局排名偏移
                    }
                    items.addAll(data)
                    adapter.notifyDataSetChanged()
                    // nextId 用最后一个 post 的 id 作为 cursor
                    if (data.isNotEmpty()) {
                        // The last post's id becomes the cursor; it can be null if that item has
                        // no post, which makes the next request look like a first-page load.
                        nextId = data[data.size - 1].post?.id
                    }
                    // Re-adds the pinned and hot rows after a clear, and moves them back to the
                    // top after an append.
                    rebuildFeed()
                }
            }
            override fun onError2(t: Throwable) {
                ToastUtils2.showLongErrorToast(t)
                AppLogger.logThrowable(t)
                // nextId is unchanged on error, so a retried load-more requests the same cursor.
                adapter.loadMoreFailed()
            }

            override fun onComplete() {
                (activity as? BaseActivity)?.dismissLoadingDialog()
                if (pullRefresh) binding?.pullView?.finishRefreshing()
            }
        })
    }

    /** 加载私藏新闻并合并到列表头部 */
    fun loadSavedNews() {
        ApiRepository.getNewsSaved()
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<NewsSaved?> {
                override fun onSuccess(data: NewsSaved?) {
                    // Stored even when null; a null value only stops new pinned rows from being
                    // added and does not remove an existing one.
                    savedNews = data
                    rebuildFeed()
                }
                override fun onError2(t: Throwable) {
                    ToastUtils2.showLongErrorToast(t)
                    AppLogger.logThrowable(t)
                }
                override fun onComplete() {}
            })
    }

    /** 加载最新热点并合并到列表头部 */
    fun loadTopStories() {
        ApiRepository.getNewsTopStory()
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<List<NewsItem>?> {
                override fun onSuccess(data: List<NewsItem>?) {
                    if (data != null) {
                        // A null result keeps the previous topStories.
                        topStories = data
                        // 为每个热点条目分配排名位置
                        for ((index, item) in data.withIndex()) {
                            // Ranks inside the hot card start at 0 and are separate from the post
                            // ranks.
                            item.positionLocal = index
                        }
                        rebuildFeed()
                    }
                }
                override fun onError2(t: Throwable) {
                    ToastUtils2.showLongErrorToast(t)
                    AppLogger.logThrowable(t)
                }
                override fun onComplete() {}
            })
    }

    /**
     * 重建 Feed 列表：置顶入口 + 热点卡片 + 新闻列表
     */
    fun rebuildFeed() {
        // Before the first page arrives there is nothing to place headers above.
        if (items.isEmpty()) return

        // 处理置顶卡片
        if (isPinned && savedNews != null) {
            // Removing before adding keeps at most one pinned row, always at index 0.
            items.removeIf { it.type == 1 }
            val pinnedItem = NewsItem()
            pinnedItem.type = 1
            items.add(0, pinnedItem)
        }

        // 处理最新热点卡片
        if (topStories != null) {
            items.removeIf { it.type == 3 }
            val hotItem = NewsItem()
            hotItem.type = 3
            // The card gets its own copy of the shared list.
            hotItem.topStoryList = topStories!!.toMutableList()
            // 如果有置顶卡片，插入到置顶卡片之后
            val insertPos = if (items.isNotEmpty() && items.first().type == 1) 1 else 0
            items.add(insertPos, hotItem)
        }

        adapter.notifyDataSetChanged()
    }

    override fun onTabSelected(position: Int) {
        // 切回该 tab 时回到顶部
        if (binding!!.recyclerView.childCount > 0) {
            binding!!.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Pull-down follows isPinned even before data exists; the list itself changes only once
     * savedNews and items are both present.
     */
    override fun onLoadingChanged(isPinned: Boolean) {
        this.isPinned = isPinned
        binding?.pullView?.setCanPullDown(isPinned)
        if (savedNews == null || items.isEmpty()) return
        if (isPinned) {
            // Since pinned rows are only ever placed at index 0, replacing an existing one is a
            // change at 0 and adding a new one is an insert at 0.
            val existsPinned = items.removeIf { it.type == 1 }
            val pinnedItem = NewsItem()
            pinnedItem.type = 1
            items.add(0, pinnedItem)
            if (existsPinned) {
                adapter.notifyItemChanged(0)
            } else {
                if (binding!!.recyclerView.childCount > 0)
                    binding!!.recyclerView.scrollToPosition(0)
                adapter.notifyItemInserted(0)
            }
        } else if (savedNews != null) {
            // The removed row is assumed to be at index 0, matching where pinned rows are
            // inserted.
            if (items.removeIf { it.type == 1 }) {
                adapter.notifyItemRemoved(0)
            }
        }
    }

    override fun onRetry() {
        // Loads only when a preferred or fallback host is configured and the view binding exists.
        if ((ApiConfig.hasPreferredHost() ||
                ApiConfig.hasFallbackHost()) && binding != null) {
            loadFeed()
        }
    }

}
