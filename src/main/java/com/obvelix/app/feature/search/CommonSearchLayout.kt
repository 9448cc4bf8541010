/*
 * Provides a search box view that shows recent and recommended queries while the box is empty and
 * server suggestions while the user types. The owner constructs it and then calls initViews, which
 * sets up the text watcher, the key and click handlers and the two list adapters.
 * setOnItemClickListener must come after initViews, because the adapters only exist from then on.
 * Submitting from the button or the Enter key, or tapping a history, recommend or suggest row,
 * ends either in the onSearch callback or in SearchResultActivity.start on
 * ContextHolder.currentActivity, which is then finished unless ignoreFinishActivity is set. When
 * UserSp.isUnsafeConfig is true, typed submissions first go through ApiRepository.checkRaise and
 * carry the safety level it yields. Network calls use flowOn(ThreadMode2.IO) and are handled in
 * callbacks subscribed with ThreadMode2.MAIN.
 */
package com.obvelix.app.feature.search

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.databinding.CommonSearchLayoutBinding
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.RaiseBean
import com.obvelix.app.net.bean.SearchHistoryItem
import com.obvelix.app.net.bean.SearchHistoryItemType
import com.obvelix.app.net.bean.SearchHistoryResult
import com.obvelix.app.net.bean.SearchSuggestItem
import com.obvelix.app.net.bean.SearchSuggestResult
import com.obvelix.app.util.SafetyStatus
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.view.ScrollConflictTouchListener
import com.syravia.base.view.adapter.CommonAdapter
import com.syravia.base.view.adapter.CommonViewHolder
import com.syravia.base.view.adapter.layoutmanager.HoverLinearLayoutManager
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import analytics.StatsUtil
import app.util.AppLogger
import app.util.ContextHolder
import app.util.Debouncer
import app.util.InputDelayUtil
import app.util.ToastUtils2
import app.util.UserSp
import app.util.setSafeClickListener

/**
 * question is both prefilled into the box by initViews and used by submitSearch as the query when
 * the box is blank. from is passed to both adapters to pick tracking sources. ignoreFinishActivity
 * stops the current activity from being finished after SearchResultActivity is started.
 */
