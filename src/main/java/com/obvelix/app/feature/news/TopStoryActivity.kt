/*
 * Shows a vertical list of top news stories and reports which story cards the user has seen. On
 * create it fills the list from FragmentNewsHub.topStories when that cache is non-empty, and
 * otherwise fetches from ApiRepository. A scroll listener adds on-screen cards to the shared
 * exposeQueue. reportExposure drains that queue, and exposedIds lets each post id be tracked once.
 * Both collections live in the companion, so they outlast a single activity instance and are also
 * handed to the adapter.
 */
package com.obvelix.app.feature.news

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.StatsUtil
import app.util.AppLogger
import app.util.ScreenUtils
import app.util.ToastUtils2
import app.util.setSafeClickListener
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivityNewsTopStoryBinding
import com.obvelix.app.feature.home.FragmentNewsHub
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.NewsItem
import com.obvelix.app.util.NightModeManager
import com.syravia.base.base_page.BaseActivity
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

class TopStoryActivity : BaseActivity() {

    companion object {
        // Items seen on screen and waiting to be reported
        val exposeQueue: MutableList<NewsItem> = mutableListOf()
        // Post ids already reported as exposed
        val exposedIds: MutableSet<String> = mutableSetOf()
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, TopStoryActivity::class.java))
        }

    }

    lateinit var binding: ActivityNewsTopStoryBinding
    private lateinit var adapter: TopStoryAdapter
    /**
     * Backing list passed by reference to the adapter, so mutating it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private val stories: MutableList<NewsItem> = mutableListOf()

    private fun loadStories(loadMore: Boolean = false, isPullRefresh: Boolean = false) {
        if (!loadMore) {
            // Flushes cards seen in the current list with the "refresh" label before the reload
            // replaces them.
            reportExposure(behaviour = "refresh")
        }
        ApiRepository.getNewsTopStory()
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<List<NewsItem>> {
                // Runs after either outcome, so it clears both the first-load dialog and the
                // pull-to-refresh spinner.
                override fun onComplete() {
                    dismissLoadingDialog()
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                // A null list leaves the current stories on screen unchanged.
                override fun onSuccess(list: List<NewsItem>?) {
                    list?.let {
                        stories.clear()
                        // stories was just cleared, so its size is 0 and positionLocal equals the
                        // index; the third item gets 2 and is reported as rank 3.
                        it.forEachIndexed { index, storyItem ->
                            storyItem.positionLocal = stories.size + index
                        }
                        stories.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                    AppLogger.logThrowable(throwable)
                }
            })
    }

    private fun reportExposure(behaviour: String) {
        if (exposeQueue.isEmpty()) {
            return
        }
        exposeQueue.forEach {
            val exposedId = it.post?.id
            // A card with a null or empty post id, or one already reported, is not tracked, but it
            // still leaves the queue at the clear below.
            if (!exposedId.isNullOrEmpty() && !exposedIds.contains(exposedId)) {
                exposedIds.add(exposedId)
                StatsUtil.trackExpose(
                    "expose_topstory_card", mutableMapOf(
                        "post_id" to it.post?.id,
                        "post_title" to it.post?.titleDisplay,
                        "rank" to it.positionLocal + 1,
                        "behaviour" to behaviour,
                        "clickpos" to "topstory"
                    )
                )
            }
        }
        // Emptying the queue lets a card be queued again on later scrolls, while exposedIds still
        // blocks a second report.
        exposeQueue.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        setStatusAndNavigationBar(
            !NightModeManager.isDarkTheme(),
            !NightModeManager.isDarkTheme(),
            R.color.transparent,
            R.color.transparent
        )

        binding = ActivityNewsTopStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setSafeClickListener {
            finish()
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // The adapter receives the same companion queue and set that this activity reads and
        // drains.
        adapter = TopStoryAdapter(stories, false, exposeQueue, exposedIds)
        binding.recyclerView.adapter = adapter

        // Cached stories are shown without a network fetch and without a loading dialog; their
        // positionLocal values are not reassigned here.
        if (FragmentNewsHub.topStories?.isNotEmpty() == true) {
            stories.addAll(FragmentNewsHub.topStories!!)
            binding.recyclerView.adapter?.notifyDataSetChanged()
        } else {
            showLoadingDialog()
            loadStories()
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            val location = IntArray(2)
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleStoryIndexStart = layoutManager.findFirstVisibleItemPosition()
                val visibleStoryIndexEnd = layoutManager.findLastVisibleItemPosition()

                for (i in visibleStoryIndexStart..visibleStoryIndexEnd) {
                    val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(i)
                    if (viewHolder != null) {
                        var storyItem: NewsItem? = null
                        val rootView = viewHolder.itemView
                        // Only item views tagged with a NewsItem under R.id.item_data can enter
                        // the queue.
                        val storyObj = rootView.getTag(R.id.item_data)
                        if (storyObj is NewsItem) {
                            storyItem = storyObj
                        }

                        viewHolder.itemView.getLocationOnScreen(location)
                        val left = location[0]
                        val top = location[1]

                        // A card counts as seen once its top edge is above the screen height, even
                        // if most of it lies below.
                        if (top < ScreenUtils.screenHeight()) {
                            // startShowTime is stamped only when the item first enters the queue,
                            // and not on later scrolls while it is queued.
                            if (storyItem != null && !exposeQueue.contains(storyItem)) {
                                exposeQueue.add(storyItem)
                                storyItem.startShowTime = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads the full list, which first reports pending exposures as
            // "refresh".
            loadStories(isPullRefresh = true)
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen flushes whatever is still queued under the "pageLeave" label, so seen
        // cards are reported even without a refresh.
        reportExposure("pageLeave")
    }

}
