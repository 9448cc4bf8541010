/*
 * Shows the user's profile screen: a collapsing header with nickname, avatar and statistics sits
 * above a three-page ViewPager2 of posts, subscriptions and favorites, linked to a TabLayout.
 * onCreate wires things in a fixed order: it reads and clamps the start tab, inflates the binding,
 * connects AppDataManager LiveData to the header, builds the adapter, attaches the tab mediator
 * and only then selects the start page. Swipe reports and tab-click reports share the
 * hasClickMenuButton flag, so a page change caused by a click is not reported a second time as a
 * swipe. A sticky EventBus event, or the companion pendingTabScroll flag, shows a red dot on the
 * subscriptions tab after a delayed positioning pass. Selecting that tab hides the dot and clears
 * the flag.
 */
package com.obvelix.app.feature.my

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.StatsUtil
import app.answer.SubscribeTabRedDotEvent
import app.util.AppLogger
import app.util.ScreenUtils
import app.util.UserSp
import app.util.setSafeClickListener
import cn.thinkingdata.analytics.ScreenAutoTracker
import com.bumptech.glide.Glide
import com.obvelix.app.R
import com.obvelix.app.databinding.ActivityMyBinding
import com.obvelix.app.feature.setting.SettingActivity
import com.obvelix.app.net.bean.Statistics
import com.obvelix.app.util.AppDataManager
import com.obvelix.app.util.TextFormatter
import com.obvelix.app.util.NightModeManager
import com.obvelix.app.util.ViewUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syravia.base.base_page.BaseActivity
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Supplies the screen URL and page properties that ScreenAutoTracker requires through getScreenUrl
 * and getTrackProperties.
 */
class MyActivity : BaseActivity(), ScreenAutoTracker {
    /**
     * Assigned in onCreate before any view access. Callbacks posted later, such as
     * alignTabIndicator, rely on it already being set.
     */
    private lateinit var binding: ActivityMyBinding

    // 个人主页里面的三个Fragment，帖子、订阅、收藏
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Created once in onCreate and given the prebuilt fragments list.
     */
    private lateinit var myAdapter: MyFragmentStateAdapter

    /**
     * Start page index taken from the intent. onCreate clamps it to 0..2 before it reaches
     * setCurrentItem.
     */
    private var tabIndex = 0

    // 点击 Tab 切换页面时置位，避免滑动曝光重复上报
    var hasClickMenuButton = false

    /**
     * Passes each possibly null count straight to TextFormatter.formatCountOrZero. helpedPeople
     * follows a separate rule: when either statistic or its helpedPeople is null, the text becomes
     * null and the view shows nothing. A value of 0 picks helped_people_tip_0, and any other
     * value, for example 12, is formatted into helped_people_tip.
     */
    private fun bindStatistics(statistic: Statistics?) {
        binding.likedCount.text = TextFormatter.formatCountOrZero(statistic?.likes)
        binding.collectedCount.text = TextFormatter.formatCountOrZero(statistic?.favorites)
        binding.viewedCount.text = TextFormatter.formatCountOrZero(statistic?.views)
        binding.helpedPeople.text = statistic?.let {  s ->
            return@let  s.helpedPeople?.let {
                if (it == 0) {
                    getString(R.string.helped_people_tip_0)
                } else {
                    getString(R.string.helped_people_tip, TextFormatter.formatCountOrZero(it))
                }
            }
        }
    }

    override fun getScreenUrl(): String {
        return "beago://profile-main"
    }

