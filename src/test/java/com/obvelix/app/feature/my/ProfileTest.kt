package com.obvelix.app.feature.my

import android.app.AlertDialog
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.ContextHolder
import app.util.UserSp
import com.google.android.material.tabs.TabLayout
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.StandInServer
import com.obvelix.app.feature.login.holdContext
import com.obvelix.app.feature.login.tap
import com.obvelix.app.feature.login.waitFor
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.feature.search.Backend.count
import com.obvelix.app.feature.search.Backend.row
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.util.AppUtil
import com.obvelix.app.view.SubscribeButton
import com.syravia.coroutine.ZFlow
import device.id.DeviceIdManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * The signed-in account's user token, set in setUp; every direct seeding or reading call in a
     * test uses it.
     */
    private lateinit var token: String

    /** Runs one of the app's requests to its end and hands back its result. */
    private fun <T> await(flow: ZFlow<T>): T? {
        // The callback flips done, and waitFor idles the main looper between checks so a result
        // delivered there can arrive. If none arrives before waitFor's limit, the test fails with
        // a timeout.
        var done = false
        var result: T? = null
        flow.subscribe(null, object : ZFlow.ResultCallback<T> {
            override fun onSuccess(value: T?) { result = value; done = true }
            // An error is rethrown from the callback rather than turned into a null result.
            override fun onError2(throwable: Throwable) = throw throwable
        })
        waitFor("request") { done }
        return result
    }

    @Before
    fun setUp() {
        StandInServer.start()
        holdContext()
        // A fresh account through the app's own device login (of a new device), stored as a signed-in user.
        DeviceIdManager.getInstance().setDeviceId(ContextHolder.context, "profile-${System.nanoTime()}")
        AppUtil.onUserLoginSuccess(await(ApiRepository.loginWithDevice())!!)
        token = UserSp.userToken!!
    }

    /** Asks a question (the answer becomes the user's own post) and publishes that post; returns its id. */
    private fun publishAnswer(question: String): String {
        Backend.ask(token, question)
        // The first context of the first day is the one just asked, given that contexts come
        // newest first; its first postIds entry is the answer post.
        val days = Backend.data(token, "/v1/chat/contexts?offset=0&limit=20") as JSONArray
        val id = days.getJSONObject(0).getJSONArray("chatContexts").getJSONObject(0).getJSONArray("postIds").getString(0)
        Backend.call("POST", "/v1/posts", token, JSONObject().put("id", id))
        return id
    }

    /** The list of the newest fragment of this type on screen, once it has [n] rows. */
    private fun list(screen: FragmentActivity, type: Class<out Fragment>, n: Int): RecyclerView {
        // The fragment is looked up again on every round because ViewPager2 may create it only
        // after a page change. lastOrNull takes the newest one when several of the type exist.
        var rv: RecyclerView? = null
        waitFor("${type.simpleName} with $n rows") {
            rv = screen.supportFragmentManager.fragments.lastOrNull { type.isInstance(it) }?.view?.findViewById(R.id.recyclerView)
            // Comparing with true turns a missing fragment or list into false, so waiting goes on
            // instead of failing.
            rv?.let { count(it) == n } == true
        }
        return rv!!
    }

    @Test
    fun profileShowsStatisticsNameAndTheThreeTabs() {
        val mine = publishAnswer("Why is the sky blue?")
        // Another user reads the post: one view, one person helped.
        val other = JSONObject(Backend.call("POST", "/v2/user/login", null,
            JSONObject().put("authType", "DEVICE").put("deviceToken", "other-${System.nanoTime()}"))).getJSONObject("data").getString("token")
        Backend.call("GET", "/v1/posts/$mine", other)
        // A favourite and a subscription to channel c1 give the favourites and subscriptions tabs
        // one row each.
        await(ApiRepository.favoritePost("50000000000000001", "How do solar panels work?", null))
        await(ApiRepository.subscribeChannel("c1"))
        // The name is read from the server so the screen is compared with it, not with a fixed
        // value.
        val name = (Backend.data(token, "/v1/user/info?id=0") as JSONObject).getJSONObject("user").getString("name")

        val screen = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val text = { id: Int -> screen.findViewById<TextView>(id).text.toString() }
        waitFor("statistics") { text(R.id.viewed_count) == "1" }
        assertEquals("0", text(R.id.liked_count))
        assertEquals(screen.getString(R.string.helped_people_tip, "1"), text(R.id.helped_people))
        waitFor("user info") { text(R.id.nikeName) == name }

        val posts = list(screen, FragmentPosts::class.java, 1)
        assertEquals("Why is the sky blue?", row(posts, 0).findViewById<TextView>(R.id.title).text.toString())
        val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
        // Moving the pager to pages 1 and 2 makes the subscriptions and favourites fragments,
        // which list then waits for.
        pager.currentItem = 1
        val channels = list(screen, FragmentSubscriptions::class.java, 1)
        assertEquals("City news", row(channels, 0).findViewById<TextView>(R.id.name).text.toString())
        pager.currentItem = 2
        val favourites = list(screen, FragmentFavorites::class.java, 1)
        assertEquals("How do solar panels work?", row(favourites, 0).findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun subscribedChannelOpensItsAnswerPageSubscribedAndIsUnsubscribedThere() {
        await(ApiRepository.subscribeChannel("c1"))
        val screen = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        // The loading dialog would lie in front and receive the tap, so the test waits for it to
        // close.
        waitFor("loaded") { screen.loadingDialog?.isShowing != true }
        tap(screen.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view)
        tap(row(list(screen, FragmentSubscriptions::class.java, 1), 0))
        // The row starts SearchResultActivity through the application context; the page is built
        // from that intent.
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(screen.application).nextStartedActivity).setup().get()
        // The channel header is the list's first child, and its button starts out showing the
        // subscribed text.
        waitFor("channel header") { page.binding.recycleList.childCount > 0 }
        val header = page.binding.recycleList.getChildAt(0)
        val button = header.findViewById<SubscribeButton>(R.id.channelBannerSubscribeBtn)
        assertEquals(page.getString(R.string.subscribed), button.centerText.text.toString())
        assertEquals("Ask about the city", header.findViewById<TextView>(R.id.channelDescription).text.toString())
        assertEquals("City news", page.binding.channelName.text.toString())
        // Tapping the subscribed button asks for confirmation; the wait then polls the server
        // until the user has no channels.
        tap(button)
        tap((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor("unsubscribed") { (Backend.data(token, "/v1/user/channels") as JSONArray).length() == 0 }
    }

    @Test
    fun ownPostIsDeletedThroughItsMorePopup() {
        publishAnswer("Why is the sky blue?")
        val screen = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val posts = list(screen, FragmentPosts::class.java, 1)
        // The row's more button opens a popup whose delete item leads to a confirmation. Once
        // confirmed, the row leaves the list and the server lists no posts for the user.
        tap(posts.getChildAt(0).findViewById(R.id.more))
        tap(shadowOf(screen.application).latestPopupWindow.contentView.findViewById(R.id.delete))
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor("the row removed") { count(posts) == 0 }
        assertEquals(0, (Backend.data(token, "/v1/posts") as JSONObject).getJSONArray("posts").length())
    }

    @Test
    fun nameIsSavedAndAnEmptyNameRefused() {
        val screen = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        waitFor("loaded") { screen.loadingDialog?.isShowing != true }
        tap(screen.findViewById<TextView>(R.id.nikeName))
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.nikeName_input)
        // Saving an empty name leaves the dialog open; a non-empty name closes it and is stored
        // locally, on the server and on screen.
        input.setText("")
        tap(dialog.findViewById<TextView>(R.id.save))
        assertTrue(dialog.isShowing)
        input.setText("Ada")
        tap(dialog.findViewById<TextView>(R.id.save))
        waitFor("saved") { !dialog.isShowing }
        assertEquals("Ada", UserSp.userNickname)
        assertEquals("Ada", (Backend.data(token, "/v1/user/info?id=0") as JSONObject).getJSONObject("user").getString("name"))
        waitFor("name shown") { screen.findViewById<TextView>(R.id.nikeName).text.toString() == "Ada" }
    }

    @Test
    fun searchMineShowsWhatMatchedWithTheServerCounts() {
        publishAnswer("Why is the sky blue?")
        publishAnswer("Is coffee healthy?")
        await(ApiRepository.favoritePost("50000000000000002", "Why is the sky blue?", null))
        // The expected counts come from the server's own filter answer, so the tab labels are
        // checked against it.
        val expected = Backend.data(token, "/v1/user/filter?keyword=sky") as JSONObject
        val screen = Robolectric.buildActivity(MySearchActivity::class.java).setup().get()
        val input = screen.findViewById<EditText>(R.id.search_input)
        input.setText("sky")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        val postCount = expected.getInt("postCount")
        waitFor("counts") { tabs.getTabAt(0)?.text == "${screen.getString(R.string.posts)} $postCount" }
        // The single favourite whose title contains the keyword gives the collects tab a count of
        // 1.
        assertEquals("${screen.getString(R.string.collects)} 1", tabs.getTabAt(1)?.text)
        val posts = list(screen, FragmentPosts::class.java, postCount)
        // Only membership is checked, not row order.
        val titles = (0 until postCount).map { row(posts, it).findViewById<TextView>(R.id.title).text.toString() }
        assertTrue(titles.toString(), "Why is the sky blue?" in titles)
    }
}
