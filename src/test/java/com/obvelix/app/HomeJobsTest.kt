package com.obvelix.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.util.UserSp
import cn.thinkingdata.analytics.TDAnalytics
import com.obvelix.app.feature.home.FragmentHotList
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.net.ApiConfig
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Start and home jobs (J1-J4, J19, J20) against the backend stand-in; own sandbox (native graphics). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()
    }

    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    private fun home(intent: Intent? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { activity.binding.tabLayout.tabCount.takeIf { it > 0 } }
        waitFor { activity.binding.recommendQueryItem2.query.text.takeIf { it.isNotEmpty() } }
        // Clicks within 500 ms of boot time count as double clicks (setSafeClickListener); the test clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun j1_startLogsInAsGuestAndFillsHome() {
        val activity = home()
        assertTrue(UserSp.guestToken!!.isNotEmpty())
        // The stand-in serves its recommended questions in turn, one as the featured question.
        val served = listOf("Why is the sky blue?", "How do solar panels work?", "How to brew green tea", "What happens in the weekend storm?")
        assertTrue(activity.binding.recommendQueryItem2.query.text.toString() in served)
        assertEquals(3, activity.binding.tabLayout.tabCount)
    }

    @Test
    fun j2_featuredQuestionOpensAnswerPage() {
        val activity = home()
        val question = activity.binding.recommendQueryItem2.query.text.toString()
        activity.binding.recommendQueryItem2.container.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, next.component!!.className)
        assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == question })
    }

    @Test
    fun j3_homeConfigPicksTabsBannerAndLanguageChip() {
        val activity = home()
        val titles = (0 until activity.binding.tabLayout.tabCount).map { activity.binding.tabLayout.getTabAt(it)!!.customView.let { v -> (v as android.widget.TextView).text.toString() } }
        assertEquals(listOf("For you", "News hub"), titles.take(2))
        // The movie tab also names the trailer country.
        assertTrue(titles[2].startsWith("Movie trailers"))
        assertEquals(View.GONE, activity.binding.switchLanguage.visibility)
        assertEquals(View.VISIBLE, activity.binding.channelLayout.visibility)
    }

    @Test
    fun j3_channelBannerOpensTheChannelWhichCanBeClosed() {
        val home = home()
        home.binding.channelLayout.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ChannelListActivity::class.java.name, intent.component!!.className)
        val id = intent.getStringExtra(ChannelListActivity.EXTRA_CHANNEL_ID)!!
        val page = Robolectric.buildActivity(ChannelListActivity::class.java, intent).setup().get()
        val box = page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        val text = { i: Int -> (box.getChildAt(i) as android.widget.TextView).text.toString() }
        waitFor { text(1).takeIf { it.isNotEmpty() } }
        val token = ApiConfig.preferredHost
        val channel = Backend.data(token, "/v1/channel/detail?channelId=$id") as JSONObject
        assertEquals(listOf("name", "description", "headTips").map { channel.getString(it) }, (1..3).map(text))
        assertEquals(View.VISIBLE, box.getChildAt(0).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        box.getChildAt(0).performClick()
        waitFor { page.isFinishing.takeIf { it } }
        // The stand-in keeps the closed channel off this user's home banner.
        val banner = (Backend.data(token, "/v1/home/config") as JSONObject).getJSONObject("channels").optJSONObject("home")
        assertTrue(banner == null || banner.getJSONObject("channel").getString("id") != id)
    }

    @Test
    fun j4_forYouListLoadsAndOpensAnItem() {
        val activity = home()
        val list = waitFor {
            (activity.fragments.first() as FragmentHotList).view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
        }
        list.getChildAt(0).performClick()
        assertEquals(SearchResultActivity::class.java.name, waitFor { shadowOf(activity).nextStartedActivity }.component!!.className)
    }

    @Test
    fun j5_newsHubTopStoriesOpenTheirPage() {
        val activity = home()
        activity.binding.viewPager.setCurrentItem(1, false)
        val title = waitFor {
            (activity.fragments[1] as com.obvelix.app.feature.home.FragmentNewsHub).view
                ?.findViewById<android.widget.TextView>(R.id.topStory)?.takeIf { it.text.isNotEmpty() }
        }
        assertEquals("Top stories", title.text.toString())
        title.performClick()
        assertEquals("com.obvelix.app.feature.news.TopStoryActivity", waitFor { shadowOf(activity).nextStartedActivity }.component!!.className)
    }

    @Test
    fun j19_deepLinkOpensTheScreenItNames() {
        val activity = home(Intent(Intent.ACTION_VIEW, Uri.parse("beago://tagpost?tag=science")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals("com.obvelix.app.feature.tags.TagPostListActivity", next.component!!.className)
        assertEquals("science", next.getStringExtra("tag"))
    }

    @Test
    fun j20_notificationPromptResultIsReported() {
        val activity = home()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains("android.permission.POST_NOTIFICATIONS"))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        shadowOf(Looper.getMainLooper()).idle()
        val event = TDAnalytics.getTrackedEvents().last { it.name == "push_permission_event" }
        assertEquals(true, event.properties.get("allow"))
    }
}
