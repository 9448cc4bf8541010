/*
 * Shows the posts for one tag in a two-column staggered grid, fetched page by page with a cursor.
 * onCreate reads the tag from the launching intent, wires a title that follows the collapsing app
 * bar, hooks pull-to-refresh and load-more to loadPosts, registers with EventBus and starts the
 * first load. loadPosts asks ApiRepository for PAGE_SIZE posts after lastId, keeps the returned
 * lastId for the next call, and either replaces or extends the posts list in place before
 * redrawing. trackExposure reports posts the adapter collected as exposed, on refresh and in
 * onStop, deduplicated through a shared id set that each non-append load clears.
 */
package com.obvelix.app.feature.tags

import analytics.StatsUtil
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivityTagPostListBinding
import com.obvelix.app.markdown.MarkdownCardParser
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.net.bean.TagPostListData
import com.obvelix.app.util.NightModeManager
import com.google.android.material.appbar.AppBarLayout
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import events.PostLikeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.util.AppLogger
import utils.ErrorReporter
import app.util.setSafeClickListener

class TagPostListActivity : BaseActivity(), ScreenAutoTracker {


    companion object {
        /**
         * Intent key written by start and read back in onCreate.
         */
        const val EXTRA_TAG = "tag"
        const val PAGE_SIZE = 20
        /**
         * Held in the companion object, so one set is shared by every instance of this activity in
         * the process; trackExposure adds to it and loadPosts clears it when it replaces the list.
         */
        val exposedPostIds: MutableSet<String> = mutableSetOf()

        /**
         * A null tag is stored as a null extra; loadPosts then sends an empty string through tag
         * ?: "".
         */
        fun start(ctx: Context, tag: String? = "") {
            val intent = Intent(ctx, TagPostListActivity::class.java)
            intent.putExtra(EXTRA_TAG, tag)
            ctx.startActivity(intent)

        }
    }

    private lateinit var binding: ActivityTagPostListBinding

    private lateinit var adapter: TagPostListAdapter
    private var posts = mutableListOf<PostData>()

    private var page: Int = 0
    private val directionUp = "up"
    private val directionDown = "down"
    /**
     * Paging cursor: null requests the first page, and each successful response overwrites it with
     * the server's lastId.
     */
    var lastId: String? = null

    private var tag: String? = null

