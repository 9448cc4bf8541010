package com.obvelix.app.feature.my

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.UserSp
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.feature.login.LoginActivity
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.feature.search.Backend.count
import com.obvelix.app.feature.search.Backend.nextStarted
import com.obvelix.app.feature.search.Backend.row
import com.obvelix.app.feature.login.tap
import com.obvelix.app.feature.login.waitFor
import com.obvelix.app.util.AppDataManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    /**
     * AppDataManager.historyItems outlives a single test; emptying it first means the list starts
     * from what this test seeds, not from rows an earlier test loaded.
     */
    @Before
    fun clearCache() = AppDataManager.historyItems.clear()

    /** Titles of the server's chat contexts for this user, newest first. */
    private fun contexts(token: String): List<String> {
        // The server groups contexts by day, each day holding a chatContexts array; these are
        // flattened in the server's order. A limit of 100 is well above the three contexts the
        // first test seeds.
        val days = Backend.data(token, "/v1/chat/contexts?offset=0&limit=100") as JSONArray
        return (0 until days.length()).flatMap { d ->
            val l = days.getJSONObject(d).getJSONArray("chatContexts")
            (0 until l.length()).map { l.getJSONObject(it).getString("title") }
        }
    }

    private fun open(): Pair<HistoryActivity, RecyclerView> {
        val ac = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // Advancing the main looper by a second runs messages posted during setup, so the screen's
        // first load can begin; rows still arrive later, hence the waitFor calls after open.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return ac to ac.findViewById(R.id.recyclerView)
    }

    /**
     * Deletes on this screen ask for confirmation first; this taps the positive button of the
     * newest AlertDialog.
     */
    private fun confirm() =
        tap((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

    @Test
    fun historyListsConversationsDeletesThemAndOpensOne() {
        val token = Backend.signIn()
        // Asked in this order, the questions appear reversed in the list, newest first.
        for (q in listOf("Why is the sky blue?", "How do solar panels work?", "Is coffee healthy?")) Backend.ask(token, q)
        val (ac, rv) = open()
        waitFor("history") { count(rv) == 3 }
        val titles = { (0 until count(rv)).map { row(rv, it).findViewById<TextView>(R.id.title).text.toString() } }
        assertEquals(listOf("Is coffee healthy?", "How do solar panels work?", "Why is the sky blue?"), titles())

        // Row 1 is "How do solar panels work?"; once confirmed, the list and the server keep only
        // the other two, in the same order.
        tap(row(rv, 1).findViewById(R.id.delete))
        confirm()
        waitFor("one deleted") { count(rv) == 2 }
        assertEquals(listOf("Is coffee healthy?", "Why is the sky blue?"), contexts(token))

        // After the delete, row 1 is "Why is the sky blue?"; tapping it starts
        // SearchResultActivity with that question somewhere in its extras.
        tap(row(rv, 1))
        val (screen, extras) = nextStarted()
        assertEquals(SearchResultActivity::class.java.name, screen)
        assertTrue(extras, extras.contains("Why is the sky blue?"))

        // Deleting all empties the server's contexts and the list, which shows emptyLayout
        // instead.
        tap(ac.findViewById(R.id.delete_all))
        confirm()
        waitFor("all deleted") { ac.findViewById<View>(R.id.emptyLayout).visibility == View.VISIBLE }
        assertEquals(0, count(rv))
        assertEquals(listOf<String>(), contexts(token))
    }

    @Test
    fun withoutSignInTheLoginScreenComesFirst() {
        Backend.signIn()
        UserSp.setUserToken(null)
        open()
        assertEquals(LoginActivity::class.java.name, nextStarted().first)
    }

    /** Pages of 20 follow each other by offset until an empty page ends loading. */
    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val token = Backend.signIn()
        // Every seeded context refers to the first post under the news tag; 25 of them are more
        // than one page of 20.
        val post = JSONObject(Backend.call("GET", "/v1/tag/posts?tag=news", token)).getJSONObject("data")
            .getJSONArray("posts").getJSONObject(0).getString("id")
        repeat(25) { Backend.call("POST", "/v1/chat/contexts", token, JSONObject().put("postIds", JSONArray().put(post))) }
        val (_, rv) = open()
        // Scrolling to the end of the first page makes the list request the next one at offset 20,
        // which holds the remaining 5, so the count settles at 25. A set of 25 distinct ids shows
        // that the pages neither overlap nor repeat.
        waitFor("first page") { count(rv) == 20 }
        rv.scrollToPosition(20)
        row(rv, 20)
        waitFor("second page") { count(rv) == 25 }
        val ids = AppDataManager.historyItems.map { it.id }
        assertEquals(25, ids.toSet().size)
    }
}
