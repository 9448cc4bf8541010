/*
 * Shows movie trailers as vertical pages in a ViewPager2. Pages of items come from ApiRepository
 * for the country in the companion object, and a MovieListAdapter that holds weak references to
 * the active player, player view and container displays them. Control starts in onViewCreated,
 * goes through onRetry to loadMovies, and the success callback either appends to movieList or
 * clears it and builds a new adapter. On each page change the previous player is paused, the new
 * page is auto-played or reset to its cover, the next page may be prefetched, and an exposure is
 * tracked. Companion fields hold the country, the selected movie and the exposure sets, and every
 * instance shares them.
 */
package com.obvelix.app.feature.home

import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.media3.ui.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.StatsUtil
import app.answer.VideoStateHolder
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.obvelix.app.MainActivity
import com.obvelix.app.databinding.FragmentMovieListBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.bean.MovieCountry
import com.obvelix.app.net.bean.MovieItem
import com.obvelix.app.net.bean.MovieListResult
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.VideoStateData
import com.obvelix.app.util.VideoUtil
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.base_page.BaseFragment
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.AppLogger
import app.util.ContextHolder
import app.util.ToastUtils2
import app.util.setSafeClickListener
import app.util.toHttpsUrl
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 电影预告片列表 Fragment
 */
class FragmentMovieList : BaseFragment(), ScreenAutoTracker, HomeRefreshable {

    /**
     * Set in onCreateView and never cleared in this class, so the many `!!` uses rely on the view
     * having been created.
     */
    private var binding: FragmentMovieListBinding? = null
    private var adapter: MovieListAdapter? = null
    /**
     * The adapter is built over this same list instance, so later clear and addAll calls change
     * what the adapter shows without handing it a new list.
     */
    private var movieList = mutableListOf<MovieItem>()
    /**
     * One-based page number: loadMovies resets it to 1 for a fresh load, increments it for
     * load-more, and onError2 steps it back so a retry asks for the same page.
     */
    private var pageIndex = 1

    /**
     * Last value from onLoadingChanged; onPageSelected and onViewCreated combine it with the
     * current page to decide whether pull-down is allowed.
     */
    private var pinned = false

    /**
     * True only when the last response held exactly PAGE_SIZE items, and it gates prefetching in
     * onPageSelected.
     */
    var hasMore = true
    /**
     * Set when a load-more request starts and cleared in onComplete, so onPageSelected does not
     * start a second prefetch while one is in flight.
     */
    var loadingMore = false

    private var swipeDistance = 0f
    private var vibrator: Vibrator? = null

    /**
     * A pull refresh runs a fresh first-page load, and isRefresh lets onComplete stop the pull
     * view's refreshing state.
     */
    private fun onRefreshRequested() {
        loadMovies(isLoadMore =false,isRefresh=true)
    }

    private fun onPullDownCollapsed() {
        // Pull-down is turned off before the bottom page is asked to collapse, so the same gesture
        // cannot trigger it again; onPageSelected or onLoadingChanged turn it back on.
        binding!!.pullView.canPullDown = false
        // 通知 MainActivity 收起底部弹窗
        (activity as? MainActivity)?.collapseBottomPage()
        StatsUtil.trackClick("click_home_tab_bottompage", mutableMapOf(
            "clickpos" to "pullback",
            "tab" to "movietrailers"
        ))
    }

