/*
 * Shows the user's subscribed channels in a vertical list. The channels come either from a list
 * passed in through the arguments when opened from search, or from ApiRepository.getUserChannels
 * otherwise. newInstance packs the arguments and onCreate unpacks them. onViewCreated builds the
 * adapter over mListData and then either fills it directly or starts a load, and onStart reloads
 * when the shared needsRefresh flag is set. When a load returns no channels, showProfileEntry
 * reads the home config's profile block and may show a channel card, whose subscribe button
 * triggers another load on success.
 */
package com.obvelix.app.feature.my

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.obvelix.app.MainActivity
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.databinding.FragmentMySubscriptionsBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.MyChannel
import com.obvelix.app.util.DeepLinkHandler
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.formatTimestamp
import com.syravia.base.base_page.BaseActivity
import com.syravia.base.base_page.BaseFragment
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

import app.answer.RedDotEvent

import org.greenrobot.eventbus.EventBus

import analytics.StatsUtil

import app.util.ContextHolder
import app.util.ToastUtils2
import app.util.setSafeClickListener

import com.bumptech.glide.load.resource.bitmap.CenterCrop as FadeTransition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform

class FragmentSubscriptions : BaseFragment() {

    companion object {
        const val KEY_IMPORT_DATA = "from_import_data"
        const val KEY_FROM_SEARCH = "from_search"
        const val PAGE_SIZE = 20

        /**
         * Shared by all instances through the companion. Another screen can set it to true so the
         * next onStart of an existing fragment reloads. onViewCreated and onStart both reset it to
         * false.
         */
        var needsRefresh = false

        @JvmStatic
        fun newInstance(
            importedChannels: List<MyChannel>? = null,
            fromSearch: Boolean? = false
        ): FragmentSubscriptions {
            val fragment = FragmentSubscriptions()
            val args = android.os.Bundle()
            // putParcelableArrayList takes an ArrayList, so the list is copied into one. A null
            // list is stored as null, and onCreate then reads back null.
            args.putParcelableArrayList(
                KEY_IMPORT_DATA,
                importedChannels?.let { ArrayList(it) }
            )
            // A null fromSearch is stored as false, so onCreate always reads a real Boolean.
            args.putBoolean(KEY_FROM_SEARCH, fromSearch ?: false)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Network callbacks use safe calls on it
     * because they can return after the view is gone.
     */
    private var binding: FragmentMySubscriptionsBinding? = null
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * The same list instance is handed to MyListAdapter, so loadChannels edits it in place and
     * calls notifyDataSetChanged instead of swapping lists.
     */
    private lateinit var mListData: MutableList<MyChannel>
    private lateinit var adapter: MyListAdapter

    private var page = 0
    private var importedChannels: List<MyChannel>? = null
    private var fromSearch: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            importedChannels = it.getParcelableArrayList(KEY_IMPORT_DATA)
            fromSearch = it.getBoolean(KEY_FROM_SEARCH)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMySubscriptionsBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // 需要刷新時重新拉取訂閱
        if (needsRefresh) {
            loadChannels()
            needsRefresh = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LinearLayoutManager(this.context)
        binding!!.recyclerView.layoutManager = linearLayoutManager

        mListData = mutableListOf()
        adapter = MyListAdapter(mListData, fromSearch)
        binding!!.recyclerView.adapter = adapter

        // 从搜索结果跳转时展示导入的订阅列表
        if (fromSearch) {
            val imported = importedChannels
            // A missing or empty imported list shows the empty layout with the search empty tip.
            // No network load is made in search mode.
            if (imported.isNullOrEmpty()) {
                binding?.emptyLayout?.root?.visibility = View.VISIBLE
                binding?.emptyLayout?.emptyText?.text = getString(R.string.my_search_empty_tip)
            } else {
                mListData.addAll(importedChannels!!)
                adapter.notifyDataSetChanged()
            }
        } else {

            // The loading dialog shown next is dismissed in loadChannels' onComplete callback.
            loadChannels(false)
            (activity as? BaseActivity)?.showLoadingDialog()
        }

        // 重置刷新标记
        needsRefresh = false
    }

    fun showProfileEntry(){
        // The let block is inline, so the return below leaves showProfileEntry entirely. Nothing
        // happens when the home config has no profile.
        MainActivity.getHomeConfig()?.channels?.profile?.let { profile ->
            if (binding == null) return
            // Hidden first, so the card stays gone unless showEntry is true.
            binding!!.channelLayout.visibility = View.GONE
            // A positive red dot count sets MyActivity.pendingTabScroll and posts a RedDotEvent on
            // the default EventBus, even when the entry itself stays hidden.
            if(profile.redDot > 0){
                MyActivity.pendingTabScroll = true
                EventBus.getDefault().post(RedDotEvent())
            }
            if (profile.showEntry) {
                StatsUtil.trackExpose(
                    "expose_home_banner",
                    mutableMapOf("channelid" to profile.channel?.id, "channelname" to profile.channel?.name, "clickpos" to "profile")
                )
                binding!!.channelLayout.visibility = View.VISIBLE
                binding!!.channelLayout.setSafeClickListener {
                    // Taps do nothing when the channel or its schema is null or empty. Otherwise
                    // the schema is parsed as a Uri and passed to DeepLinkHandler, then the click
                    // is tracked.
                    if (profile.channel?.schema.isNullOrEmpty().not()) {
                        DeepLinkHandler.parseIntent(
                            Uri.parse(profile.channel?.schema),
                            TrackSourceKeys.channel
                        )
                        StatsUtil.trackClick(
                            "click_home_banner",
                            mutableMapOf("channelid" to profile.channel?.id, "channelname" to profile.channel?.name, "clickpos" to "profile")
                        )
                    }
                }
                // 頻道圖標或Emoji
                if (profile.channel?.iconEmoji?.isEmpty() != false) {
                    // 如果沒有Emoji，檢查是否有圖標
                    if (profile.channel?.icon?.isEmpty() != false) {
                        // 如果既沒有圖標也沒有Emoji，隱藏整個Header
                        binding!!.channelHeaderLayout.visibility = View.GONE
                    } else {
                        // 有圖標但沒有Emoji，顯示圖標
                        binding!!.channelHeaderLayout.visibility = View.VISIBLE
                        // This branch means the emoji test iconEmoji?.isEmpty() != false held,
                        // which covers a null channel, a null emoji and an empty emoji (null !=
                        // false is true), while icon was non-empty.
                        binding!!.channelEmoji.visibility = View.GONE
                        binding!!.channelIcon.visibility = View.VISIBLE
                        // Glide.with(this) binds the request to this fragment's lifecycle, and
                        // search1 shows until the icon loads.
                        Glide.with(this)
                            .load(profile.channel?.icon)
                            .placeholder(R.drawable.search1)
                            .into(binding!!.channelIcon)
                    }
                } else {
                    // 有Emoji，顯示Emoji
                    binding!!.channelHeaderLayout.visibility = View.VISIBLE
                    binding!!.channelEmoji.visibility = View.VISIBLE
                    binding!!.channelIcon.visibility = View.GONE
                    binding!!.channelEmoji.text = profile.channel?.iconEmoji
                }
                // 設置頻道名稱與描述
                binding!!.channelName.text = profile.channel?.name
                binding!!.channelDescription.text = profile.channel?.description
                // 設置訂閱按鈕狀態
                if (profile.channel?.status == -1) {
                    // Only status -1 hides the button. A null channel gives null, which is not -1,
                    // so the button shows.
                    binding!!.subscribeButton.visibility = View.GONE
                } else {
                    binding!!.subscribeButton.visibility = View.VISIBLE
                    binding!!.subscribeButton.setSafeClickListener {
                        StatsUtil.trackClick(
                            "click_channel_subscribe",
                            mutableMapOf(
                                "channelid" to profile.channel?.id, "channelname" to profile.channel?.name, "clickpos" to "profile"
                            )
                        )
                        (activity as? BaseActivity)?.showLoadingDialog()
                        // The request runs on IO and delivers on MAIN, and cancelWhenDestroy
                        // receives the fragment lifecycle.
                        ApiRepository.subscribeChannel(profile.channel?.id)
                            .flowOn(ThreadMode2.IO)
                            .cancelWhenDestroy(lifecycle)
                            .subscribe(
                                ThreadMode2.MAIN,
                                object : ZFlow.ResultCallback<Any?> {
                                    // Dismisses the dialog shown in the click handler above.
                                    override fun onComplete() {
                                        (activity as? BaseActivity)?.dismissLoadingDialog()
                                    }

                                    override fun onError2(throwable: Throwable) {
                                        ToastUtils2.showLongErrorToast(throwable)
                                    }

                                    // After a successful subscribe the list is reloaded as a
                                    // refresh and the card is hidden. The reload can call
                                    // showProfileEntry again if the list is still empty.
                                    override fun onSuccess(result: Any?) {
                                        loadChannels()
                                        binding?.channelLayout?.visibility = View.GONE
                                    }
                                }
                            )
                    }
                }
            }

        }
    }

    /**
     * isLoadMore selects append versus refresh: false clears mListData before adding, true keeps
     * it. Every call in this fragment passes false or uses the default.
     */
    private fun loadChannels(isLoadMore: Boolean = false) {
        ApiRepository.getUserChannels()
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<List<MyChannel>?> {
                override fun onComplete() {
                    (activity as? BaseActivity)?.dismissLoadingDialog()
                }

                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                    // loadMoreFailed is called on every error, but the empty layout is shown only
                    // for a refresh, so a failed append keeps the list visible.
                    adapter.loadMoreFailed()
                    if (isLoadMore.not()) {
                        binding?.emptyLayout?.root?.visibility = View.VISIBLE
                    }
                }

                override fun onSuccess(data: List<MyChannel>?) {
                    // Load-more state is reset before the new rows are applied.
                    adapter.resetLoadMore()
                    if (!isLoadMore) { // 如果是刷新操作，清空数据
                        mListData.clear()
                        binding?.emptyLayout?.root?.visibility = View.GONE
                    }
                    // A null or empty response adds nothing and marks load-more as ended. After a
                    // refresh this leaves the list empty with the empty layout hidden, and
                    // showProfileEntry then decides what appears.
                    if (!data.isNullOrEmpty()) {
                        mListData.addAll(data)
                    } else {
                        adapter.loadMoreEnd()
                    }
                    adapter.notifyDataSetChanged()
                    if(data.isNullOrEmpty()){
                        showProfileEntry()
                    }
                }
            })
    }