    /**
     * Builds a new JSONObject on each call, holding only the page name.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("PageName", "profile-main")
        return properties
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        // Draw to edge-to-edge
        enableEdgeToEdge(
            navigationBarStyle = statusBarStyle
        )
        // 设置状态栏的文字颜色
        setStatusAndNavigationBar(
            !NightModeManager.isDarkTheme(),
            !NightModeManager.isDarkTheme(),
            R.color.BGGrey,
            R.color.transparent
        )

        // A missing extra defaults to 0.
        intent?.let {
            tabIndex = it.getIntExtra(TAB_INDEX_EXTRA, 0)
        }
        // Only indexes 0..2 match the three fragments. Any other value, for example -1 or 5, falls
        // back to the posts page.
        if (tabIndex < 0 || tabIndex >= 3) {
            tabIndex = 0
        }

        // Must run before any binding access below, because binding is lateinit.
        binding = ActivityMyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setSafeClickListener {
            finish()
        }
        binding.settings.setSafeClickListener {
            SettingActivity.start(this)
        }

        // The observer ignores the emitted value and rereads the nickname from UserSp. Setting the
        // value to true on the next line makes it fire once the activity starts.
        AppDataManager.userLoadedLiveData.observe(this) {
            binding.nikeName.text = UserSp.instance.userNickname
        }
        AppDataManager.userLoadedLiveData.value = true
        binding.nikeName.setSafeClickListener {
            ChangeProfileDialog(this).show()
            StatsUtil.instance.trackClick("click_profile_change_name", null)
        }
        // Both the large and the small avatar receive the same default avatar, circle-cropped.
        // Setting the value to true below triggers this load on start.
        AppDataManager.loginStateLiveData.observe(this) { isLogin ->
            Glide.with(this)
                .load(ViewUtils.instance.resolveDefaultAvatar())
                .transform(CircleCropTransform())
                .into(binding.avatar)
            Glide.with(this)
                .load(ViewUtils.instance.resolveDefaultAvatar())
                .transform(CircleCropTransform())
                .into(binding.avatarSmall)
        }
        AppDataManager.loginStateLiveData.value = true
        binding.avatar.setSafeClickListener {
            ChangeProfileDialog(this).show()
            StatsUtil.instance.trackClick("click_profile_img", null)
        }
        binding.editProfile.setSafeClickListener {
            ChangeProfileDialog(this).show()
        }
        // 拉取统计数据
        AppDataManager.fetchStatistics()
        // Fills the header from any cached statistics straight away. The observer rebinds when
        // fetchStatistics publishes new data.
        bindStatistics(AppDataManager.statisticsLiveData.value)
        AppDataManager.statisticsLiveData.observe(this) {
            bindStatistics(it)
        }

        // 设置Fragment
        fragments.clear()
        // The insertion order fixes the page index (0 posts, 1 subscriptions, 2 favorites). The
        // titles array and the exposure keys depend on this order.
        fragments.add(FragmentPosts.newInstance())
        fragments.add(FragmentSubscriptions.newInstance())
        fragments.add(FragmentFavorites.newInstance())
        myAdapter = MyFragmentStateAdapter(
            supportFragmentManager,
            lifecycle,
            fragments   // 要展示的三个Fragment
        )
        binding.viewPager.adapter = myAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Local to this callback, so the first selection event is never reported as a swipe.
            private var first = true
            override fun onPageScrollStateChanged(state: Int) {
                AppLogger.logInfo("MyActivity switch onPageScrollStateChanged " + state)
            }

            override fun onPageSelected(position: Int) {
                AppLogger.logInfo("MyActivity switch onPageSelected $position")
                if (first) {
                    first = false
                } else {
                    // Set by a tab click that moves to another page. The click handler has already
                    // reported with clickpos menubtn, so the flag is consumed here and the swipe
                    // report is skipped.
                    if (hasClickMenuButton) {
                        hasClickMenuButton = false
                    } else {
                        // Any position other than 0 or 1 is reported as the favorites page.
                        val exposeKey = if (position == 0) {
                            "expose_profile_mypost"
                        } else if (position == 1) {
                            "expose_profile_subscribe"
                        } else {
                            "expose_profile_collects"
                        }
                        StatsUtil.instance.trackExpose(exposeKey, mutableMapOf("clickpos" to "swipe"))
                    }
                }
                // Clearing pendingTabScroll stops a later creation of this screen from showing the
                // dot again.
                if (position == 1) {
                    // 隐藏红点
                    binding.subscribeRedDot.visibility = View.GONE
                    pendingTabScroll = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

        // 设置TabLayout
        /**
         * 将 TabLayout 和 ViewPager2 进行关联，并自动处理 Tab 文本的设置，
         * 并返回一个 TabLayoutMediator 实例，
         * 表示 TabLayout 和 ViewPager2 已经关联成功,控制TabLayout的Tab的更新，以及和ViewPager2的Fragment的绑定
         */
        val titles = arrayOf(
            R.string.posts,
            R.string.subscriptions,
            R.string.collects,
        )
        // Tab views are created when attach runs. The index-based lookups that follow therefore
        // have to come after it.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(titles[position])
            val isSelected = tab.isSelected
        }.attach()
        // Reaches into TabLayout's child hierarchy: child 0 is taken as the tab container and its
        // children as the per-index tabs. The safe casts and the catch keep a different hierarchy
        // from crashing onCreate. Each handler sets hasClickMenuButton only when the tapped tab
        // differs from the current page. For example, tapping tab 1 while on page 0 sets it to
        // true, and tapping tab 0 while on page 0 leaves it false.
        try {
            val tabStrip = binding.tabLayout[0] as? ViewGroup
            tabStrip?.get(0)?.setSafeClickListener {
                AppLogger.logInfo("MyActivity switch tabLayout safeClickListener position=0")
                StatsUtil.instance.trackExpose("expose_profile_mypost", mutableMapOf("clickpos" to "menubtn"))
                hasClickMenuButton = binding.viewPager.currentItem != 0
            }
            tabStrip?.get(1)?.setSafeClickListener {
                AppLogger.logInfo("MyActivity switch tabLayout safeClickListener position=2")
                StatsUtil.instance.trackExpose("expose_profile_subscribe", mutableMapOf("clickpos" to "menubtn"))
                hasClickMenuButton = binding.viewPager.currentItem != 1
            }
            tabStrip?.get(2)?.setSafeClickListener {
                AppLogger.logInfo("MyActivity switch tabLayout safeClickListener position=1")
                StatsUtil.instance.trackExpose("expose_profile_collects", mutableMapOf("clickpos" to "menubtn"))
                hasClickMenuButton = binding.viewPager.currentItem != 2
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        // Lets a red-dot request made before this screen opened show the dot now.
        if (pendingTabScroll) {
            scheduleTabIndicatorAlign()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                AppLogger.logInfo("MyActivity switch tabLayout onTabSelected position=" + tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Jumps to the start page without animation, after the adapter, the mediator and the page
        // callback are all in place.
        binding.viewPager.setCurrentItem(tabIndex, false)

        // 拉取用户信息
        AppDataManager.fetchUserInfo()

        binding.appBarLayout.addOnOffsetChangedListener{ appBarLayout: AppBarLayout, verticalOffset: Int ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        }

        binding.search.setSafeClickListener {
            MySearchActivity.start(this)
            StatsUtil.instance.trackClick("click_personal_search", null)
        }

        EventBus.getDefault().register(this)
    }

    /**
     * maxVerticalOffset is the distance the bar can collapse. For example, an app bar 600 px tall
     * with a 150 px title bar gives 450. An offset of 0 (fully expanded) hides the small avatar
     * and -450 (fully collapsed) shows it. Offsets in between leave its visibility unchanged.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        AppLogger.logInfo("verticalOffset=$verticalOffset")
        val maxVerticalOffset = binding.appBarLayout.height - binding.titleBar.height
        AppLogger.logInfo("maxVerticalOffset=$maxVerticalOffset")
        if (verticalOffset == 0) {
            binding.avatarSmall.visibility = View.INVISIBLE
        } else if (verticalOffset == -maxVerticalOffset) {
            binding.avatarSmall.visibility = View.VISIBLE
        }
    }

    /**
     * Pairs with the register call at the end of onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered on register. The dot can therefore appear when the screen opens. This handler does
     * not remove the sticky event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onShowSubscribeTabRedDotEvent(event: SubscribeTabRedDotEvent) {
        scheduleTabIndicatorAlign()
    }

    /**
     * Waits 500 ms on BaseActivity's mainHandler so the tabs have been laid out. Until then
     * getLocationOnScreen and the tab width report zero.
     */
    private fun scheduleTabIndicatorAlign() {
        val delayTime: Long = 500 // 延迟执行时间，单位毫秒
        // 使用 Handler 延迟执行
        mainHandler.postDelayed({
            alignTabIndicator()
        }, delayTime)
    }

    /**
     * Shows the dot, then places it relative to tab 1 on screen, 20 dp in from that tab's trailing
     * edge. With density 3, deltaX is 60 px. In LTR, a tab at x=360 with width 360 gives
     * leftMargin 360+360-60 = 660. In RTL, rightMargin is the screen width minus the tab's left x
     * minus deltaX, so the dot sits near the tab's left edge.
     */
    private fun alignTabIndicator() {
        try {
            binding.subscribeRedDot.visibility = View.VISIBLE
            // TabLayout 的 Tab 容器
            val tabStrip = binding.tabLayout[0] as? ViewGroup
            // Tab 1
            val tabView = tabStrip?.get(1)
            tabView?.let {
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                val layoutParams = binding.subscribeRedDot.layoutParams as ViewGroup.MarginLayoutParams
                val deltaX = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
                ).toInt()
                if (ScreenUtils.isRtl()) {
                    layoutParams.rightMargin = ScreenUtils.screenWidth() - location[0] - deltaX
                } else {
                    layoutParams.leftMargin = it.width + location[0] - deltaX
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Returns the prebuilt fragment at each index instead of creating new ones. The page count
     * equals the list size, which is three.
     */
    @StabilityInferred(parameters = 0)
    class MyFragmentStateAdapter(
        fragmentManager: androidx.fragment.app.FragmentManager,
        lifecycle: androidx.lifecycle.Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    companion object {
        /**
         * Intent extra key that carries the start tab index.
         */
        const val TAB_INDEX_EXTRA = "tab_index"

        /**
         * Process-wide flag held in the companion and shared by every instance. When it is true
         * during onCreate, the red-dot placement is scheduled. Selecting the subscriptions page
         * clears it.
         */
        var pendingTabScroll = false

        /**
         * tabIndex defaults to the posts page, and out-of-range values are clamped in onCreate. No
         * intent flags are added, so ctx must be able to start an activity directly.
         */
        fun start(ctx: Context, tabIndex: Int = 0) {
            val intent = Intent(ctx, MyActivity::class.java)
            intent.putExtra(TAB_INDEX_EXTRA, tabIndex)
            ctx.startActivity(intent)
        }
    }
}