    /** isPinned 作为 PullView 的 canPullDown 依据 */
    override fun onLoadingChanged(isPinned: Boolean) {
        pinned = isPinned
        AppLogger.logInfo("FragmentMovieList onPinChange mIsPinned=${pinned}  binding?.pullView?=${binding?.pullView}")
        // 已固定且位于第一项时才允许下拉
        binding?.pullView?.let { binding?.pullView?.canPullDown = isPinned == true && binding?.viewPager?.currentItem == 0 }
        // When unpinned, playback stops and auto-play is switched off, so the next page selection
        // shows the cover instead of clicking play.
        if (!pinned) {
            adapter?.playerViewRef?.get()?.onPause()
            adapter?.exoPlayerRef?.get()?.pause()
            adapter?.setAutoPlayEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onTabSelected(pos: Int) {
    }

    override fun onRetry() {
        val config = ApiConfig
        // A request is made only when a preferred or fallback host exists and the view is built;
        // otherwise the call does nothing.
        if ((config.hasPreferredHost() || config.hasFallbackHost()) && binding != null) {
            loadMovies()
        }
    }

    /**
     * Registers for EventBus here and unregisters in onDestroyView, one pair per view lifetime.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 注册到事件总线
        EventBus.getDefault().register(this);

        binding = FragmentMovieListBinding.inflate(layoutInflater, container, false)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player held in VideoUtil and clears both static fields, so no released
        // player stays attached to the player view.
        VideoUtil.exoPlayer?.release()
        VideoUtil.playerView?.player = null
        VideoUtil.playerView = null
        VideoUtil.exoPlayer = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 全屏页面关闭的通知
     *
     * 重新创建播放器视图并放回列表的播放容器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoFullScreenClosedEvent(event: VideoStateHolder) {
    AppLogger.logInfo("adapter?.playerViewRef?.get() ${adapter?.playerViewRef?.get()}")
    // Runs only while the adapter still holds a live reference to the item's player container; if
    // there is none, the event is ignored.
    val playerContainer= adapter?.playerContainerRef?.get()
    playerContainer?.let {
            val player= adapter?.playerContainerRef?.get()
            // Gets a player view from VideoUtil using the container's context and sizes it to fill
            // the container.
            val mPlayerView = VideoUtil.getPlayerView(player!!.context)
            mPlayerView.layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            player.addView(mPlayerView)
            // Position and item are captured when the view is reattached, so the click handler
            // below uses these values, not the page current at click time.
            val position: Int? = binding?.viewPager?.currentItem
            var  itemData: MovieItem? = if (position != null && movieList.indices.contains(position)) movieList[position] else null
            // The fullscreen button is looked up by resource name and reset to the enter icon,
            // since returning from full screen leaves it in another state.
            mPlayerView.findViewById<ImageView>(mPlayerView.resources.getIdentifier("my_exo_fullscreen", "id", mPlayerView.context.packageName)).setImageResource(R.drawable.exo_styled_controls_fullscreen_enter)
        mPlayerView.findViewById<ImageView>(mPlayerView.resources.getIdentifier("my_exo_fullscreen", "id", mPlayerView.context.packageName)).setSafeClickListener {
                // Passes volume, playback position and playing state to FullScreenVideoActivity,
                // then stores weak references so onPause and onPageSelected can pause this player
                // later.
                ContextHolder.getCurrentActivity()?.let {
                    val mVolume =   (mPlayerView.player as ExoPlayer).volume
                    val playbackPosition =(mPlayerView.player as ExoPlayer).currentPosition
                    val isPlaying=(mPlayerView.player as ExoPlayer).isPlaying
                    FullScreenVideoActivity.start(it, VideoStateData(mVolume,playbackPosition,isPlaying),itemData,position)
                    adapter?.isFullScreenOpen=true
                    adapter?.exoPlayerRef =WeakReference((mPlayerView.player as ExoPlayer))
                    adapter?.playerViewRef=WeakReference(mPlayerView)
                    adapter?.playerContainerRef =WeakReference(player)
                }
                //埋点：点击全屏进入页面
                if (position != null && itemData != null) {
                    // Rank is one-based, so position 0 is reported as rank 1.
                    val movie = movieList[position!!]
                    StatsUtil.trackClick(
                        "click_movietrailers_fullscreen_enter", mutableMapOf(
                            "post_id" to movie.id,
                            "post_title" to movie.name,
                            "rank" to position!! + 1,
                            "country" to countryName
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.viewPager?.let {
        }

        // 初始化垂直滑动列表
        movieList = mutableListOf()
        // The adapter starts with an empty list, and the first load fills it.
        adapter = MovieListAdapter(movieList)
        binding!!.viewPager.adapter = adapter


        // 设置滚动监听
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                AppLogger.logInfo("player--  onPageSelected position=" + position)
                // 当滑动到第一页时才允许下拉
                binding!!.pullView.canPullDown = pinned && position == 0
                //停止当前播放
                adapter?.playerViewRef?.get()?.onPause()
                adapter?.exoPlayerRef?.get()?.pause()

                // The new page's view holder is found through ViewPager2's internal RecyclerView;
                // if the holder is not laid out yet, nothing is played or reset.
                val recyclerView =
                    binding!!.viewPager.children.firstOrNull { it is RecyclerView } as? RecyclerView
                recyclerView?.let {
                    val itemView = it?.findViewHolderForAdapterPosition(position)
                    // Sets playing and then clicks the page's play icon, so the adapter's own
                    // click handler does the actual start.
                    if (adapter?.getAutoPlayEnabled() == true) {
                        // 已开启自动播放：直接触发播放按钮
                        val playIcon = if (itemView is CommonViewHolder) itemView.findView<ImageView>(com.obvelix.app.R.id.playIcon) else null
                        adapter?.playing = true
                        playIcon?.performClick()
                    } else {
                        val ivCover = if (itemView is CommonViewHolder) itemView.findView<ImageView>(com.obvelix.app.R.id.cover) else null
                        val playIcon = if (itemView is CommonViewHolder) itemView.findView<ImageView>(com.obvelix.app.R.id.playIcon) else null
                        val playerContainer = if (itemView is CommonViewHolder) itemView.findView<ConstraintLayout>(com.obvelix.app.R.id.player_container) else null
                        var playerView: PlayerView? = null
                        playerContainer?.let { container ->
                            for (i in 0 until container.childCount) {
                                val child = container.getChildAt(i)
                                if (child is PlayerView) {
                                    playerView = child
                                }
                            }
                        }
                        ivCover?.visibility = View.VISIBLE
                        playIcon?.visibility = View.VISIBLE
                        playerView?.visibility = View.INVISIBLE
                        if ((itemView as? CommonViewHolder)?.itemView != null && ivCover != null) {
                            Glide.with(itemView!!.itemView.context).asBitmap()
                                .load(movieList[position].coverImage.toHttpsUrl())
                                .transition(BitmapTransitionOptions.withCrossFade()).into(ivCover)
                        }
                    }
                }
                // 预加载：接近列表末尾时加载下一页
                if (hasMore && !loadingMore && movieList.size > 0
                    && movieList.size - position <= PREFETCH_COUNT) {
                    loadMovies(isLoadMore = true)
                }
                VideoUtil.controllerHidden = true
                // 记录当前选中的电影
                if (position < movieList.size) {
                    // Stored in the companion object, so the selection outlives this fragment
                    // instance.
                    currentMovie = movieList[position]
                }
                // 列表项曝光
                if (position < movieList.size) {
                    val movie = movieList[position]
                    val movieId = movie.id
                    // Each non-empty id is tracked only once, because exposedItemIds is a
                    // companion set that nothing in this class clears.
                    if (movieId != null && movieId.isNotEmpty() && !exposedItemIds.contains(movieId)) {
                        exposedItemIds.add(movieId)
                        StatsUtil.trackExpose("expose_movietrailers_item", mutableMapOf(
                            "post_id" to movie.id,
                            "post_title" to movie.name,
                            "rank" to position + 1,
                            "country" to countryName
                        ))
                    }
                }

            }
        })
        // Wires pull-to-refresh and pull-down collapse, and starts pull-down from the current
        // pinned state.
        binding!!.pullView.setRefreshCallback { onRefreshRequested() }
        binding!!.pullView.canPullDown = pinned
        binding!!.pullView.setPullDownCollapseCallback { onPullDownCollapsed() }
        (activity as? BaseActivity)?.showLoadingDialog()

        // The first load goes through onRetry so the host check applies; the loading dialog shown
        // above is dismissed in onComplete.
        onRetry()

    }

    /**
     * @param isLoadMore false=首次加载/切换国家，true=无感加载下一页（追加），不重置列表
     */
    fun loadMovies(isLoadMore: Boolean = false, isRefresh: Boolean = false) {
        // 非加载更多时（切换国家/刷新），上报旧版块的相关推荐卡片且未曝光的
        if (!isLoadMore) reportExposedRelated("refresh")

        // A fresh load restarts at page 1, and load-more moves to the next page and marks loading
        // in progress.
        if (!isLoadMore) {
            pageIndex = 1
        } else {
            pageIndex++
            loadingMore = true
        }
        // The companion countryName is sent even when it is null on the first load. The request
        // runs on IO, results arrive on main, and the request is cancelled when the lifecycle is
        // destroyed.
        ApiRepository.getMovieList(pageIndex, PAGE_SIZE,countryName)
            .flowOn(ThreadMode2.IO).cancelWhenDestroy(lifecycle).subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<MovieListResult>{
                override fun onError2(e: Throwable) {
                    ToastUtils2.showLongErrorToast(e)
                    AppLogger.logThrowable(e)
                    if (isLoadMore) pageIndex--
                    adapter?.loadMoreFailed()
                }

                override fun onSuccess(t: MovieListResult?) {
                    // The shared country list is replaced only when the response includes one.
                    t?.countryList?.let { countryList = it }
                    // If no country is chosen yet, the entry matching the IP country sets the name
                    // and emoji. If none matches, Global is used and another fresh load starts,
                    // while this response's items are still applied below.
                    if (countryName.isNullOrEmpty() && t?.ipCountry != null) {
                        t.countryList?.forEach { it ->
                            if (it.country == t.ipCountry) {
                                countryEmoji = it.emojiAdr
                                countryName = t.ipCountry
                            }
                        }
                        if (countryName.isNullOrEmpty()) {
                            // ipCountry 在 countryList 中找不到匹配项，使用默认值再加载一次
                            countryName = DEFAULT_COUNTRY_NAME
                            countryEmoji = DEFAULT_COUNTRY_EMOJI
                            loadMovies()
                        }
                    }
                    // 刷新标签行
                    (activity as? MainActivity)?.refreshTabs()
                    // For example, 20 items gives true, while 13 items or a missing list gives
                    // false.
                    hasMore = t?.imdbContentList?.size == PAGE_SIZE
                    t?.imdbContentList?.let {
                        if (!isLoadMore) {
                            movieList.clear()
                        }
                        // positionLocal is the absolute index: with 20 items already loaded, new
                        // items get 20 to 39. After a clear, they start at 0.
                        it.forEachIndexed { i, item ->
                            item.positionLocal = movieList.size + i
                        }
                        movieList.addAll(it)
                        if (isLoadMore) {
                            // Appending keeps the current adapter and page and only notifies it of
                            // the change.
                            adapter?.notifyDataSetChanged()
                        } else {
                            // A fresh load pauses the shared player, builds a new adapter over the
                            // same list, and carries over the previous auto-play setting.
                            VideoUtil.exoPlayer?.pause()
                            val isEnbale: Boolean? = adapter?.getAutoPlayEnabled()
                            // 切换国家/刷新时，重新创建adapter
                            adapter = MovieListAdapter(movieList)
                            binding!!.viewPager.adapter = adapter
                            adapter?.setAutoPlayEnabled(isEnbale== true)
                        }
                    }
                }

                override fun onComplete() {
                    (activity as? BaseActivity)?.dismissLoadingDialog()
                    // Refreshing ends only for pull-to-refresh loads, while loadingMore is cleared
                    // for every load.
                    if (isRefresh) binding?.pullView?.finishRefreshing()
                    loadingMore = false
                }
            })
    }

    /**
     * These fields are static, so every instance shares them and they survive fragment recreation.
     */
    companion object {
        /** 分页大小：每页加载数量 */
        const val PAGE_SIZE = 20

        /** 预加载阈值：距离列表末尾多少条时触发下一页（提前加载，平时无感知） */
        const val PREFETCH_COUNT = 20

        /** 默认国家名称，用于 Global 选项 */
        const val DEFAULT_COUNTRY_NAME = "Global"

        /** 默认国家 emoji */
        const val DEFAULT_COUNTRY_EMOJI = "🌍"

        /** 构建带 Global 选项的国家列表 */
        fun countriesWithGlobal(): List<MovieCountry> {
            // Global always comes first, followed by the server's countries if any; with no server
            // list the result is Global alone.
            return mutableListOf<MovieCountry>().apply {
                // Global 选项置顶
                add(MovieCountry(DEFAULT_COUNTRY_NAME, DEFAULT_COUNTRY_EMOJI, DEFAULT_COUNTRY_EMOJI))
                countryList?.let { addAll(it) }
            }
        }

        /** 新建页面时调用 */
        @JvmStatic
        fun newInstance() = FragmentMovieList().apply {
            arguments = Bundle()
        }




        /** 从后台接口获取的国家列表 */
        var countryList: List<MovieCountry>? = null
        /** 国家列表备份 */
        var countryBackup: List<MovieCountry>? = null
        /** 当前选中的国家名称，用于接口请求参数 */
        var countryName: String? = null
        /** 当前选中的国家 emoji */
        var countryEmoji: String? = null
        /** 当前选中的电影 */
        var currentMovie: MovieItem? = null
        /** 相关推荐卡片列表，刷新和退出页面时批量上报 */
        val relatedPosts = mutableListOf<PostData>()

        /** 已曝光的列表项 ID */
        val exposedItemIds = mutableSetOf<String>()

        /** 已曝光的相关推荐卡片 ID */
        val exposedRelatedIds = mutableSetOf<String>()
    }

    /** ViewPager2 的 Fragment 适配器 */
    class MyAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * createFragment returns the stored instance at that position, so each page reuses the
         * same fragment object.
         */
        var fragments: List<Fragment> = fragments

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    /**
     * 上报已曝光的相关推荐卡片事件
     * @param behaviour 上报行为：refresh（重新加载） / pageLeave（退出页面）
     */
    fun reportExposedRelated(behaviour: String) {
        // Each post with a non-empty id that has not been reported is tracked once with a
        // one-based rank and the given behaviour.
        if (relatedPosts.isEmpty()) return
        relatedPosts.forEach { post ->
            val postId = post.id
            if (postId != null && postId.isNotEmpty() && !exposedRelatedIds.contains(postId)) {
                exposedRelatedIds.add(postId)
                StatsUtil.trackExpose("expose_movietrailers_related_card", mutableMapOf(
                    "post_id" to post.id,
                    "post_title" to post.titleDisplay,
                    "rank" to post.positionLocal + 1,
                    "behaviour" to behaviour
                ))
            }
        }
        // Cleared after every report, including skipped posts, so the next call only sees cards
        // added since then.
        relatedPosts.clear()
    }

    override fun getScreenUrl(): String {
        return "beago://movietrailers"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val prop = JSONObject()
        prop.put("PageName", "movietrailers")
        return prop
    }

    override fun onPause() {
        super.onPause()
        // A null adapter counts as not playing. Only when the adapter is not flagged as playing is
        // the player paused and auto-play disabled, and the fullscreen flag is reset in every
        // case.
        if(adapter?.playing?:false == false){
            adapter?.playerViewRef?.get()?.onPause()
            adapter?.exoPlayerRef?.get()?.pause()
            adapter?.setAutoPlayEnabled(false)
        }
        adapter?.isFullScreenOpen = false
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Leaving the page reports pending related cards with behaviour pageLeave.
     */
    override fun onStop() {
        super.onStop()
        // 退出页面时上报未曝光的相关推荐
        reportExposedRelated("pageLeave")
    }
}