    /**
     * 54dp converted with the system display metrics, then truncated to whole pixels; at density
     * 2.75 this gives 148.5, stored as 148f.
     */
    val collapseDistance = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 54f, Resources.getSystem().displayMetrics
    ).toInt().toFloat()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT
            )
        )

        setStatusAndNavigationBar(
            !NightModeManager.isDarkTheme(),
            !NightModeManager.isDarkTheme(),
            R.color.transparent,
            R.color.transparent
        )
        binding = ActivityTagPostListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            tag = it.getStringExtra(EXTRA_TAG)

        }
        binding.title.text = "#$tag"
        // Starts fully lowered, matching an expanded app bar whose offset is 0.
        binding.title.translationY = collapseDistance

        // Moves the title with the app bar: single-line and small when collapsed, multi-line and bold when expanded
        // The style last applied (null before the first call): re-applying it would request a layout on every layout.
        var titleCollapsed: Boolean? = null
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            AppLogger.logInfo("verticalOffset=$verticalOffset")
            AppLogger.logInfo("binding.appBarLayout.height=${binding.appBar.height}")
            val maxVerticalOffset = binding.appBar.height
            AppLogger.logInfo("maxVerticalOffset=$maxVerticalOffset")

            // verticalOffset is 0 when expanded and negative while collapsing. With
            // collapseDistance 148, offset -60 gives 88, between both limits, so the style is
            // kept; offset -200 gives -52, clamped to 0 with the collapsed style.
            binding.title.translationY = (collapseDistance + verticalOffset)
            if (binding.title.translationY <= 0) {
                binding.title.translationY = 0f
                if (titleCollapsed == true) return@OnOffsetChangedListener
                titleCollapsed = true
                binding.title.isSingleLine = true
                binding.title.setTypeface(null, Typeface.NORMAL)
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            } else if (binding.title.translationY >= collapseDistance) {
                binding.title.translationY = collapseDistance
                if (titleCollapsed == false) return@OnOffsetChangedListener
                titleCollapsed = false
                binding.title.isSingleLine = false
                binding.title.setTypeface(null, Typeface.BOLD)
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
            }
        })
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // loadPosts mutates this list with clear and addAll rather than reassigning it, then calls
        // notifyDataSetChanged.
        posts = mutableListOf()
        adapter = TagPostListAdapter(posts, this.lifecycle)
        adapter.setLoadMoreThreshold(20)

        binding.recyclerView.adapter = adapter
        // loadMore false makes the response replace the list; refresh true reports pending
        // exposures and resets the cursor first.
        binding.pullRefresh.setOnRefreshListener { loadPosts(false, true) }
        binding.back.setSafeClickListener { finish() }


        adapter.setLoadMoreEnabled(true)

        adapter.setLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Appends the next page, using the lastId left by the previous response.
                loadPosts(true)
            }
        })

        // Needed for onPostLikeEvent to be called; paired with unregister in onDestroy.
        EventBus.getDefault().register(this)


        // Neither flag is set and lastId is still null, so this fetches the first page; onComplete
        // dismisses the dialog shown next.
        loadPosts()

        showLoadingDialog()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostLikeEvent(event: PostLikeEvent) {
        AppLogger.logInfo("onPostLikeEvent")

        // Linear scan by id that stops at the first match; an event for a post not in the list
        // changes and redraws nothing.
        for (post in posts) {
            if (post.id != event.postId) {
                continue
            }
            post.likes =
                event.likes
            post.likes =
                event.likeCount

            adapter.notifyDataSetChanged()
            break

        }
    }

    // Reports the posts shown since the last report, skipping ids that were already reported
    private fun trackExposure(behaviour: String) {
        // The adapter's exposedPosts is drained each call, so an id already reported is dropped
        // here, not queued for later.
        if (adapter.exposedPosts.isNotEmpty()) {

            for (post in adapter.exposedPosts) {
                // Entries without an id are not reported, but are still removed by the clear
                // below.
                if (post.id.isNullOrEmpty()) {
                    continue
                }

                if (!exposedPostIds.contains(post.id)) {
                    exposedPostIds.add(post.id!!)

                    val trackMap = mutableMapOf<String, Any?>()
                    trackMap["post_id"] = "${post.id}"
                    trackMap["post_title"] = post.titleDisplay
                    // positionLocal is 0-based, so the first card reports rank 1.
                    trackMap["rank"] = post.positionLocal + 1
                    trackMap["clickpos"] = "tagpost"
                    trackMap["behaviour"] = behaviour

                    StatsUtil.trackExpose("expose_post_card", trackMap)


                }
            }

            adapter.exposedPosts.clear()

        }
    }

    private fun loadPosts(loadMore: Boolean = false, refresh: Boolean = false) {


        // Exposures are reported before the cursor reset, so they describe the list being
        // replaced.
        if (refresh) {
            trackExposure("refresh")
            lastId = null
        }
        // The request runs on the IO dispatcher, is cancelled when the lifecycle is destroyed, and
        // delivers its callbacks on the main thread.
        ApiRepository.getTagPosts(tag ?: "", PAGE_SIZE, lastId).flowOn(ThreadMode2.IO).cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<TagPostListData> {
                override fun onSuccess(value: TagPostListData?) {
                    if (value != null) {

                        // Saved even when the page has no posts.
                        lastId = value.lastId

                        val localPostData = mutableListOf<PostData>()
                        // A post with no images whose content contains the card-images marker gets
                        // graphicImagesLocal parsed from that content; any other post is added
                        // unchanged.
                        value.posts?.forEach { post ->
                            if (post.images.isNullOrEmpty()) {
                                post.content?.let { content ->
                                    if (content.contains("<dotline-card-images>")) {
                                        post.graphicImagesLocal = MarkdownCardParser.parseCardImages(content).toMutableList()
                                    }

                                }

                            }
                            localPostData.add(post)
                        }


                        adapter.resetLoadMore()

                        // First load or refresh: the empty layout reflects this page alone, and
                        // clearing exposedPostIds lets the new list's posts be reported again.
                        if (!loadMore) {
                            if (localPostData.isEmpty()) {
                                binding.emptyLayout.root.visibility = View.VISIBLE
                            } else {
                                binding.emptyLayout.root.visibility = View.GONE
                            }
                            posts.clear()
                            exposedPostIds.clear()
                        }

                        // An empty page calls loadMoreEnd in both the append and the replace case.
                        if (localPostData.isEmpty()) {
                            adapter.loadMoreEnd()
                        }
                        posts.addAll(localPostData)

                        adapter.notifyDataSetChanged()

                    }


                }

                override fun onError2(t: Throwable) {
                    ErrorReporter.logException(t)

                    // On a failed first load or refresh the empty layout is shown, while posts
                    // already in the list stay.
                    adapter.loadMoreFailed()
                    if (!loadMore) {
                        binding.emptyLayout.root.visibility = View.VISIBLE
                    }
                }

                // The spinner is stopped only for pull-to-refresh requests; dismissLoadingDialog
                // is called for every request, including load-more ones that opened no dialog.
                override fun onComplete() {
                    if (refresh) {
                        binding.pullRefresh.isRefreshing = false
                    }
                    dismissLoadingDialog()


                }


            })


    }


    override fun onStop() {
        super.onStop()
        // Reports posts collected since the last report when the page stops being visible.
        trackExposure("pageLeave")
    }

    override fun getScreenUrl(): String {
        return "beago://tagpost"
    }

    /**
     * Together with getScreenUrl, supplies the page identity used by ScreenAutoTracker.
     */
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("PageName", "tagpost")
        return properties

    }
}