open class CommonSearchLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    var question: String? = null,
    var from: String? = "",
    var ignoreFinishActivity: Boolean = false
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * One instance per layout, so every keystroke's suggestion request goes through the same
     * debouncer rather than a fresh one each time.
     */
    private val debouncer = Debouncer()

    /**
     * Only the binding is inflated here; no listeners, adapters or text state exist until the
     * owner calls initViews.
     */
    init {
        this.inflateLayout(context, attrs, defStyleAttr)
    }

    /**
     * When non-null, every search path in this layout and in both adapters (once
     * setOnItemClickListener has copied it there) calls this instead of launching
     * SearchResultActivity. The third argument is a tracking source such as
     * TrackSourceKeys.followUpInput.
     */
    var onSearch: ((question: String?, safeTyLevel: String?, from: String?) -> Unit)? = null

    // ✅ 使用 ViewBinding 引用布局中的视图
    lateinit var binding: CommonSearchLayoutBinding

    /**
     * Created in initViews; touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var historyListAdapter: MyHistoryListAdapter
    /**
     * Passed to historyListAdapter in initViews and refilled in place by getSearchHistory.
     */
    private lateinit var historyListData: MutableList<SearchHistoryItem>

    /**
     * Created in initViews; receives onItemClick only through setOnItemClickListener.
     */
    private lateinit var searchSuggestListAdapter: SearchSuggestListAdapter
    /**
     * Passed to searchSuggestListAdapter in initViews and refilled in place by loadSuggestions.
     */
    private lateinit var searchSuggestListData: MutableList<SearchSuggestItem>

    /**
     * Members here belong to the class, not to an instance, so the trending exposure flag is
     * shared by every CommonSearchLayout and MyHistoryListAdapter in the process.
     */
    companion object {
        // 根据搜索来源分支处理（各分支目前无操作）
        fun recordSearchSource(from: String?) {
            // Called as the "clickpos" value in each click event of this file.
            when (from) {
                TrackSourceKeys.searchLanding -> {

                }

                TrackSourceKeys.movieTrailer -> {

                }
            }
        }

        // 趋势词曝光控制开关
        private var hasExposedTrending: Boolean = false

        /**
         * 功能：获取是否已经上报过 trending 曝光
         */
        fun isTrendingExposed(): Boolean = hasExposedTrending

        /**
         * 功能：触发上报后，调用此方法标记为已曝光
         */
        fun setTrendingExposed(value: Boolean) {
            // Once set to true by the first bound recommend row, later rows in any layout skip the
            // exposure event until something calls this with false.
            hasExposedTrending = value
        }
    }

    /*
    * desc: 获取最近搜索记录
    * */
    private fun getSearchHistory() {
        // Fetches history and recommendations and rebuilds the history list. An error only shows a
        // toast and leaves the current rows in place.
        ApiRepository.getSearchHistory()
            .flowOn(ThreadMode2.IO) // 在 IO 线程执行
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<SearchHistoryResult> {
                override fun onError2(throwable: Throwable) {
                    ToastUtils2.showLongErrorToast(throwable)
                }

                override fun onComplete() {
                }

                override fun onSuccess(t: SearchHistoryResult?) {
                    // A null result leaves the list untouched; a non-null result replaces it
                    // entirely.
                    if (t != null) {
                        historyListData.clear()

                        // Rows are collected in a temporary list first so historyListData is
                        // refilled in one addAll. For example, 2 queries and 3 recQueries give
                        // [HistoryTitle, H0, H1, RecommendTitle, R0, R1, R2], seven rows.
                        val dataTmp: MutableList<SearchHistoryItem> = ArrayList()
                        // The title row is added only when at least one history query exists, so
                        // an empty history shows no header.
                        if (!t.queries.isNullOrEmpty()) {
                            //添加历史记录title
                            val item = SearchHistoryItem()
                            item.itemTypeLocal = SearchHistoryItemType.itemTypeHistoryTitle
                            dataTmp.add(item)
                        }
                        var posLocal = 0
                        t.queries?.forEach {
                            it.itemTypeLocal = SearchHistoryItemType.itemTypeHistory
                            // posLocal numbers history rows from 0 within their own section; the
                            // adapter reports it as rank posLocal + 1.
                            it.posLocal = posLocal++
                            dataTmp.add(it)
                        }
                        if (!t.recQueries.isNullOrEmpty()) {
                            //添加推荐记录title
                            val item = SearchHistoryItem()
                            item.itemTypeLocal = SearchHistoryItemType.itemTypeRecommendTitle
                            dataTmp.add(item)
                        }
                        //重置
                        posLocal = 0
                        t.recQueries?.forEach {
                            it.itemTypeLocal = SearchHistoryItemType.itemTypeRecommend
                            it.posLocal = posLocal++
                            dataTmp.add(it)
                        }
                        historyListData.addAll(dataTmp)
                        // A full refresh is used because the list's length and row types can
                        // change arbitrarily.
                        historyListAdapter.notifyDataSetChanged()
                    }

                }
            })
    }

    /**
     * Must be called after initViews, since it writes onItemClick into the two adapters created
     * there. Calling initViews again later replaces both adapters with new ones whose onItemClick
     * is null, so this would have to be called again.
     */
    fun setOnItemClickListener(onSearchClick: ((question: String?, safeTyLevel: String?, from: String?) -> Unit)?) {
        this.onSearch = onSearchClick
        // Without this, taps on history and recommend rows would ignore the callback and launch
        // SearchResultActivity themselves.
        historyListAdapter.onItemClick = onSearchClick
        searchSuggestListAdapter.onItemClick = onSearchClick
        this.binding.etSearch.setOnTouchListener(
            ScrollConflictTouchListener(
                context
            )
        )
    }


    /*
    * desc: 获取搜索联想词
    * */
    private fun loadSuggestions(question: String) {
        // Requests suggestions for the typed text. Failures are only logged, so the suggestion
        // list keeps its previous contents on error.
        ApiRepository.searchSuggest(question)
            .flowOn(ThreadMode2.IO) // 在 IO 线程执行
            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<SearchSuggestResult> {
                override fun onError2(throwable: Throwable) {
                    AppLogger.logInfo("getSearchSuggest=$throwable")
                }

                override fun onComplete() {
                }

                override fun onSuccess(t: SearchSuggestResult?) {
                    // A null result is ignored. A non-null result with null candidates still
                    // clears the list, showing an empty suggestion panel.
                    if (t != null) {

                        searchSuggestListData.clear()
                        if (t.candidates != null) {
                            searchSuggestListData.addAll(t.candidates ?: ArrayList())
                        }
                        searchSuggestListAdapter.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Used only when no onSearch callback is set. With no current activity nothing happens, and
     * the search is dropped silently.
     */
    private fun startSearchResult(question: String?, safeTyLevel: String?) {
        val ac = ContextHolder.currentActivity
        if (ac != null) {
            SearchResultActivity.start(
                ac,
                question,
                from = TrackSourceKeys.searchInput,
                safeTyLevel = safeTyLevel
            )
            // By default the hosting activity is closed so the results screen replaces it rather
            // than stacking on top of it.
            if (!ignoreFinishActivity) {
                ac.finish()
            }
        }
    }

    /**
     * Attaches the binding root directly to this layout (attachToRoot is true), so binding.root
     * needs no further addView. Called once from init.
     */
    fun inflateLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = CommonSearchLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    }

    /**
     * isFirst = true keeps the view in a passive mode: typing does not switch between the history
     * and suggest lists or request suggestions, and history is not fetched.
     */
    fun initViews(isFirst: Boolean = false) {
        // ✅ 初始化监听器
        if (!question.isNullOrEmpty()) {
            // setText runs before the TextWatcher below is added, so prefilling does not trigger a
            // suggestion request.
            binding.etSearch.setText(question)
            binding.etSearch.requestFocus()
        }
        // The initial button and clear state is set by hand here because afterTextChanged has not
        // seen the prefilled text.
        if (binding.etSearch.text.isNullOrEmpty()) {
            // 无文字：使用未选中图标，禁止点击（可按需添加反馈）
            binding.btnSearch.isEnabled = false
            binding.btnSearch.setImageResource(R.drawable.arrow_right_unable)
            binding.btnClear.visibility = GONE
            binding.viewEmptyInput.visibility = VISIBLE
        } else {
            // 有文字：使用选中图标，允许点击
            binding.btnSearch.isEnabled = true
            binding.btnSearch.setImageResource(R.drawable.arrow_right)
            binding.viewEmptyInput.visibility = GONE
            binding.btnClear.visibility = VISIBLE
        }
        //清空文字按钮
        binding.btnClear.setSafeClickListener {
            // Fires before the text is cleared, so "query" holds the text being discarded.
            StatsUtil.trackClick(
                "click_search_query_clear",
                mutableMapOf("query" to binding.etSearch.text, "clickpos" to recordSearchSource(from))
            )
            // Clearing fires afterTextChanged with empty text, which disables the button and shows
            // history again when isFirst is false.
            binding.etSearch.text?.clear()
        }
        // ✅ 文本变化监听器（使用 debounce 定时器）
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @SuppressLint("ResourceType")
            override fun afterTextChanged(s: Editable?) {
                // Empty text shows the history list and hides suggestions; non-empty text does the
                // reverse and schedules a suggestion load.
                if (s.isNullOrEmpty()) {
                    // 无文字：使用未选中图标，禁止点击（可按需添加反馈）
                    binding.btnSearch.isEnabled = false
                    binding.btnSearch.setImageResource(R.drawable.arrow_right_unable)
                    binding.btnClear.visibility = GONE
                    binding.viewEmptyInput.visibility = VISIBLE
                    if (!isFirst) {
                        binding.rvHistory.visibility = VISIBLE
                        binding.rvSuggest.visibility = GONE
                    }
                } else {
                    // 有文字：使用选中图标，允许点击
                    binding.btnSearch.isEnabled = true
                    binding.btnSearch.setImageResource(R.drawable.arrow_right)
                    binding.viewEmptyInput.visibility = GONE
                    binding.btnClear.visibility = VISIBLE
                    // The limit is 4999 characters. For example, pasting text that brings the box
                    // to 5200 characters shows the toast, keeps the first 4999 and puts the cursor
                    // at index 4999. The setText call re-enters afterTextChanged with 4999
                    // characters, which passes this check.
                    if (s.length > 4999) {
                        // 超出字数限制：提示并截断
                        ToastUtils2.showLongToast(R.string.word_limit_exceeded)
                        binding.etSearch.setText(s.subSequence(0, 4999))
                        binding.etSearch.setSelection(4999)
                    }

                    if (!isFirst) {
                        binding.rvHistory.visibility = GONE
                        binding.rvSuggest.visibility = VISIBLE
                        // 防抖：用户停止输入后再加载联想词
                        debouncer.debounce {
                            try {
                                loadSuggestions(s.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        })


        // ✅ 点击监听器（统一处理搜索）
        binding.btnSearch.setSafeClickListener { submitSearch(0) }


        // The input type has no single-line flag; with horizontal scrolling off and maxLines set
        // below, long queries wrap onto up to seven visible lines.
        binding.etSearch.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        // ③ 关闭横向滚动，强制折行
        binding.etSearch.setHorizontallyScrolling(false) // ← 必须加
        // EditText
        binding.etSearch.maxLines = 7
        // ④ Ime 动作（可选：Go / Search）
        binding.etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Enter is handled through a key listener and not through an editor action listener, so
        // only hardware-style Enter key events reach onEnterKey.
        binding.etSearch.setOnKeyListener { v, keyCode, event ->
            onEnterKey(v, keyCode, event)
        }
        // Requests the soft keyboard for etSearch through InputDelayUtil with a delay argument of
        // 200.
        InputDelayUtil.showSoftInputDelayed(binding.etSearch, 200)

        // RecyclerView
        val manager1 = HoverLinearLayoutManager(getContext())
        // The history list uses HoverLinearLayoutManager, while the suggest list below uses a
        // plain LinearLayoutManager.
        binding.rvHistory.layoutManager = manager1
        // 创建并设置适配器
        historyListData = ArrayList()
        // The adapter gets from and ignoreFinishActivity now, but onItemClick only later, through
        // setOnItemClickListener.
        historyListAdapter =
            MyHistoryListAdapter(historyListData, from, ignoreFinishActivity = ignoreFinishActivity)
        binding.rvHistory.adapter = historyListAdapter
        // 关闭加载更多
        historyListAdapter.setLoadMoreEnabled(false)

        val manager2 = LinearLayoutManager(getContext())
        binding.rvSuggest.layoutManager = manager2
        // 创建并设置适配器
        searchSuggestListData = ArrayList()
        searchSuggestListAdapter = SearchSuggestListAdapter(searchSuggestListData, from, ignoreFinishActivity)
        binding.rvSuggest.adapter = searchSuggestListAdapter
        // 关闭加载更多
        searchSuggestListAdapter.setLoadMoreEnabled(false)

        // With isFirst false, history loads immediately and fills rvHistory, which is the list
        // shown while the box is empty.
        if (!isFirst) {
            this.getSearchHistory()
        }
    }

    /** 处理键盘 Enter */ // Java 里的 View.OnKeyListener 接口；实现的唯一抽象方法是 onKey(...)。 写成 lambda 就可以直接用 -> 的写法
    private fun onEnterKey(
        v: View,            // 事件发生在哪个 View 上
        keyCode: Int,       // 被按下的是哪一个键
        event: KeyEvent     // 这次按键事件本身（动作、状态等）
    ): Boolean {
        // Only the key-up of Enter submits. The key-down returns false and passes on, so a single
        // press submits once rather than twice.
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            submitSearch(1)
            return true      // 告诉系统“我处理了，不要再给别人”
        }
        return false
    }

    /**
     * searchBarType picks the tracking event: 0 is the search button and 1 is the keyboard Enter
     * key. Any other value skips tracking but still searches.
     */
    private fun submitSearch(searchBarType: Int) {

        // Nothing happens when both the box is blank and no preset question exists.
        if (binding.etSearch.text.toString().trim().isEmpty() && question.isNullOrEmpty()) {
            return
        }
        var question = binding.etSearch.text.toString().trim()
        // A blank box falls back to the preset question. For example, text "  " with question
        // "cats" searches "cats" and records isAutoFill as true.
        if (question.isEmpty()) {
            question = this@CommonSearchLayout.question ?: ""
        }
        // 输入为空时使用自动填充的问题
        val isAllBlank = binding.etSearch.text.toString().trim().isEmpty()
        when (searchBarType) {
            0 -> {
                /*按键搜索icon*/
                StatsUtil.trackClick(
                    "click_search_query_btn",
                    mutableMapOf("query" to question, "isAutoFill" to isAllBlank, "clickpos" to recordSearchSource(from))
                )
            }

            1 -> {
                /*键盘回车*/
                StatsUtil.trackClick(
                    "click_search_query_keyboard",
                    mutableMapOf("query" to question, "isAutoFill" to isAllBlank, "clickpos" to recordSearchSource(from))
                )
            }
        }

        //检测违禁词
        if (UserSp.isUnsafeConfig) {
            ApiRepository.checkRaise(question)
                .flowOn(ThreadMode2.IO) // 在 IO 线程执行
                .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<RaiseBean> {
                    override fun onError2(throwable: Throwable) {
                        ToastUtils2.showLongErrorToast(throwable)
                    }

                    override fun onComplete() {
                    }

                    @SuppressLint("ResourceType")
                    override fun onSuccess(t: RaiseBean?) {
                        // A null verdict does nothing, with no toast and no search.
                        if (t != null) {
                            // 把 onSearch 取到局部变量
                            val onSearchCallback = onSearch
                            // The branches are checked in order: risk_result equal to safe wins
                            // first, then risk_action redline, then queryRewrite. Any other
                            // combination only shows raise_problem_tip and does not search.
                            when {
                                // 1) 安全通过
                                SafetyStatus.safe == t.risk_result -> {
                                    if (onSearchCallback != null) {
                                        onSearchCallback(
                                            question,
                                            SafetyStatus.safe,
                                            TrackSourceKeys.followUpInput
                                        )
                                    } else {
                                        startSearchResult(question, SafetyStatus.safe)
                                    }
                                }
                                // 2) 高危：redline
                                t.risk_detail?.risk_action == SafetyStatus.redline -> {
                                    if (onSearchCallback != null) {
                                        onSearchCallback(
                                            question,
                                            SafetyStatus.redline,
                                            TrackSourceKeys.followUpInput
                                        )
                                    } else {
                                        startSearchResult(question, SafetyStatus.redline)
                                    }
                                }
                                // 3) 低危：query_rewrite
                                t.risk_detail?.risk_action == SafetyStatus.queryRewrite -> {
                                    if (onSearchCallback != null) {
                                        onSearchCallback(
                                            question,
                                            SafetyStatus.queryRewrite,
                                            TrackSourceKeys.followUpInput
                                        )
                                    } else {
                                        startSearchResult(question, SafetyStatus.queryRewrite)
                                    }
                                }
                                // 4) 其他结果：给出提示
                                else -> {
                                    ToastUtils2.showLongToast(R.string.raise_problem_tip)
                                }
                            }
                        }
                    }
                })
        } else {
            // If onSearch is set, invoke returns Unit, which is non-null, so run is skipped; if it
            // is null, the safe call yields null and run starts the results screen instead.
            onSearch?.invoke(question, SafetyStatus.safe, TrackSourceKeys.followUpInput)
                ?: run {
                    startSearchResult(question, SafetyStatus.safe)
                }
        }
    }

    /**
     * Renders the mixed list built by getSearchHistory. Each row's view type is its itemTypeLocal
     * value, and createItemViewHolder picks a layout for each type.
     */
    class MyHistoryListAdapter(
        mDataList: MutableList<SearchHistoryItem>,
        var from: String? = null,
        var onItemClick: ((question: String?, safeTyLevel: String?, from: String?) -> Unit)? = null,
        var ignoreFinishActivity: Boolean = false
    ) : CommonAdapter<SearchHistoryItem>(mDataList) {

        override fun getBaseItemViewType(position: Int): Int {
            val item = dataItems[position]
            // The row type comes from the data, so items must have itemTypeLocal set before they
            // reach this adapter, as getSearchHistory does.
            return item.itemTypeLocal
        }

        /**
         * Title rows span the full width in layout managers that honour full-span positions; query
         * rows do not.
         */
        override fun isFullSpanPosition(position: Int): Boolean {
            val viewType: Int = getBaseItemViewType(position)
            return viewType == SearchHistoryItemType.itemTypeRecommendTitle || viewType == SearchHistoryItemType.itemTypeHistoryTitle
        }

        override fun convertItem(
            holder: CommonViewHolder,
            position: Int
        ) {
            val mCtx = holder.itemView.context
            val item: SearchHistoryItem = dataList[position] as SearchHistoryItem

            val viewType: Int = getBaseItemViewType(position)

            when (viewType) {
                SearchHistoryItemType.itemTypeRecommendTitle -> {

                }
                SearchHistoryItemType.itemTypeRecommend -> {
                    val title = holder.findView<TextView>(R.id.title)
                    // The click handler below captures this item at bind time, so a click acts on
                    // the item that was bound and not on whatever now sits at this position.
                    title.text = item.query
                    holder.itemView.setSafeClickListener {
                        StatsUtil.trackClick(
                            "click_search_query_trending",
                            mutableMapOf("query" to item.query, "rank" to (item.posLocal + 1), "clickpos" to recordSearchSource(from))
                        )
                        // With a callback set, the row hands off its query with safe level and
                        // followUpInputTrend and never checks safety.
                        if (onItemClick != null) {
                            onItemClick?.invoke(
                                item.query ?: "",
                                SafetyStatus.safe,
                                TrackSourceKeys.followUpInputTrend
                            )
                        } else {
                            val ac = ContextHolder.currentActivity
                            if (ac != null) {
                                // The tracking source depends on the layout's from: searchLanding
                                // maps to followUpInputTrend, and any other value maps to
                                // searchInputTrend.
                                SearchResultActivity.start(
                                    ac, item.query,
                                    from = if (from == TrackSourceKeys.searchLanding) TrackSourceKeys.followUpInputTrend else TrackSourceKeys.searchInputTrend
                                )
                                // The layout passes its own flag when it creates this adapter.
                                if (!ignoreFinishActivity) {
                                    ac.finish()
                                }
                            }
                        }
                    }

                    // 趋势词曝光：仅首次上报
                    if (!isTrendingExposed()) {
                        // The flag is set before the event is sent, so later binds of any
                        // recommend row, in this list or another layout, skip the exposure event.
                        setTrendingExposed(true)
                        StatsUtil.trackExpose(
                            "expose_search_query_trending",
                            null
                        )
                    }
                }
                SearchHistoryItemType.itemTypeHistoryTitle -> {
                    // The delete-all icon only exists in the history title layout.
                    holder.findView<ImageView>(R.id.all_delete).setSafeClickListener {
                        val builder = AlertDialog.Builder(ContextHolder.currentActivity)
                        builder.setMessage(R.string.delete_all_search_history_tip_describe)
                        builder.setPositiveButton(
                            R.string.confirm
                        ) { dialog, which ->
                            dialog.cancel()
                            // The dialog is dismissed before the request starts, so a failure
                            // shows only an error toast and leaves the list unchanged.
                            ApiRepository.deleteAllSearchHistory()
                                .flowOn(ThreadMode2.IO) // 在 IO 线程执行
                                .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Any?> {
                                    override fun onError2(throwable: Throwable) {
                                        ToastUtils2.showLongErrorToast(throwable)
                                    }

                                    override fun onSuccess(t: Any?) {
                                        // Only history rows and their title are removed; recommend
                                        // rows and their title stay visible.
                                        dataItems.removeIf { it: SearchHistoryItem ->
                                            (it.itemTypeLocal == SearchHistoryItemType.itemTypeHistory || it.itemTypeLocal == SearchHistoryItemType.itemTypeHistoryTitle)
                                        }
                                        notifyDataSetChanged()
                                    }
                                })
                        }
                        builder.setNegativeButton(
                            R.string.cancel
                        ) { dialog, which -> dialog.cancel() }
                        val dialog = builder.create()
                        dialog.show()

                        // Recorded when the dialog is shown, whether or not the user confirms.
                        StatsUtil.trackClick("click_search_history_delete_all", null)
                    }
                }
                SearchHistoryItemType.itemTypeHistory -> {
                    val title = holder.findView<TextView>(R.id.title)
                    val delete = holder.findView<ImageView>(R.id.delete)
                    delete.setImageResource(R.drawable.delete)
                    delete.setSafeClickListener {
                        // A missing id is sent as an empty string instead of skipping the request.
                        ApiRepository.deleteSearchHistory(item.id ?: "")
                            .flowOn(ThreadMode2.IO) // 在 IO 线程执行
                            .subscribe(ThreadMode2.MAIN, object : ZFlow.ResultCallback<Any?> {
                                override fun onError2(throwable: Throwable) {
                                    ToastUtils2.showLongErrorToast(throwable)
                                }

                                override fun onSuccess(t: Any?) {
                                    // 更新数据源
                                    val index = dataItems.indexOf(item)
                                    if (index >= 0) {
                                        dataItems.removeAt(index)
                                        // 通知 Adapter 数据已移除
                                        notifyItemRemoved(index)
                                    }

                                    //检测到底有没有记录了
                                    val count = dataItems.count {
                                        it.itemTypeLocal == SearchHistoryItemType.itemTypeHistory
                                    }
                                    // When the last history row is gone, the orphaned title is
                                    // removed too. For example, [HistoryTitle, H0, RecommendTitle,
                                    // R0] minus H0 leaves [RecommendTitle, R0].
                                    if (count == 0) {
                                        dataItems.removeIf { it: SearchHistoryItem ->
                                            (it.itemTypeLocal == SearchHistoryItemType.itemTypeHistory || it.itemTypeLocal == SearchHistoryItemType.itemTypeHistoryTitle)
                                        }
                                        notifyDataSetChanged()
                                    }
                                }
                            })
                        // Sent on every tap of the delete icon, before the request finishes, and
                        // even if deletion later fails. Because posLocal is not renumbered after
                        // deletions, rank keeps each row's original position.
                        StatsUtil.trackClick(
                            "click_search_history_delete_item",
                            mutableMapOf("query" to item.query, "rank" to (item.posLocal + 1))
                        )
                    }
                    title.text = item.query
                    holder.itemView.setSafeClickListener {
                        StatsUtil.trackClick(
                            "click_search_query_history",
                            mutableMapOf("query" to item.query, "rank" to (item.posLocal + 1), "clickpos" to recordSearchSource(from))
                        )
                        if (onItemClick != null) {
                            onItemClick?.invoke(
                                item.query ?: "",
                                SafetyStatus.safe,
                                TrackSourceKeys.followUpInputHistory
                            )
                        } else {
                            val ac = ContextHolder.currentActivity
                            if (ac != null) {
                                // As with recommend rows, searchLanding maps to
                                // followUpInputHistory and any other value maps to
                                // searchInputHistory.
                                SearchResultActivity.start(
                                    ac, item.query,
                                    from = if (from == TrackSourceKeys.searchLanding) TrackSourceKeys.followUpInputHistory else TrackSourceKeys.searchInputHistory
                                )
                                if (!ignoreFinishActivity) {
                                    ac.finish()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * History rows have no dedicated branch: every view type not matched above, including
         * itemTypeHistory, gets search_history_item.
         */
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
            if (viewType == SearchHistoryItemType.itemTypeRecommendTitle) {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.search_recommend_title,
                        parent, false
                    )
                return CommonViewHolder.createHolder(parent.context, itemView)
            }
            if (viewType == SearchHistoryItemType.itemTypeRecommend) {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.search_recommend_item,
                        parent, false
                    )
                return CommonViewHolder.createHolder(parent.context, itemView)
            }
            if (viewType == SearchHistoryItemType.itemTypeHistoryTitle) {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.search_history_title,
                        parent, false
                    )
                return CommonViewHolder.createHolder(parent.context, itemView)
            }
            val itemView =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.search_history_item,
                    parent, false
                )
            return CommonViewHolder.createHolder(parent.context, itemView)
        }
    }

    /**
     * Single-type list for server suggestions. Unlike the history adapter, onItemClick is a body
     * property here rather than a constructor parameter.
     */
    class SearchSuggestListAdapter(
        mDataList: MutableList<SearchSuggestItem>,
        var from: String? = null,
        var ignoreFinishActivity: Boolean = false,
    ) : CommonAdapter<SearchSuggestItem>(mDataList) {

        var onItemClick: ((question: String?, safeTyLevel: String?, from: String?) -> Unit)? = null

        override fun convertItem(
            holder: CommonViewHolder,
            position: Int
        ) {
            val mCtx = holder.itemView.context
            val item: SearchSuggestItem = dataList[position] as SearchSuggestItem
            val title = holder.findView<TextView>(R.id.title)
            title.text = item.query

            holder.itemView.setSafeClickListener {
                StatsUtil.trackClick(
                    "click_search_query_suggest",
                    mutableMapOf("query" to item.query, "rank" to position + 1, "clickpos" to recordSearchSource(from))
                )
                if (onItemClick != null) {
                    // The callback path reports followUpInputTrend, the same source as recommend
                    // rows, while the activity path below reports searchInputTrend regardless of
                    // from.
                    onItemClick?.invoke(
                        item.query ?: "",
                        SafetyStatus.safe,
                        TrackSourceKeys.followUpInputTrend
                    )
                } else {
                    val ac = ContextHolder.currentActivity
                    if (ac != null) {
                        SearchResultActivity.start(
                            ac, item.query,
                            from = TrackSourceKeys.searchInputTrend
                        )
                        if (!ignoreFinishActivity) {
                            ac.finish()
                        }
                    }
                }
            }
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder? {
            val itemView =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.search_suggest_item,
                    parent, false
                )
            return CommonViewHolder.createHolder(parent.context, itemView)
        }
    }
}
