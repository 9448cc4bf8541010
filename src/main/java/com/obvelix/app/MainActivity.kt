/*
 * Runs the app's home screen: a collapsing app bar with search entry, avatar, nav icon, channel
 * banner and a self-scrolling strip of recommended queries, sitting above a ViewPager2 of tab
 * pages whose set is chosen by the server. onCreate wires views and listeners, shows loading and
 * calls reloadContent, which fetches the recommend queries and the home config. The config's
 * tabConfig feeds configFragments, which fills the parallel fragments and tabTitles lists,
 * installs a new adapter and rebuilds the tab views through updateTabMediator and configureTab.
 * The app bar offset decides isFullPage, and each change of it is pushed to the HomeTabPage
 * fragments, to the tab views and to the auto-scroll runnable. lastRefreshTime gates the
 * six-minute stale reload, and incoming intents are routed to deep links or search two seconds
 * after create or onNewIntent.
 */
package com.obvelix.app

import analytics.StatsUtil
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.obvelix.app.databinding.ActivityMainBinding
import com.obvelix.app.feature.home.FragmentHotList
import com.obvelix.app.feature.home.FragmentMovieList
import com.obvelix.app.feature.home.FragmentNewsHub
import com.obvelix.app.feature.home.HomeFragmentStateAdapter
import com.obvelix.app.feature.home.HomeTabPage
import com.obvelix.app.feature.home.RecommendQueryListAdapter
import com.obvelix.app.feature.login.LoginFrom
import com.obvelix.app.feature.my.HistoryActivity
import com.obvelix.app.feature.my.MyActivity
import com.obvelix.app.feature.search.SearchActivity
import com.obvelix.app.feature.speech.SpeechActivity
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.ChannelItem
import com.obvelix.app.net.bean.HomeConfig
import com.obvelix.app.net.bean.HomeConfigChannels
import com.obvelix.app.net.bean.RecommendQueryResult
import com.obvelix.app.util.AppDataManager
import com.obvelix.app.util.AppPreferences
import com.obvelix.app.util.AvatarHelper
import com.obvelix.app.util.DeepLinkHandler
import com.obvelix.app.util.LoginHelper
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.util.VideoUtil
import com.obvelix.app.view.ListSelectPopupWindow
import com.obvelix.app.view.LookMySubscriptionsTipDialog
import com.obvelix.app.view.MainSubscribeUpdateTipDialog
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BasePopupView
import com.syravia.base.base_page.BaseActivity
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow
import com.syravia.debug.DebugExtraData
import app.util.AppLogger
import app.util.ScreenUtils
import app.util.ToastUtils2
import common.areNotificationsEnabled
import app.util.expandTouchView
import app.util.setSafeClickListener
import debugtools.DebugPanel
import events.ChannelRedDotEvent
import app.answer.LoginSuccessEvent
import app.answer.LogoutEvent
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import popup.Popups
import refresh.RefreshHomeEvent
import refresh.RefreshScheduler
import session.UserSession

/**
 * Implements ScreenAutoTracker, so getScreenUrl and getTrackProperties at the bottom give the
 * analytics SDK this page's identity.
 */
class MainActivity : BaseActivity(), ScreenAutoTracker {

    companion object {

        /**
         * Lives in the companion, so it is shared process-wide and outlives any one activity
         * instance. It stays null until loadHomeConfig succeeds, and a null result stored through
         * setHomeConfig also resets it to null.
         */
        private var currentHomeConfig: HomeConfig? = null

        /**
         * Returns the config kept by the last loadHomeConfig success, or null if none has arrived
         * yet.
         */
        fun getHomeConfig(): HomeConfig? {
            return currentHomeConfig
        }

        /**
         * Uses a plain intent with no data or extras, so parseIntent finds nothing to route when
         * the screen is opened this way.
         */
        fun startMainActivity(ctx: Activity) {
            val intent = Intent(ctx, MainActivity::class.java)
            ctx.startActivity(intent)
        }

        /**
         * Called by loadHomeConfig after the tabs and banner have been updated, so readers see the
         * config that is already on screen.
         */
        fun setHomeConfig(config: HomeConfig?) {
            currentHomeConfig = config
        }
    }

    /**
     * Assigned in onCreate before any listener is attached. Any method that touches binding before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Replaced by a new instance each time configFragments accepts a tabConfig. It is never read
     * before the first successful config.
     */
    private lateinit var fragmentsAdapter: HomeFragmentStateAdapter
    private var initialPage: Int = 0

    /**
     * Weak handle to the movie tab's title view, set by configureTab. configFragments clears it,
     * so a view from tabs that were torn down is not kept.
     */
    var tabNameView: WeakReference<TextView>? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Set by tab click listeners just before the page changes. onPageSelected reports "click"
     * while it is true and then resets it, so a later swipe reports "scroll".
     */
    var tabClicked = false

    /**
     * True only when the app bar is fully collapsed (abs(offset) == totalScrollRange), meaning the
     * pager fills the screen. It drives the close button, the tab bar background, the movie tab's
     * dropdown arrow and the "full"/"bottom" analytics source.
     */
    var isFullPage: Boolean = false
    /**
     * Last raw offset from the AppBarLayout listener. It is 0 when fully expanded and negative
     * otherwise, and onKeyDown treats any non-zero value as "bottom page is open".
     */
    var verticalOffset: Int = 0
    /**
     * Stays 0 until reloadContent has actually run with a host. refreshIfStale bails out on 0, so
     * no stale reload fires before the first real load.
     */
    private var lastRefreshTime: Long = 0L
    /**
     * The channel-update bubble from handleHomeTop, kept so a bubble still showing is dismissed
     * before a new one replaces it.
     */
    var popupView: BasePopupView? = null
    var currentTab = 0