    /**
     * Binds MyChannel rows over the list owned by the fragment. fromSearch only changes the
     * clickpos value in the click event.
     */
    class MyListAdapter(mDataList: MutableList<MyChannel>, private val fromSearch: Boolean = false) :
        CommonAdapter<MyChannel>(mDataList) {
        override fun convertItem(holder: CommonViewHolder, position: Int) {
            val context = holder.itemView.context
            val item = dataList[position]

            val nameView = holder.findView<TextView>(R.id.name)
            val lastTitleView = holder.findView<TextView>(R.id.lastTitle)
            val lastUpdateTimeView = holder.findView<TextView>(R.id.lastUpdateTime)
            val cover = holder.findView<ImageView>(R.id.cover)
            val redDot = holder.findView<View>(R.id.red_dot)

            nameView.text = item.name
            lastTitleView.text = item.lastTitle
            // Appending "000" to the digit string multiplies it by 1000 before formatting, e.g.
            // "1500" becomes "1500000". A null or empty time sets the text blank so recycled rows
            // do not keep an old value.
            if(!item.lastUpdateTime.isNullOrEmpty()) {
                lastUpdateTimeView.text =
                    context.getString(
                        R.string.last_update_time,
                        (item.lastUpdateTime!! + "000").formatTimestamp()
                    )
            }else{
                lastUpdateTimeView.text = ""
            }
            // The cover is loaded as a bitmap with FadeTransition and then
            // RoundedCornersTransform. The radius is 2dp converted with the system display metrics
            // and truncated to whole pixels, e.g. 2 × density 2.75 = 5.5 becomes 5.
            Glide.with(context)
                .asBitmap()
                .load(item.cover)
                .transform(
                    FadeTransition(),
                    RoundedCornersTransform(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2f, Resources.getSystem().displayMetrics).toInt())
                )
                .into(cover)
            // The row shows its red dot only for a positive count; zero or negative hides it.
            redDot.visibility = if (item.redDot > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Opens SearchResultActivity from ContextHolder.currentActivity. When that is null
            // nothing opens, but the dot is still cleared and the click tracked.
            holder.itemView.setSafeClickListener {
                val activity = ContextHolder.currentActivity
                activity?.let {
                    SearchResultActivity.start(
                        it,
                        null,
                        null,
                        TrackSourceKeys.mySubscription,
                        null,
                        channel_id = item.id.orEmpty()
                    )
                }

                // 清除item的红点
                item.redDot = 0
                // redDot was just set to 0 on the shared item, so this always hides the dot, and a
                // later rebind of this row keeps it hidden.
                redDot.visibility = if (item.redDot > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // rank is one-based, so the first row reports 1.
                StatsUtil.trackClick(
                    "click_profile_mysubscribe_item", mutableMapOf(
                        "channel_id" to item.id,
                        "channel_name" to item.name,
                        "rank" to position + 1,
                        "clickpos" to if (fromSearch) "search" else "profile"
                    )
                )
            }
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder? {
            // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
            return CommonViewHolder.createHolder(
                parent.context, LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.my_subscribe_item, parent, false)
            )
        }


    }
}
