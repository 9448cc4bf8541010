/*
 * Shows the user's history as a two-column staggered grid. It loads pages of PAGE_SIZE from
 * ApiRepository.getUserHistory and keeps the rows in the shared AppDataManager.historyItems list,
 * so any rows already there appear before the first response arrives. onCreate wires the buttons,
 * the adapter and the load-more listener, starts a full load, and opens login when ApiConfig has
 * no preferred host; EventBus login events then either reload the list or close the screen. The
 * companion needRefresh flag lets other screens ask for a reload the next time this activity
 * starts. The nested adapter binds each row, deletes single records after confirmation and opens
 * the result screen on tap.
 */
package com.obvelix.app.feature.my

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.databinding.ActivityHistoryBinding
import com.obvelix.app.feature.login.LoginActivity
import com.obvelix.app.feature.login.LoginFrom
import com.obvelix.app.feature.search.SearchActivity
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.HistoryItemData
import com.obvelix.app.net.bean.HistoryTimeItemData
import com.obvelix.app.util.AppDataManager
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.formatUtcToDate
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import app.util.ContextHolder
import app.util.ScreenUtils
import app.util.ToastUtils2
import app.util.setSafeClickListener
import app.util.toHttpsUrl
import analytics.StatsUtil
import app.answer.LoginPageFinishEvent
import app.answer.LoginSuccessEvent
import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class HistoryActivity : BaseActivity(), ScreenAutoTracker {
    companion object {
        /**
         * Flag shared by every instance; setNeedRefresh(true) from elsewhere makes the next
         * onStart reload from offset 0.
         */
        private var needRefresh = false
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, HistoryActivity::class.java))
        }

        fun isNeedRefresh(): Boolean {
            return needRefresh
        }

        fun setNeedRefresh(needRefresh: Boolean) {
            this.needRefresh = needRefresh
        }

        /**
         * Items requested per page, and also the step between page offsets in loadHistory.
         */
        const val PAGE_SIZE = 20
    }

    private lateinit var binding: ActivityHistoryBinding
    private lateinit var adapter: MyListAdapter
    /**
     * Only changed by a successful non-null response in loadHistory.
     */
    private var loadedCount = 0

    /**
     * Screen identifier and page properties reported through ScreenAutoTracker for automatic page
     * tracking.
     */
    override fun getScreenUrl(): String {
        return "sampleapp://history"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("PageName", "history")
        return jsonObject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge with a transparent navigation bar; the base activity's bar setup gets the
        // inverse of the dark-theme state for both bars, plus transparent colors.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        setStatusAndNavigationBar(
            !NightModeManager.isDarkTheme(),
            !NightModeManager.isDarkTheme(),
            R.color.transparent,
            R.color.transparent
        )
        binding = ActivityHistoryBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.done.setSafeClickListener { finish() }
        binding.addHistory.setSafeClickListener {
            SearchActivity.start(this@HistoryActivity, "", "history")
        }
        binding.deleteAll.setSafeClickListener {
            // The dialog is built on ContextHolder.currentActivity; the positive button closes the
            // dialog, deletes all history on IO and hands the main-thread result to
            // DeleteAllSuccessCallback, which is given this activity.
            val builder: AlertDialog.Builder = AlertDialog.Builder(ContextHolder.currentActivity)
            builder.setTitle(R.string.confirm_delete_all_record)
            builder.setMessage(R.string.confirm_delete_all_record_des)
            builder.setPositiveButton(R.string.confirm) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.cancel()
                ApiRepository.deleteAllUserHistory().flowOn(ThreadMode2.IO)
                    .subscribe(ThreadMode2.MAIN, DeleteAllSuccessCallback(this))
            }
            builder.setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.cancel()
            }
            builder.create().show()
        }
        binding.recyclerView.setLayoutManager(
            StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL
            )
        )
        binding.recyclerView.addItemDecoration(HistoryItemDecoration())
        // The adapter is bound directly to the shared AppDataManager.historyItems list, so
        // loadHistory edits that list and then notifies the adapter; rows already in it show at
        // once.
        adapter = MyListAdapter(AppDataManager.historyItems)
        binding.recyclerView.setAdapter(adapter)
        adapter.setLoadMoreEnabled(true)
        adapter.setLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            // Reaching the end of the list asks for the next page.
            override fun onLoadMore() {
                loadHistory(true)
            }
        })
        loadHistory(false)
        // The loading dialog only covers an empty screen; the load's onComplete dismisses it.
        if (AppDataManager.historyItems.isEmpty()) {
            showLoadingDialog()
        }

        // Without a preferred host the login screen opens; onLoginPageFinishEvent closes history
        // if login ends and there is still no host.
        if (!ApiConfig.hasPreferredHost()) {
            ContextHolder.currentActivity?.let { LoginActivity.start(it, LoginFrom.history) }
        }
        EventBus.getDefault().register(this)
        // Cleared because the load started above already serves any pending refresh request.
        needRefresh = false
    }

    override fun onStart() {
        super.onStart()
        if (needRefresh) {
            loadHistory(false)
            needRefresh = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering login events to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPageFinishEvent(event: LoginPageFinishEvent) {
        if (!ApiConfig.hasPreferredHost()) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // After login the list is reloaded from offset 0, replacing what was shown.
        loadHistory(false)
    }

    // Appending requests the next page; otherwise the list is reloaded from the start.
    fun loadHistory(append: Boolean = false) {
        // Offsets step by whole pages: the first load asks for offset 0, then appends ask for 20,
        // 40, 60. loadedCount holds the offset of the latest page received, not the number of
        // items received.
        val offset = if (append) loadedCount + PAGE_SIZE else 0
        ApiRepository.getUserHistory(offset, PAGE_SIZE).flowOn(
            ThreadMode2.IO
        ).cancelWhenDestroy(lifecycle).subscribe(
            ThreadMode2.MAIN,
            object : ZFlow.ResultCallback<List<HistoryTimeItemData>> {
                override fun onSuccess(data: List<HistoryTimeItemData>?) {
                    // A null payload changes nothing: the offset, the list and the load-more state
                    // stay as they were.
                    if (data != null) {
                        // Stored once the page has arrived, so a failed request can be retried.
                        loadedCount = offset
                        val historyItemDataList = ArrayList<HistoryItemData>()
                        // Flattens the time groups into one list; a group with null chatContexts
                        // adds nothing. Example: groups holding 5, null and 2 items give 7 rows.
                        for (timeItemData in data) {
                            val list = timeItemData.chatContexts
                            historyItemDataList.addAll(list ?: ArrayList())
                        }
                        adapter.resetLoadMore()
                        // Only a full reload toggles the empty view and clears the shared list, so
                        // an append keeps the earlier pages.
                        if (!append) {
                            if (historyItemDataList.isEmpty()) {
                                binding.emptyLayout.getRoot().setVisibility(View.VISIBLE)
                            } else {
                                binding.emptyLayout.getRoot().setVisibility(View.GONE)
                            }
                            AppDataManager.historyItems.clear()
                        }
                        // Only a page with no items ends load-more. A short but non-empty page,
                        // such as 7 of 20, leaves it enabled, so one more request is made.
                        if (historyItemDataList.isEmpty()) {
                            adapter.loadMoreEnd()
                        }
                        AppDataManager.historyItems.addAll(historyItemDataList)
                        // Whole-list refresh, because a clear and an append may both have
                        // happened.
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                    // Load-more is marked failed; on a full reload the empty layout is shown as
                    // well.
                    adapter.loadMoreFailed()
                    if (!append) {
                        binding.emptyLayout.getRoot().setVisibility(View.VISIBLE)
                    }
                }

                override fun onComplete() {
                    // Dismisses the loading dialog shown in onCreate once the request completes.
                    dismissLoadingDialog()
                }
            })
    }

    class MyListAdapter(mDataList: MutableList<HistoryItemData>) : CommonAdapter<HistoryItemData>(
        mDataList
    ) {
        /**
         * Zero means no width is set; resolveContainerWidth then falls back to the screen width.
         */
        var containerWidth = 0

        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val context = holder.itemView.context
            val historyItemData: HistoryItemData = getDataList()[position]
            val title = holder.findView<TextView>(R.id.title)
            val time = holder.findView<TextView>(R.id.time)
            val turnBg = holder.findView<View>(R.id.turn_bg)
            val turn = holder.findView<TextView>(R.id.turn)
            val delete = holder.findView<ImageView>(R.id.delete)
            val cover = holder.findView<ImageView>(R.id.cover)
            title.text = historyItemData.title
            time.text = historyItemData.updateTime?.formatUtcToDate()
            // Turn counts above 9 are shown as "9+": 12 turns shows 9+, and 4 shows 4. The badge
            // and its background appear only for more than one turn.
            turn.text = if (historyItemData.turns > 9) "9+" else historyItemData.turns
                .toString()
            if (historyItemData.turns > 1) {
                turn.visibility = View.VISIBLE
                turnBg.visibility = View.VISIBLE
            } else {
                turn.visibility = View.GONE
                turnBg.visibility = View.GONE
            }
            // Rows without an image URL hide the cover. Otherwise the URL goes through toHttpsUrl
            // and is loaded with the CenterCrop transform imported as FadeTransition and 2dp
            // rounded corners, converted with the system display metrics.
            if (historyItemData.imageUrl.isNullOrEmpty()) {
                cover.visibility = View.GONE
            } else {
                cover.visibility = View.VISIBLE
                Glide.with(context).load(historyItemData.imageUrl?.toHttpsUrl())
                    .transform(
                        FadeTransition(),
                        RoundedCornersTransform(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 2f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        )
                    ).into(cover)
            }
            delete.setSafeClickListener {
                val builder = AlertDialog.Builder(ContextHolder.currentActivity)
                builder.setTitle(R.string.confirm_delete_this_record)
                builder.setMessage(R.string.confirm_delete_this_record_des)
                builder.setPositiveButton(R.string.confirm) { dialogInterface: DialogInterface, i: Int ->
                    dialogInterface.cancel()
                    // A missing id is sent as an empty string.
                    ApiRepository.deleteUserHistory(historyItemData.id ?: "").flowOn(
                        ThreadMode2.IO
                    ).subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Any> {
                        override fun onSuccess(t: Any?) {
                            // The row is looked up by id when the response arrives instead of
                            // reusing the bound position, so a list that shifted in the meantime
                            // still loses the right row. If no item matches, nothing changes.
                            val data = dataItems
                            var index = -1
                            val size = data.size
                            for (i in 0 until size) {
                                val itemData = data[i]
                                if (itemData.id == historyItemData.id) {
                                    index = i
                                    break
                                }
                            }
                            if (index >= 0) {
                                data.removeAt(index)
                                // Removing the last row triggers a full refresh instead of an
                                // item-removal notification.
                                if (data.size == 0) {
                                    notifyDataSetChanged()
                                } else {
                                    notifyItemRemoved(index)
                                }
                            }
                        }

                        override fun onError2(throwable: Throwable) {
                            // On failure only a toast is shown and the row stays.
                            ToastUtils2.showLongErrorToast(throwable)
                        }
                    })
                }
                builder.setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, i: Int ->
                    dialogInterface.cancel()
                }
                builder.create().show()
            }
            holder.itemView.setSafeClickListener {
                // Only multi-turn records pass their id to the result screen; single-turn records
                // pass an empty string. The first postId, or null, is passed as well.
                val historyId: String?
                if (historyItemData.turns > 1) {
                    historyId = historyItemData.id
                } else {
                    historyId = ""
                }
                val activity = ContextHolder.currentActivity
                if (activity != null) {
                    val postId = historyItemData.postIds?.firstOrNull()
                    SearchResultActivity.start(
                        activity,
                        historyItemData.title,
                        postId,
                        TrackSourceKeys.history,
                        historyId
                    )
                }
                // Tracked even when there is no current activity. Rank is 1-based from the
                // position captured at bind time, so position 0 reports rank 1.
                StatsUtil.trackClick(
                    "click_profile_history_item",
                    mutableMapOf(
                        "post_id" to historyItemData.postIds?.firstOrNull(),
                        "post_title" to historyItemData.title,
                        "rank" to position + 1,
                        "clickpos" to "profile"
                    )
                )
            }
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder? {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.history_item, parent, false)
            return CommonViewHolder.createHolder(parent.context, view)
        }

        /**
         * Returns containerWidth when it is set, else the screen width.
         */
        fun resolveContainerWidth(): Int {
            return if (containerWidth == 0) {
                ScreenUtils.getScreenWidth()
            } else {
                containerWidth
            }
        }

        /**
         * Each of the two columns gets half of the width left after 64dp of padding. Example: a
         * width of 1080px at density 3 gives 64dp = 192px, so (1080 - 192) / 2 = 444px.
         */
        val columnWidth: Int
            get() = run {
                val availableWidth = resolveContainerWidth()
                val horizontalPadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 64f,
                    Resources.getSystem().getDisplayMetrics()
                ).toInt()
                (availableWidth - horizontalPadding) / 2
            }
    }
}