    // 存储加载的Fragment
    var fragments: MutableList<Fragment> = ArrayList()

    // 存储Tab标题用于显示
    val tabTitles = ArrayList<String>()

    /**
     * Each run reschedules itself for 5 s later and smooth-scrolls the strip 500 px over 5000 ms
     * with a linear interpolator, so the scrolls join into a steady drift, negative in RTL to move
     * toward the start. Once the adapter is null or empty it stops rescheduling. Every caller
     * shown removes pending callbacks before posting, so only one chain runs at a time.
     */
    private var autoScrollRunnable = object : Runnable {
        override fun run() {
            val adapter = binding.recommendQueryRecyclerView.adapter
            if (adapter != null && adapter.itemCount > 0) {
                mainHandler.postDelayed(this, 5000) // 每5秒执行一次
                binding.recommendQueryRecyclerView.smoothScrollBy(
                    if (ScreenUtils.isRtl()) -500 else 500,
                    0,
                    LinearInterpolator(),
                    5000
                )
            }
        }
    }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is STARTED. The dialog result is reported under the same
     * push_permission_event used by the other branches of requestNotificationPermission.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            StatsUtil.trackExpose(
                "push_permission_event",
                mutableMapOf("allow" to isGranted)
            )
        }

    /**
     * On reconnect with neither host available, the login retry counter is reset and login is
     * requested again, because reloadContent would do nothing without a host. With a host, the
     * whole home content is reloaded.
     */
    private val networkStatusListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            AppLogger.logInfo("OnNetworkStatusChangedListener  onConnected networkType=$networkType")
            if (!ApiConfig.hasPreferredHost() && !ApiConfig.hasFallbackHost()) {
                AppDataManager.loginRetryCount = 0
                AppDataManager.requestLogin()
            } else {
                reloadContent()
            }
        }

        override fun onDisconnected() {
            AppLogger.logInfo("OnNetworkStatusChangedListener  onDisconnected")
        }
    }

    /**
     * 请求通知权限
     */
    fun requestNotificationPermission() {
        // On Android 13 and later, POST_NOTIFICATIONS is a runtime permission. If it is already
        // granted, true is reported. If it was denied before (rationale case), false is reported
        // without prompting. Otherwise the system prompt is shown and the launcher callback
        // reports the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // 权限已授予，可以发送通知
                AppLogger.logInfo("NotificationPermission  askNotificationPermission PERMISSION_GRANTED")
                StatsUtil.trackExpose(
                    "push_permission_event",
                    mutableMapOf("allow" to true)
                )
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // 用户之前拒绝过权限
                AppLogger.logInfo("NotificationPermission  askNotificationPermission shouldShowRequestPermissionRationale")
                StatsUtil.trackExpose(
                    "push_permission_event",
                    mutableMapOf("allow" to false)
                )
            } else {
                // 直接请求权限
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                AppLogger.logInfo("NotificationPermission  askNotificationPermission launch")
            }
        } else {
            // Before Android 13 there is no runtime prompt, so only the current notification
            // setting is reported.
            if (areNotificationsEnabled()) {
                AppLogger.logInfo("NotificationPermission  askNotificationPermission areNotificationsEnabled true")
                StatsUtil.trackExpose(
                    "push_permission_event",
                    mutableMapOf("allow" to true)
                )
            } else {
                AppLogger.logInfo("NotificationPermission  askNotificationPermission areNotificationsEnabled false")
                StatsUtil.trackExpose(
                    "push_permission_event",
                    mutableMapOf("allow" to false)
                )
            }
        }
    }

    /**
     * Needs a preferred or fallback host. Without one it does nothing and leaves lastRefreshTime
     * untouched. With one it stamps the time first, so staleness is measured from the request,
     * starts both network loads and asks every HomeTabPage fragment to retry.
     */
    private fun reloadContent() {
        if (ApiConfig.hasPreferredHost() || ApiConfig.hasFallbackHost()) {
            lastRefreshTime = System.currentTimeMillis()
            loadRecommendQueries()
            loadHomeConfig()
            fragments.forEach {
                if (it is HomeTabPage) {
                    it.onRetry()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate but before inflation, so the inflated views pick up this
        // theme.
        setTheme(R.style.Theme_Dotlineandroid)
        // Edge-to-edge with a transparent navigation bar. In light theme the first two flags
        // passed to setStatusAndNavigationBar are true, and in dark theme they are false.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        setStatusAndNavigationBar(
            !NightModeManager.isDarkTheme(),
            !NightModeManager.isDarkTheme(),
            R.color.BG1,
            R.color.transparent
        )
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launch intent is routed 2 s after creation. onNewIntent uses the same delay, so both
        // entry paths handle deep links and shared text after the same wait.
        mainHandler.postDelayed({
            parseIntentOnCreate()
        }, 2000)
        // 监听网络状态
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusListener)
        // 长按toolBar，打开调试面板
        binding.titleBar.setOnLongClickListener {
            // A long press on the title bar dumps the API config and opens the debug panel.
            // Returning true consumes the press so no click follows.
            ApiConfig.dumpConfig()
            DebugPanel.show(
                this,
                DebugExtraData(
                    getDeviceId = { "" },
                    onCacheClear = {},
                    onNetEnvChange = {},
                    onChangeAccountName = {},
                    onSaveTokenFunction = {},
                    onAdvancedFunction = {}
                )
            )
            true
        }

        // 监听登录状态变化
        AppDataManager.loginStateLiveData.observe(this) {
            // Every login-state emission reloads the default avatar with a circle crop. The value
            // set just below reaches this observer once the activity is STARTED.
            Glide.with(this@MainActivity)
                .load(AvatarHelper.resolveDefaultAvatar())
                .transform(CircleCropTransform())
                .into(binding.avatar)
        }
        AppDataManager.loginStateLiveData.value = true

        // The click is tracked whether or not checkLogin opens MyActivity right away.
        binding.avatar.setSafeClickListener {
            LoginHelper.checkLogin({
                MyActivity.start(this@MainActivity)
            }, LoginFrom.profile)
            StatsUtil.trackClick(
                "click_home_go_to_personal",
                mutableMapOf("clickpos" to "avatar")
            )
        }
        binding.historyEnter.setSafeClickListener {
            HistoryActivity.start(this)
        }

        // One-element array used as a mutable flag captured by the observer, so the nav icon
        // exposure is reported at most once per activity instance despite repeated emissions.
        val navExpose = BooleanArray(1)
        AppDataManager.homeNavLiveData.observe(this) { nav ->
            AppLogger.logInfo("setHomeNavLiveData it=$nav")
            // The nav icon is shown only when both day and night icon URLs are present. Otherwise
            // it is hidden, with no click handler change.
            if (nav != null && !nav.iconDay.isNullOrEmpty() && !nav.iconNight.isNullOrEmpty()) {
                binding.homeNavTop.visibility = VISIBLE

                binding.homeNavTop.setSafeClickListener {
                    val uri = Uri.parse(nav.link)
                    DeepLinkHandler.parseIntent(uri, "navconfig")
                }

                // A configured size in dp is converted with the system display metrics, and zero
                // or negative keeps the layout's size. For example, width 32 on a density of 3.0
                // gives 96 px.
                val layoutParams = binding.homeNavTop.layoutParams
                // 如果设置了自定义尺寸，使用 dp 转换为像素
                if (nav.width > 0) {
                    layoutParams.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        nav.width.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
                if (nav.height > 0) {
                    layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        nav.height.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
                binding.homeNavTop.layoutParams = layoutParams

                // Posted so the view is laid out with its new size before expandTouchView enlarges
                // its touch area.
                binding.homeNavTop.post {
                    applyNavTopMargin()
                }

                Glide.with(this)
                    .load(if (NightModeManager.isDarkTheme()) nav.iconNight else nav.iconDay)
                    .into(binding.homeNavTop)

                // The link reported is the one from the first qualifying emission. Later nav
                // changes update the icon but are not re-exposed.
                if (!navExpose[0]) {
                    StatsUtil.trackExpose(
                        "expose_home_nav_config_icon",
                        mutableMapOf("link" to nav.link)
                    )
                    navExpose[0] = true
                }
            } else {
                binding.homeNavTop.visibility = GONE
            }
        }
        // Seeds the observer with the persisted nav, so the icon can show before any server update
        // arrives.
        AppDataManager.homeNavLiveData.value = AppPreferences.getHomeNav()
        binding.inputLayout.setSafeClickListener {
            SearchActivity.start(this)
            StatsUtil.trackClick(
                "click_home_search_input_pressed", mutableMapOf(
                    "title" to binding.searchHint.text.toString()
                )
            )
        }

        AppLogger.logInfo("Locale.getDefault().language=${Locale.getDefault().language}")
        binding.speech.setSafeClickListener {
            StatsUtil.trackClick("click_home_speech_btn")
            SpeechActivity.start(this, TrackSourceKeys.home)
        }

        // Subscribes the @Subscribe methods below (login success, logout, home refresh). The
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        // Asks Play services to prompt the user to install or update them when they are missing or
        // outdated.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)

        requestNotificationPermission()

        // Keeps the horizontal strip from passing its scroll into the coordinator, so scrolling it
        // does not move the app bar.
        binding.recommendQueryRecyclerView.isNestedScrollingEnabled = false
        binding.recommendQueryRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds an 8 dp right offset after every item, converted with system display
                // metrics.
                outRect.set(
                    0,
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    0
                )
            }
        })
        // 创建手势检测器
        val gestureDetector = GestureDetector(binding.recommendQueryRecyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            // Because the strip is almost always animating, a tap is detected here and forwarded
            // to the item view's own click listener with performClick. It returns true only when a
            // child lies under the finger.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val childView = binding.recommendQueryRecyclerView.findChildViewUnder(e.x, e.y)
                if (childView != null) {
                    val viewHolder = binding.recommendQueryRecyclerView.getChildViewHolder(childView)
                    // 手动触发点击事件
                    viewHolder?.itemView?.performClick()
                    return true
                }
                return false
            }
        })
        // 使用自定义触摸事件监听器，优先处理点击事件
        binding.recommendQueryRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Returns true only for the event that completes a single tap on an item, so that tap
            // is taken from RecyclerView's scroll handling. Every other event returns false and
            // scrolling behaves normally.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // 如果是单击事件，先让GestureDetector处理
                return gestureDetector.onTouchEvent(e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                gestureDetector.onTouchEvent(e)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // 首次选中页面不上报
            var skipNext = true
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                AppLogger.logInfo("MainActivity switch onPageSelected $position")
                if (skipNext) {
                    skipNext = false
                } else {
                    // Maps the fragment type to the same names as getCurrentTabName, giving "" for
                    // a position with no fragment.
                    val tab = when (fragments.getOrNull(position)) {
                        is FragmentHotList -> "foryou"
                        is FragmentNewsHub -> "newshub"
                        is FragmentMovieList -> "movietrailers"
                        else -> ""
                    }

                    val clickPos = if (tabClicked) "click" else "scroll"
                    val source = if (isFullPage) "full" else "bottom"
                    StatsUtil.trackClick(
                        "click_home_tab_page", mutableMapOf(
                            "tab" to tab,
                            "clickpos" to clickPos,
                            "source" to source
                        )
                    )
                    // Resetting after the report means only the switch that a tab click caused
                    // counts as "click".
                    if (tabClicked) {
                        tabClicked = false
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                AppLogger.logInfo("MainActivity switch onPageScrollStateChanged $state")
            }
        })

        // Only tabs whose customView is a TextView (set by configureTab) get the bold/regular
        // switch.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.typeface = Typeface.DEFAULT_BOLD
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.typeface = Typeface.DEFAULT
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // initialPage is private and only ever 0 here. configFragments later chooses the real
        // default page once the adapter exists.
        binding.viewPager.setCurrentItem(this.initialPage, false)

        // configFragments creates at most three pages, so with a limit of 2 every page stays
        // created whichever one is current.
        binding.viewPager.offscreenPageLimit = 2

        // 监听滚动偏移
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            this@MainActivity.verticalOffset = verticalOffset
            // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed). For example,
            // with a range of 600, an offset of -600 gives fullPage true and -599 gives false.
            val fullPage = abs(verticalOffset) == appBarLayout.totalScrollRange
            // Work here runs only on transitions. It notifies the fragments, rebuilds the tabs so
            // the movie tab's arrow matches, and stops the strip's auto-scroll in full page or
            // restarts it 1 s after leaving full page.
            if (fullPage != isFullPage) {
                isFullPage = fullPage
                fragments.forEach {
                    if (it is HomeTabPage) {
                        it.onLoadingChanged(fullPage)
                    }
                }
                updateTabMediator()
                if (fullPage) {
                    StatsUtil.trackExpose(
                        "click_home_tab_fullpage",
                        mutableMapOf("tab" to getCurrentTabName())
                    )
                    mainHandler.removeCallbacks(autoScrollRunnable)
                } else {
                    mainHandler.removeCallbacks(autoScrollRunnable)
                    mainHandler.postDelayed(autoScrollRunnable, 1000)
                }
            }
            // Runs on every offset change. Outside full page it also calls refreshIfStale, which
            // is cheap because it compares timestamps first.
            if (fullPage) {
                binding.close.visibility = VISIBLE
                binding.tabLayoutBar.setBackgroundResource(R.color.BG1)
            } else {
                binding.close.visibility = GONE
                binding.tabLayoutBar.setBackgroundResource(R.drawable.home_tab_layout_bg)
                refreshIfStale()
            }
            // Offset 0 means fully expanded, so any shared player is paused.
            if (verticalOffset == 0) {
                VideoUtil.exoPlayer?.pause()
                VideoUtil.playerView?.onPause()
            }
        })
        binding.appBarLayout.post {
            // Posted so the behavior is attached after layout. With canDrag false, touching the
            // app bar itself cannot drag it, and only content scrolling or setExpanded moves it.
            val behavior = (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
            (behavior as? AppBarLayout.Behavior)?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
            })
        }

        binding.close.setSafeClickListener {
            collapseBottomPage()
            StatsUtil.trackClick(
                "click_home_tab_bottompage",
                mutableMapOf("clickpos" to "closebtn", "tab" to getCurrentTabName())
            )
        }

        // The loading dialog goes up before the first reloadContent, which may do nothing if no
        // host is available yet.
        showLoadingDialog()
        reloadContent()
    }

    private fun applyNavTopMargin() {
        // Enlarges the nav icon's touch area by 4 dp (12 px at density 3.0) through
        // expandTouchView. No margin is changed here.
        binding.homeNavTop.run {
            val touchArea = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                Resources.getSystem().displayMetrics
            ).toInt()
            expandTouchView(touchArea)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both registrations from onCreate are undone here. The network listener is an object held
        // by this activity, so leaving it registered would keep calling into a destroyed screen.
        EventBus.getDefault().unregister(this)
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back consumes the key while the app bar is not fully expanded: it collapses the bottom
        // page instead of leaving. The close event is reported only from full page, so a partly
        // scrolled state closes without tracking.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppLogger.logInfo("hhh onKeyDown")
            if (verticalOffset != 0) {
                // 点击收起底部大图
                collapseBottomPage()
                if (isFullPage) {
                    StatsUtil.trackClick(
                        "click_home_tab_bottompage",
                        mutableMapOf("clickpos" to "closebtn", "tab" to getCurrentTabName())
                    )
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        AppLogger.logInfo("onLoginSuccessEvent")
        // A login reloads everything, just like the first load in onCreate.
        showLoadingDialog()
        reloadContent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        AppLogger.logInfo("onLogoutEvent")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeRecommendQuery(event: RefreshHomeEvent) {
        AppLogger.logInfo("onRefreshHomeRecommendQuery")
        if (ApiConfig.hasPreferredHost() || ApiConfig.hasFallbackHost()) {
            loadRecommendQueries()
        }
    }

    override fun onNewIntent(intent: Intent) {
        // getIntent is not replaced here, so the new intent is passed to parseNewIntent explicitly
        // after the same 2 s delay used at creation.
        super.onNewIntent(intent)
        AppLogger.logInfo("MainActivity onNewIntent")
        mainHandler.postDelayed({
            parseNewIntent(intent)
        }, 2000)
    }

    /**
     * super is not called and nothing is written, so neither view nor FragmentManager state is
     * saved. After recreation the pager stays empty until loadHomeConfig rebuilds it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存页面状态
    }

    override fun onResume() {
        // Runs on every resume, not only the first, so the session and refresh scheduler are
        // checked each time the screen comes back.
        super.onResume()
        UserSession.init(application)
        RefreshScheduler.checkRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Returns at once until the first load has stamped lastRefreshTime.
        refreshIfStale()
        // The preference value is moved from 1 to 2 before the tip is shown, so it appears once.
        // Any other value skips it.
        if (AppPreferences.getSubscriptionsTip() == 1) {
            AppPreferences.setSubscriptionsTip(2)
            Popups.Builder(this)
                .setDismissOnTouchOutside(true)
                .setHasShadowBg(true)
                .atView(binding.avatar)
                .offsetY(
                    -TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                .setMoveUpToKeyboard(false)
                .asCustom(
                    LookMySubscriptionsTipDialog(this)
                ).show()
        }
        // Restarts a single auto-scroll chain 1 s after the screen becomes visible.
        mainHandler.removeCallbacks(autoScrollRunnable)
        mainHandler.postDelayed(autoScrollRunnable, 1000)
    }

    override fun onStop() {
        super.onStop()
        mainHandler.removeCallbacks(autoScrollRunnable)
        // Clearing the exposed ids lets the strip's queries be reported again after the user comes
        // back.
        RecommendQueryListAdapter.exposedQueryIds.clear()
    }

    override fun onAppBackground() {
        super.onAppBackground()
        AppLogger.logInfo("onAppBackground $this")
    }

    override fun onAppForeground() {
        super.onAppForeground()
        AppLogger.logInfo("onAppForeground $this")
        // Calls AppDataManager's own staleness check, which is separate from this activity's
        // refreshIfStale and its lastRefreshTime.
        AppDataManager.refreshIfStale()
    }

    // 外部分享文本过来时，限制字符串长度不超过5000后再进入搜索结果页
    fun getPagerScrollText(text: String, source: String = TrackSourceKeys.outShare) {
        val text = if (text.length > 4999) {
            text.substring(0, 4999)
        } else {
            text
        }
        AvatarHelper.fetchSearchResult(text, lifecycle, { query, safetyLevel ->
            SearchResultActivity.start(
                this,
                query,
                source = source,
                safetyLevel = safetyLevel
            )
            StatsUtil.trackExpose(
                "click_to_detail_from_outer",
                mutableMapOf("source" to source)
            )
        })
    }

    private fun parseIntentOnCreate() {
        parseIntent(intent, true)
    }

    private fun parseNewIntent(intent: Intent) {
        parseIntent(intent, false)
    }

    /**
     * 处理Intent跳转
     */
    fun parseIntent(intent: Intent?, fromOnCreate: Boolean) {
        AppLogger.logInfo("MainActivity parseIntent intent=$intent")
        // The checks below are independent, so one intent with both data and a "url" extra can be
        // routed more than once.
        if (intent == null) return
        val uri = intent.data
        val action = intent.action
        val extras = intent.extras
        val type = intent.type
        val scheme = intent.scheme
        AppLogger.logInfo("MainActivity parseIntent uri=$uri  type=$type  scheme=$scheme action=$action  extras=$extras")
        if (uri != null) {
            AppLogger.logInfo("MainActivity parseIntent uri=${uri.scheme} host=${uri.host} ")
            DeepLinkHandler.parseIntent(uri, "web")
        }
        // 通知点击：解析消息数据
        if (extras != null && !extras.isEmpty) {
            // Notification clicks carry "url" as a string extra. A non-empty one is parsed and
            // routed with source "push".
            val actionName = intent.getStringExtra("action")
            val url = intent.getStringExtra("url")
            AppLogger.logInfo("MainActivity parseIntent extras action=$actionName url=$url")
            if (!url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                DeepLinkHandler.parseIntent(uri, "push")
            }
        }
        if (Intent.ACTION_PROCESS_TEXT == action && type != null && type.startsWith("text/")) {
            val text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
            AppLogger.logInfo("MainActivity parseIntent  ACTION_PROCESS_TEXT text=$text")
            text?.let {
                // 处理选中的文本
                getPagerScrollText(it.toString(), TrackSourceKeys.getOutShareMenu())
            }
        } else if (Intent.ACTION_SEND == action && type != null) {
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
            AppLogger.logInfo("MainActivity parseIntent  ACTION_SEND text=$text")
            text?.let {
                getPagerScrollText(it, TrackSourceKeys.outShare)
            }
        }
    }

    /**
     * Reloads when more than six minutes (360000 ms) have passed and a host exists. For example,
     * last at t and now t+361000 reloads, while t+300000 does not. Nothing happens while
     * lastRefreshTime is still 0.
     */
    fun refreshIfStale() {
        // 超过6分钟自动检查内容是否更新
        if (lastRefreshTime == 0L) {
            return
        }
        if (System.currentTimeMillis() - lastRefreshTime > 6 * 60 * 1000 && (ApiConfig.hasPreferredHost() || ApiConfig.hasFallbackHost())) {
            reloadContent()
            lastRefreshTime = System.currentTimeMillis()
        }
    }

    fun collapseBottomPage() {
        // Expands the app bar (offset back to 0), which moves the pager back to the bottom, and
        // resets every HomeTabPage to its first sub-tab.
        binding.appBarLayout.setExpanded(true, true)
        fragments.forEach {
            if (it is HomeTabPage) {
                it.onTabSelected(0)
            }
        }
    }

    /**
     * 配置Fragment和Tab
     * @param tabConfig 1: 为你推荐 + 电影预告
     *                  2: 新闻汇 + 电影预告
     *                  3: 为你推荐 + 新闻汇 + 电影预告，默认第一页
     *                  4: 为你推荐 + 新闻汇 + 电影预告，默认第二页
     */
    fun configFragments(tabConfig: Int?) {
        // A null or out-of-range tabConfig returns before anything is cleared, so the current tabs
        // stay as they are.
        if (tabConfig !in 1..4) {
            return
        }
        AppLogger.logInfo("MainActivity configFragments tabConfig=$tabConfig")
        // 创建Fragment列表
        fragments.clear()
        tabTitles.clear()

        when (tabConfig) {
            1 -> {
                fragments.add(FragmentHotList.newInstance())
                fragments.add(FragmentMovieList.newInstance())
                binding.tabLayout.setSelectedTabIndicatorHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                tabTitles.add(getString(R.string.for_you))
                tabTitles.add(getString(R.string.movie_trailers))
            }

            2 -> {
                fragments.add(FragmentNewsHub.newInstance())
                fragments.add(FragmentMovieList.newInstance())
                binding.tabLayout.setSelectedTabIndicatorHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                tabTitles.add(getString(R.string.news_hub))
                tabTitles.add(getString(R.string.movie_trailers))
            }

            3 -> {
                fragments.add(FragmentHotList.newInstance())
                fragments.add(FragmentNewsHub.newInstance())
                fragments.add(FragmentMovieList.newInstance())
                binding.tabLayout.setSelectedTabIndicatorHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                tabTitles.add(getString(R.string.for_you))
                tabTitles.add(getString(R.string.news_hub))
                tabTitles.add(getString(R.string.movie_trailers))
                binding.viewPager.setCurrentItem(0)
            }

            4 -> {
                fragments.add(FragmentHotList.newInstance())
                fragments.add(FragmentNewsHub.newInstance())
                fragments.add(FragmentMovieList.newInstance())
                binding.tabLayout.setSelectedTabIndicatorHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                tabTitles.add(getString(R.string.for_you))
                tabTitles.add(getString(R.string.news_hub))
                tabTitles.add(getString(R.string.movie_trailers))
                binding.viewPager.setCurrentItem(1)
            }
        }

        // 设置ViewPager适配器
        fragmentsAdapter =
            HomeFragmentStateAdapter(
                supportFragmentManager,
                lifecycle,
                fragments
            )
        binding.viewPager.adapter = fragmentsAdapter

        // 根据tabConfig设置默认显示页面
        when (tabConfig) {
            3 -> {
                this.binding.viewPager.setCurrentItem(0)
            }

            4 -> {
                this.binding.viewPager.setCurrentItem(1)
            }
        }
        fragmentsAdapter.notifyDataSetChanged()

        // 清空之前的tabNameView
        tabNameView = null
        // 更新TabLayout
        updateTabMediator()
        // 点击Tab时标记为点击切换
        try {
            (binding.tabLayout[0] as? ViewGroup)?.getChildAt(0)?.setSafeClickListener { tabClicked = true }
            (binding.tabLayout[0] as? ViewGroup)?.getChildAt(1)?.setSafeClickListener { tabClicked = true }
            (binding.tabLayout[0] as? ViewGroup)?.getChildAt(2)?.setSafeClickListener { tabClicked = true }
            AppLogger.logInfo("binding.tabLayout[0]=${binding.tabLayout[0]}   getChildAt=${(binding.tabLayout[0] as? ViewGroup)?.getChildAt(2)}")
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    fun loadHomeConfig() {
        // Fetched on the IO thread, delivered on the main thread, and cancelled when this activity
        // is destroyed.
        ApiRepository.getHomeConfig()
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(this@MainActivity.lifecycle)
            .subscribe(
                ThreadMode2.MAIN,
                object : ZFlow.ResultCallback<HomeConfig> {
                    override fun onSuccess(result: HomeConfig?) {
                        result?.let {
                            StatsUtil.trackExpose(
                                "expose_home_tabconfig", mutableMapOf(
                                    "tabconfig" to it.tabConfig
                                )
                            )
                        }
                        // A null result or an unknown tabConfig leaves the existing tabs in place.
                        configFragments(result?.tabConfig)
                        if (result != null && result.showSwitchLang) {
                            binding.switchLanguage.visibility = VISIBLE
                            val locale = Locale.getDefault()
                            // The language name is shown in its own locale, for example German
                            // displays as "Deutsch".
                            val language = locale.getDisplayLanguage(locale)
                            binding.switchLanguage.text = language

                            binding.switchLanguage.setSafeClickListener {
                                StatsUtil.trackClick(
                                    "click_home_change_language",
                                    mutableMapOf("language" to language)
                                )
                                // Opens the system language settings rather than switching
                                // language inside the app.
                                this@MainActivity.startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
                            }
                            StatsUtil.trackExpose(
                                "expose_home_change_language",
                                mutableMapOf("language" to language)
                            )
                        } else {
                            binding.switchLanguage.visibility = GONE
                        }
                        setHomeConfig(result)
                        val channels = result?.channels
                        // Runs even for a null result. handleHomeTop then only hides the banner.
                        handleHomeTop(this@MainActivity, channels?.home, channels)
                    }

                    override fun onError2(t: Throwable) {
                        ToastUtils2.showLongErrorToast(t)
                    }

                    override fun onComplete() = Unit
                }
            )
    }

    /**
     * 首页顶部频道横幅
     */
    private fun handleHomeTop(activity: MainActivity, home: ChannelItem?, channels: HomeConfigChannels?) {
        // Hidden first, so a config with no home channel leaves the banner hidden.
        binding.channelLayout.visibility = GONE
        if (home != null) {
            // 如果有新的频道更新，显示小气泡
            if (home.redDot > 0 && home.redDotText.isNotEmpty()) {
                val shownPopup = activity.popupView
                if (shownPopup != null && shownPopup.isShow) {
                    activity.popupView?.dismiss()
                }
                activity.popupView = Popups.Builder(activity)
                    .setDismissOnTouchOutside(true)
                    .setHasShadowBg(true)
                    .atView(activity.binding.avatar)
                    .offsetY(
                        -TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                    .setMoveUpToKeyboard(false)
                    .asCustom(
                        MainSubscribeUpdateTipDialog(
                            activity,
                            channels
                        )
                    ).show()
            }
            // Any positive redDot, with or without text, sets MyActivity.pendingTabScroll and
            // posts ChannelRedDotEvent to subscribers.
            if ((home.redDot) > 0) {
                MyActivity.pendingTabScroll = true
                EventBus.getDefault().post(ChannelRedDotEvent())
            }
            StatsUtil.trackExpose(
                "expose_home_banner", mutableMapOf(
                    "channelid" to home.channel?.id,
                    "channelname" to home.channel?.name,
                    "clickpos" to "home"
                )
            )
            activity.binding.channelLayout.visibility = VISIBLE
            activity.binding.channelLayout.setSafeClickListener {
                ChannelListActivity.start(it.context, home.channel?.id)
                StatsUtil.trackClick(
                    "click_home_banner",
                    mutableMapOf(
                        "channelid" to home.channel?.id,
                        "channelname" to home.channel?.name,
                        "clickpos" to "home"
                    )
                )
            }

            // 使用Glide加载背景图片
            Glide.with(activity)
                .load(if (NightModeManager.isDarkTheme()) home.channel?.bgNightUrl else home.channel?.bgDayUrl)
                .placeholder(R.drawable.channel_banner_bg)
                .into(activity.binding.channelLayoutBg)
            // An emoji takes precedence over an icon URL. With neither, the whole header row is
            // hidden.
            if (!home.channel?.iconEmoji.isNullOrEmpty()) {
                activity.binding.channelHeaderLayout.visibility = VISIBLE
                activity.binding.channelEmoji.visibility = VISIBLE
                activity.binding.channelIcon.visibility = GONE
                activity.binding.channelEmoji.text = home.channel?.iconEmoji
            } else if (!home.channel?.icon.isNullOrEmpty()) {
                activity.binding.channelHeaderLayout.visibility = VISIBLE
                activity.binding.channelEmoji.visibility = GONE
                activity.binding.channelIcon.visibility = VISIBLE
                Glide.with(activity).load(home.channel?.icon).placeholder(R.drawable.search1)
                    .into(activity.binding.channelIcon)
            } else {
                activity.binding.channelHeaderLayout.visibility = GONE
            }
            activity.binding.channelName.text = home.channel?.name
            activity.binding.channelDescription.text = home.channel?.description
            activity.binding.subscribeButton.visibility = VISIBLE
            activity.binding.subscribeButton.text = activity.getString(R.string.read_now)
            // The button forwards to the banner's click, so it opens the channel and reports the
            // same click event.
            activity.binding.subscribeButton.setSafeClickListener {
                activity.binding.channelLayout.performClick()
            }
        }
    }

    fun loadRecommendQueries() {
        ApiRepository.getRecommendQueriesLinked()
            .flowOn(ThreadMode2.IO)
            .cancelWhenDestroy(lifecycle)
            .subscribe(
                ThreadMode2.MAIN,
                object : ZFlow.ResultCallback<RecommendQueryResult> {
                    override fun onSuccess(result: RecommendQueryResult?) {
                        val data = result?.normalQueries
                        // A null or empty list returns early, leaving the previous strip and
                        // question card as they were.
                        if (data.isNullOrEmpty()) {
                            return
                        }

                        val manager = LinearLayoutManager(
                            this@MainActivity,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                        // Prefetches 20 items in advance for the horizontal layout manager.
                        manager.initialPrefetchItemCount = 20
                        binding.recommendQueryRecyclerView.layoutManager = manager
                        val adapter = RecommendQueryListAdapter(data.toMutableList(), this@MainActivity.lifecycle)
                        binding.recommendQueryRecyclerView.adapter = adapter
                        adapter.notifyDataSetChanged()

                        // A new adapter means the scroll chain restarts, once, 1 s later.
                        mainHandler.removeCallbacks(autoScrollRunnable)
                        mainHandler.postDelayed(autoScrollRunnable, 1000)

                        val question = result.question
                        if (question == null) {
                            binding.recommendQueryItem2.container.visibility = GONE
                        } else {
                            binding.recommendQueryItem2.container.setSafeClickListener {
                                SearchResultActivity.start(
                                    this@MainActivity,
                                    question.query ?: ""
                                )
                                StatsUtil.trackClick(
                                    "click_home_recommend_query", mutableMapOf(
                                        "query_id" to question.id,
                                        "query" to question.query,
                                        "function" to question.functionUS
                                    )
                                )
                            }
                            binding.recommendQueryItem2.container.visibility = VISIBLE
                            binding.recommendQueryItem2.query.text = question.query
                            if (question.userInfo?.name.isNullOrEmpty()) {
                                binding.recommendQueryItem2.from.text = ""
                            } else {
                                // 设置显示文本，提问者名字加粗
                                val Question = getString(
                                    R.string.question_from,
                                    question.userInfo?.name ?: ""
                                )
                                // Bolds the first occurrence of the name in the formatted string.
                                // For example, "Question from Ann" with name "Ann" gives a span
                                // from 14 to 17.
                                val modifiedHotSpannable = SpannableString(Question).apply {
                                    setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        Question.indexOf(question.userInfo?.name ?: ""),
                                        Question.indexOf(question.userInfo?.name ?: "")
                                            .plus(question.userInfo?.name?.length ?: 0),
                                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                                binding.recommendQueryItem2.from.text = modifiedHotSpannable
                            }
                            binding.recommendQueryItem2.avatar.visibility = VISIBLE
                            Glide.with(this@MainActivity)
                                .load(AvatarHelper.resolveAvatarRes(question.userInfo?.avatar ?: ""))
                                .transform(CircleCropTransform())
                                .into(binding.recommendQueryItem2.avatar)
                            val expose = mutableMapOf<String, Any?>(
                                "query_id" to question.id,
                                "query" to question.query,
                                "rank" to 0,
                                "function" to question.functionUS
                            )
                            StatsUtil.trackExpose(
                                "expose_home_recommend_query",
                                expose
                            )
                        }
                    }

                    override fun onError2(t: Throwable) {
                        ToastUtils2.showLongErrorToast(t)
                    }

                    override fun onComplete() = Unit
                }
            )
    }

    fun getCurrentTabName(): String {
        val size = fragments.size
        // Returns "" before configFragments has filled the list, or for an out-of-range page.
        if (binding.viewPager.currentItem < 0 || binding.viewPager.currentItem >= size) {
            return ""
        }
        val fragment = fragments[binding.viewPager.currentItem]
        if (fragment is FragmentHotList) {
            return "foryou"
        }
        if (fragment is FragmentNewsHub) {
            return "newshub"
        }
        if (fragment is FragmentMovieList) {
            return "movietrailers"
        }
        return ""
    }

    fun refreshTabs() {
        // Same as updateTabMediator: every tab view is rebuilt, so labels and arrows reflect the
        // current state.
        updateTabMediator()
    }

    fun updateTabMediator() {
        // The app bar can report its first offset before configFragments has set the pager's adapter.
        if (binding.viewPager.adapter == null) return
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.also { it.attach() }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        AppLogger.logInfo("TabLayoutMediator  position=$position")
        // A fresh title view is inflated for each tab, so state from earlier tabs is not reused.
        val textView = LayoutInflater.from(binding.tabLayout.context)
            .inflate(R.layout.home_tab_item, tab.view, false) as TextView
        textView.text = tabTitles[position]
        tab.customView = textView
        tab.isSelected
        // Only the movie tab gets the country arrow, the label and its own click handling.
        if (position >= 0 && position < fragments.size && fragments[position] is FragmentMovieList) {
            tabNameView = WeakReference(textView)
            tabNameView?.get()?.let { nameView ->
                // 全屏且有国家列表时显示下拉箭头
                val arrow = if (isFullPage && !FragmentMovieList.countryList.isNullOrEmpty()) {
                    getDrawable(R.drawable.arrow_down)
                } else {
                    null
                }
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null)
            }
            textView.compoundDrawablePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ).toInt()
            val countryName = FragmentMovieList.countryName
            // The country is added to the label by direction. With "Japan", LTR shows the
            // movie_trailers string, two spaces, then "Japan", and RTL shows "Japan", one space,
            // then the string.
            if (!countryName.isNullOrEmpty()) {
                if (ScreenUtils.isRtl()) {
                    textView.text = "${FragmentMovieList.countryName} ${getString(R.string.movie_trailers)}"
                } else {
                    textView.text = "${getString(R.string.movie_trailers)}  ${FragmentMovieList.countryName}"
                }
            }
            textView.setSafeClickListener {
                // The arrow (full page, countries known) marks the picker: a tap on the shown movie tab opens it.
                if (binding.viewPager.currentItem == position && isFullPage && !FragmentMovieList.countryList.isNullOrEmpty()) {
                    showCountryPicker(fragments[position] as FragmentMovieList)
                    return@setSafeClickListener
                }
                // The tap switches pages like a tab click and marks it as a click for
                // onPageSelected's report.
                tabClicked = true
                binding.viewPager.currentItem = position
            }
        }
    }

    /** Country list of the movie tab; a choice reloads the trailers for that country. */
    private fun showCountryPicker(fragment: FragmentMovieList) {
        // Each name joins the emoji and the country and is trimmed. A null emoji with "France"
        // gives "France". The selected index is -1 when the current countryName is not in the
        // list. A pick stores the country and emoji in FragmentMovieList's shared fields and
        // reloads that fragment's movies.
        val countries = FragmentMovieList.countriesWithGlobal()
        val names = countries.map { "${it.emojiAdr ?: ""} ${it.country ?: ""}".trim() }
        val selected = countries.indexOfFirst { it.country == FragmentMovieList.countryName }
        ListSelectPopupWindow(this, names, selected, object : ListSelectPopupWindow.OnItemSelectListener {
            override fun onItemSelected(index: Int) {
                FragmentMovieList.countryName = countries[index].country
                FragmentMovieList.countryEmoji = countries[index].emojiAdr
                fragment.loadMovies()
            }
        }).showAsDropDown(binding.tabLayoutBar)
    }

    override fun getScreenUrl(): String = "beago://home"

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // A new object is built on each call, carrying only PageName.
        val properties = JSONObject()
        properties.put("PageName", "home")
        return properties
    }
}
