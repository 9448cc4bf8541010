/*
 * Robolectric tests drive the home screen and the screens it opens against the server that
 * StandInServer.start() launches once per class, under Robolectric's native graphics mode. Most
 * tests build MainActivity through home(), which waits for the tabs, the featured question and the
 * end of loading, then moves the clock past the double-click window. Taps go through tap().
 * started() and waitFor() poll the main looper until the next screen's intent or a view state
 * appears. Several tests then build that next screen from the captured intent and check what it
 * loads. The adapter tests bind rows directly, with no home screen.
 */
package com.obvelix.app

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.core.view.children
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.UserSp
import cn.thinkingdata.analytics.TDAnalytics
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.feature.home.FragmentHotList
import com.obvelix.app.feature.home.FullScreenVideoActivity
import com.obvelix.app.feature.home.MovieListAdapter
import com.obvelix.app.feature.search.SearchDialog
import com.obvelix.app.net.bean.MovieItem
import com.obvelix.app.net.bean.NewsItem
import com.obvelix.app.net.bean.PostData
import com.obvelix.app.feature.news.TopStoryAdapter
import com.obvelix.app.util.VideoUtil
import com.obvelix.app.view.IntroductionDialog
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.feature.login.tap
import com.obvelix.app.net.ApiConfig
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Start and home jobs against the backend stand-in; own sandbox (native graphics). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()
    }

    /**
     * Polls until [what] returns non-null and returns that value. Each round advances the main
     * looper's clock by 100 ms, so the app's delayed posts fire, then sleeps 50 ms of real time so
     * background threads can deliver. The 20 s limit is wall-clock time and is checked only after
     * an attempt, so at least one attempt always runs before "timed out".
     */
    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    /** The next screen of [type] the activity starts, past the notification permission request the home screen starts too. */
    private fun started(activity: MainActivity, type: String): Intent =
        waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == type } }

    /**
     * Builds MainActivity, from [intent] if one is given, and returns it once a person could tap:
     * a tab exists, the featured question has text and no loading dialog is showing. The
     * one-second idle comes last, so the first tap in a test is already past the 500 ms window.
     */
    private fun home(intent: Intent? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { activity.binding.tabLayout.tabCount.takeIf { it > 0 } }
        waitFor { activity.binding.recommendQueryItem2.query.text.takeIf { it.isNotEmpty() } }
        // A person taps once the loading spinner has gone.
        waitFor { activity.takeIf { it.loadingDialog?.isShowing != true } }
        // Clicks within 500 ms of boot time count as double clicks (setSafeClickListener); the test clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun startLogsInAsGuestAndFillsHome() {
        val activity = home()
        // The !! fails the test if start-up stored no guest token, meaning the guest login did not
        // happen.
        assertTrue(UserSp.guestToken!!.isNotEmpty())
        // The stand-in serves its recommended questions in turn, one as the featured question.
        val served = listOf("Why is the sky blue?", "How do solar panels work?", "How to brew green tea", "What happens in the weekend storm?")
        assertTrue(activity.binding.recommendQueryItem2.query.text.toString() in served)
        // Three tabs: For you, News hub and the movie tab, whose titles
        // homeConfigPicksTabsBannerAndLanguageChip checks.
        assertEquals(3, activity.binding.tabLayout.tabCount)
    }

    @Test
    fun featuredQuestionOpensAnswerPage() {
        val activity = home()
        val question = activity.binding.recommendQueryItem2.query.text.toString()
        tap(activity.binding.recommendQueryItem2.container)
        val next = started(activity, SearchResultActivity::class.java.name)
        // The key of the answer page's extra is not fixed here; any extra equal to the question
        // text passes.
        assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == question })
    }

    @Test
    fun homeConfigPicksTabsBannerAndLanguageChip() {
        val activity = home()
        // Each tab carries a custom TextView, so the titles are read from that view and not from
        // the tab's own text.
        val titles = (0 until activity.binding.tabLayout.tabCount).map { activity.binding.tabLayout.getTabAt(it)!!.customView.let { v -> (v as android.widget.TextView).text.toString() } }
        assertEquals(listOf("For you", "News hub"), titles.take(2))
        // The movie tab also names the trailer country.
        assertTrue(titles[2].startsWith("Movie trailers"))
        // The language switch stays hidden while the channel banner shows, as the home config from
        // the server sets them.
        assertEquals(View.GONE, activity.binding.switchLanguage.visibility)
        assertEquals(View.VISIBLE, activity.binding.channelLayout.visibility)
    }

    @Test
    fun channelBannerOpensTheChannelWhichCanBeClosed() {
        val home = home()
        tap(home.binding.channelLayout)
        val intent = started(home, ChannelListActivity::class.java.name)
        // The !! fails if the banner's intent carries no channel id.
        val id = intent.getStringExtra(ChannelListActivity.EXTRA_CHANNEL_ID)!!
        val page = Robolectric.buildActivity(ChannelListActivity::class.java, intent).setup().get()
        // The channel page's content root is a ViewGroup whose children are, by index, the close
        // control (0), then name, description and head tips (1 to 3), and "Read now" (4). Both
        // channel tests rely on this order.
        val box = page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        val text = { i: Int -> (box.getChildAt(i) as android.widget.TextView).text.toString() }
        // The text at index 1 fills only once the channel detail has loaded.
        waitFor { text(1).takeIf { it.isNotEmpty() } }
        val token = ApiConfig.preferredHost
        // Backend.data fetches the same detail the page shows, so the three texts are compared
        // with the server's own fields rather than with fixed strings.
        val channel = Backend.data(token, "/v1/channel/detail?channelId=$id") as JSONObject
        assertEquals(listOf("name", "description", "headTips").map { channel.getString(it) }, (1..3).map(text))
        assertEquals(View.VISIBLE, box.getChildAt(0).visibility)
        // Advances the clock 600 ms before the close tap. That is longer than the 500 ms in which
        // setSafeClickListener counts a second click as a double click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        tap(box.getChildAt(0))
        // waitFor needs a non-null value, so takeIf turns "not finishing yet" into null and the
        // wait ends once the close tap finishes the page.
        waitFor { page.isFinishing.takeIf { it } }
        // The stand-in keeps the closed channel off this user's home banner.
        val banner = (Backend.data(token, "/v1/home/config") as JSONObject).getJSONObject("channels").optJSONObject("home")
        // Passes when the home config has no banner at all, or when its banner shows a different
        // channel.
        assertTrue(banner == null || banner.getJSONObject("channel").getString("id") != id)
    }

    @Test
    fun channelReadNowShowsTheChannelsAnswer() {
        val home = home()
        tap(home.binding.channelLayout)
        val page = Robolectric.buildActivity(ChannelListActivity::class.java, started(home, ChannelListActivity::class.java.name)).setup().get()
        val box = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // "Read now" asks the channel's chat with no question: the stand-in answers from the channel's own posts.
        tap(box.getChildAt(4))
        // The first intent the channel page starts, whatever its target, is used to build the
        // answer page.
        val answer = Robolectric.buildActivity(SearchResultActivity::class.java, waitFor { shadowOf(page).nextStartedActivity }).setup().get()
        // The wait ends once the first row's content view holds visible, non-blank text, meaning
        // the answer has rendered.
        waitFor { answer.binding.recycleList.getChildAt(0)?.takeIf { r -> views(r.findViewById(R.id.content)).any { it is TextView && it.isShown && it.text.isNotBlank() } } }
    }

    @Test
    fun homeNavIconOpensItsLink() {
        val home = home()
        // waitFor returns the icon only once isShown is true, so the tap lands on a visible view.
        tap(waitFor { home.binding.homeNavTop.takeIf { it.isShown } })
        // The icon's link must open the channel page for the channel id c2.
        assertEquals("c2", started(home, ChannelListActivity::class.java.name).getStringExtra(ChannelListActivity.EXTRA_CHANNEL_ID))
    }

    @Test
    fun forYouListLoadsAndOpensAnItem() {
        val activity = home()
        // Both the item count and the laid-out child count must be above zero, so getChildAt(0)
        // below returns a real row.
        val list = waitFor {
            (activity.fragments.first() as FragmentHotList).view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
        }
        tap(list.getChildAt(0))
        started(activity, SearchResultActivity::class.java.name)
    }

    @Test
    fun pullingForYouDownFromItsTopInFullPageReloadsIt() {
        val activity = home()
        val page = activity.fragments.first() as FragmentHotList
        waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 0 } }
        // Collapsing the app bar without animation puts home into full page, and the pull gesture
        // is tried only there.
        activity.binding.appBarLayout.setExpanded(false, false)
        waitFor { activity.isFullPage.takeIf { it } }
        val pull = page.requireView().findViewById<View>(R.id.pull_view)
        // Counts hot-list requests in the server's log file. A reload then shows up as a higher
        // count, whatever the list displays.
        val hotLists = { java.io.File("target/api-server/server.log").readLines().count { it.endsWith("/v1/rec/hotlist") } }
        val before = hotLists()
        // A finger drags the list's top 200 dp down and lets go: the header opens past its refresh height.
        val x = pull.width / 2f
        // step is 20 dp in pixels. The finger goes down at 1 step and moves to 2 through 11 steps,
        // so it travels 200 dp in all; at density 2 that is 40 px to 440 px.
        val step = 20 * activity.resources.displayMetrics.density
        // Event times start at the current uptime and advance 16 ms per move, with the release at
        // +200 ms.
        val t = android.os.SystemClock.uptimeMillis()
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, step, 0))
        for (i in 1..10) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16L * i, android.view.MotionEvent.ACTION_MOVE, x, step * (i + 1), 0))
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, step * 11, 0))
        // Only a new hot-list request after the release proves that the pull caused a reload.
        waitFor { hotLists().takeIf { it > before } }
    }

    @Test
    fun newsHubTopStoriesOpenTheirPage() {
        val activity = home()
        // setCurrentItem(1, false) selects the News hub page with no scroll animation.
        activity.binding.viewPager.setCurrentItem(1, false)
        val title = waitFor {
            (activity.fragments[1] as com.obvelix.app.feature.home.FragmentNewsHub).view
                ?.findViewById<android.widget.TextView>(R.id.topStory)?.takeIf { it.text.isNotEmpty() }
        }
        assertEquals("Top stories", title.text.toString())
        // Pinned full page, the "saved" card leads the list with the stand-in's counts.
        activity.binding.appBarLayout.setExpanded(false, false)
        // waitFor returns the saved card only once it is shown, which follows the app bar
        // collapsing.
        val saved = waitFor { title.rootView.findViewById<android.widget.TextView>(R.id.savedMoney)?.takeIf { it.isShown } }
        assertEquals("$1.50", saved.text.toString())
        assertTrue(saved.rootView.findViewById<android.widget.TextView>(R.id.content).text.startsWith("Now available: 1 key stories curated from 3"))
        tap(title)
        started(activity, "com.obvelix.app.feature.news.TopStoryActivity")
    }

    @Test
    fun aRecycledTopStoryCardWithoutACoverColourGetsTheLayoutColourBack() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The first story has a cover colour and the second has none, so binding them in that
        // order into one holder repeats what recycling does.
        val stories = mutableListOf(NewsItem(PostData(coverColor = "4A90E2")), NewsItem(PostData()))
        val adapter = TopStoryAdapter(stories, false, mutableListOf(), mutableSetOf())
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // The second bind must undo the first: the bottom area goes back to the layout colour CT2
        // and the gradient background is removed.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(app.getColor(R.color.CT2), (holder.itemView.findViewById<View>(R.id.bottomArea).background as ColorDrawable).color)
        assertNull(holder.itemView.findViewById<View>(R.id.gradient).background)
    }

    @Test
    fun newsHubItemOpensItsAnswerPage() {
        val activity = home()
        activity.binding.viewPager.setCurrentItem(1, false)
        val list = waitFor { (activity.fragments[1] as com.obvelix.app.feature.home.FragmentNewsHub).view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // Rows carry their NewsItem in the item_data tag. The first row whose item has a post is
        // tapped, and rows without a post are skipped.
        val item = waitFor { list.children.firstOrNull { (it.getTag(R.id.item_data) as? com.obvelix.app.net.bean.NewsItem)?.post != null } }
        tap(item)
        val intent = started(activity, SearchResultActivity::class.java.name)
        // The news hub row has its own layout; the page binds it without a crash and shows the story.
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
        // results[0] is the page's first answer; its title is compared with the row once the row
        // renders.
        val data = page.viewModel.results[0]
        val row = waitFor { page.binding.recycleList.getChildAt(0)?.takeIf { r -> views(r.findViewById(R.id.content)).any { it is TextView && it.isShown && it.text.isNotBlank() } } }
        assertEquals(data.postData.titleDisplay, row.findViewById<TextView>(R.id.title).text.toString())
        // The row's overview view must be visible for the news hub layout.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.overview).visibility)
    }

    @Test
    fun movieTrailersPlayOpenFullScreenAndAskMore() {
        val activity = home()
        activity.binding.viewPager.setCurrentItem(2, false)
        val pager = waitFor { activity.fragments[2].view?.findViewById<ViewPager2>(R.id.viewpager)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // dataList[0] is the movie in the pager's first page.
        val movie = (pager.adapter as MovieListAdapter).dataList[0]
        // The first child of ViewPager2 is its inner RecyclerView, and the holder at adapter
        // position 0 gives the first page's row.
        val row = waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals(movie.name, row.findViewById<TextView>(R.id.name).text.toString())
        // Full page (the trailers play only there, under the title bar), then play binds the shared player to the
        // row and starts the item's video.
        activity.binding.appBarLayout.setExpanded(false, false)
        tap(row.findViewById<View>(R.id.playIcon))
        // single() requires exactly one PlayerView in the row's player container after the play
        // tap.
        val playerView = row.findViewById<ViewGroup>(R.id.player_container).children.filterIsInstance<PlayerView>().single()
        // VideoUtil holds one shared ExoPlayer. The === check shows the row's view uses that
        // instance, and playWhenReady shows playback was asked for.
        val player = VideoUtil.exoPlayer!!
        assertTrue(playerView.player === player && player.playWhenReady)
        // The media item's URI must equal the movie's coverVideo string exactly.
        assertEquals(movie.coverVideo, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The fullscreen button is found by resource name through getIdentifier rather than
        // through an R field.
        tap(playerView.findViewById(activity.resources.getIdentifier("my_exo_fullscreen", "id", activity.packageName)))
        // The intent is kept, and the full-screen activity is built from it at the end of the
        // test.
        val full = started(activity, FullScreenVideoActivity::class.java.name)
        // The description opens the introduction; a related post opens the answer page.
        tap(row.findViewById<View>(R.id.description))
        val introduction = ShadowDialog.getLatestDialog()
        assertTrue(introduction is IntroductionDialog)
        // Back closes the introduction dialog, so the later taps reach the row.
        introduction.onBackPressed()
        tap(waitFor { row.findViewById<RecyclerView>(R.id.relate_list).getChildAt(0) })
        // The first related post opens the answer page carrying that post's id.
        assertEquals(movie.postList!![0].id, started(activity, SearchResultActivity::class.java.name).getStringExtra(SearchResultActivity.EXTRA_POST_ID))
        // "Ask more" asks through the search sheet; the answer page gets the movie.
        tap(row.findViewById<View>(R.id.ask_more))
        val search = (ShadowDialog.getLatestDialog() as SearchDialog).binding.commonSearchLayout.binding
        // The search sheet opens with the movie name already filled in.
        assertEquals(movie.name, search.etSearch.text.toString())
        // A question naming nothing stored: only the movie's own endpoint answers it from the movie's posts.
        search.etSearch.setText("Why watch it?")
        tap(search.btnSearch)
        val ask = started(activity, SearchResultActivity::class.java.name)
        // The extras' string is the failure message, so a missing or wrong movie id shows what the
        // intent carried.
        assertEquals(ask.extras.toString(), movie.id, ask.getStringExtra(SearchResultActivity.EXTRA_MOVIE_ID))
        // Back on home, the back key closes the search sheet. In full page the movie tab's country arrow opens the
        // picker; a country reloads its trailers.
        ShadowDialog.getLatestDialog().onBackPressed()
        activity.binding.appBarLayout.setExpanded(false, false)
        // One second passes so that the tab tap falls outside the double-click window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(activity.binding.tabLayout.getTabAt(2)!!.customView as TextView)
        // The country picker is a popup window. Its list needs more than two rows so that the
        // third one (index 2) can be tapped; the next check expects that row to be GB.
        val list = waitFor { shadowOf(activity.application).latestPopupWindow?.contentView?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 2 } }
        tap(list.getChildAt(2))
        // The tab title ends with the chosen country code once the pick is applied.
        waitFor { (activity.binding.tabLayout.getTabAt(2)!!.customView as TextView).text.takeIf { it.endsWith("GB") } }
        // The stand-in lists one trailer for GB (two for US).
        waitFor { pager.adapter?.takeIf { it.itemCount == 1 } }
        // The screens started above (opened last: each becomes the current activity): full screen takes
        // over the shared player, and the answer page streams from the movie's endpoint.
        val screen = Robolectric.buildActivity(FullScreenVideoActivity::class.java, full).setup().get()
        assertEquals(movie.id, screen.movieItem!!.id)
        // The shared PlayerView moves into the full-screen activity's first content child.
        assertTrue(VideoUtil.playerView!!.parent === screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val answerScreen = Robolectric.buildActivity(SearchResultActivity::class.java, ask).setup()
        val answer = answerScreen.get()
        // The answer is done when the first result is READY and its content names the movie.
        waitFor { answer.viewModel.results.firstOrNull()?.takeIf { it.pageState == PageState.READY }?.postData?.content?.takeIf { movie.name!! in it } }
        // Closed here, so nothing the page still loads reaches the next test.
        answerScreen.pause().stop().destroy()
    }

    @Test
    fun expiredTrailerLinkShowsThePlayErrorInsteadOfPlay() {
        // A plain Activity is enough to give the row a parent context, because the adapter is
        // bound directly.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Signed links carry their end in seconds (Expires); this one ended long ago.
        val movie = MovieItem(id = "m0", name = "Old", description = "An old trailer.", coverVideo = "https://static.searchapp.example/video/old.mp4?Expires=1")
        val adapter = MovieListAdapter(mutableListOf(movie))
        // createViewHolder and bindViewHolder go through the adapter's own create and bind steps,
        // as a RecyclerView would.
        val holder = adapter.createViewHolder(android.widget.FrameLayout(activity), 0)
        adapter.bindViewHolder(holder, 0)
        // The bind alone decides on the expired link: the error layout shows and the play icon
        // hides, with no player involved.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.play_error_layout).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.playIcon).visibility)
    }

    @Test
    fun deepLinkOpensTheScreenItNames() {
        val activity = home(Intent(Intent.ACTION_VIEW, Uri.parse("beago://tagpost?tag=science")))
        // Three seconds of looper time give start-up room to handle the deep link before the
        // started screens are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = started(activity, "com.obvelix.app.feature.tags.TagPostListActivity")
        // The link's tag query parameter arrives as the intent's "tag" extra.
        assertEquals("science", next.getStringExtra("tag"))
    }

    @Test
    fun notificationPromptResultIsReported() {
        val activity = home()
        // home() has already asked for POST_NOTIFICATIONS during start-up; that latest request is
        // answered here.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains("android.permission.POST_NOTIFICATIONS"))
        // 0 is PackageManager.PERMISSION_GRANTED, so this answers as if the user allowed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        shadowOf(Looper.getMainLooper()).idle()
        // The newest event with this name is the one checked, and its allow property must be true
        // for a granted result.
        val event = TDAnalytics.getTrackedEvents().last { it.name == "push_permission_event" }
        assertEquals(true, event.properties.get("allow"))
    }
}
