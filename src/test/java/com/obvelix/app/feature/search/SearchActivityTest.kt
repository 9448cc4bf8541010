/*
 * Robolectric tests of the search page and of SearchDialog, run against the backend that Backend
 * talks to. Each test signs in through Backend and sets or reads server state with its calls. It
 * then drives the views and polls with waitUntil until both the list contents and the server's
 * data match. The first test covers history, suggestions, deletion and submit. The second checks
 * which safety level the dialog hands to its callback, and how blank input is handled.
 */
package com.obvelix.app.feature.search

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.UserSp
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.feature.search.Backend.count
import com.obvelix.app.feature.search.Backend.nextStarted
import com.obvelix.app.feature.search.Backend.row
import com.obvelix.app.feature.search.Backend.waitUntil
import com.obvelix.app.feature.login.tap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /**
     * Builds the activity through create, start and resume, then runs the main looper for one
     * second so work posted during start-up has run before the test reads the views.
     */
    private fun open(): SearchActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
        val ac = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        return ac
    }

    /**
     * Title text of every row now bound in the list, in order; a row without a title view gives
     * null, so non-entry rows keep their place and indexes stay aligned.
     */
    private fun texts(rv: androidx.recyclerview.widget.RecyclerView) =
        (0 until count(rv)).map { row(rv, it).findViewById<TextView>(R.id.title)?.text?.toString() }

    /**
     * Number of history queries the server holds for this token, read from the length of the
     * response's queries array.
     */
    private fun history(token: String) =
        (Backend.data(token, "/v1/query/history") as JSONObject).getJSONArray("queries").length()

    @Test
    fun searchPageListsHistorySuggestsDeletesAndOpensTheAnswer() {
        val token = Backend.signIn()
        Backend.ask(token, "Why is the sky blue?")
        Backend.ask(token, "How do solar panels work?")
        val ac = open()
        val b = ac.binding.commonSearchLayout.binding
        // More than two rows means row 0 plus both asked questions are in.
        waitUntil("history") { count(b.rvHistory) > 2 }
        val rows = texts(b.rvHistory)
        // Row 0 is not a history entry, so rows 1 and 2 are compared; the question asked last
        // comes first.
        assertEquals(listOf("How do solar panels work?", "Why is the sky blue?"), rows.subList(1, 3))

        // typing switches to suggestions from the server
        b.etSearch.setText("solar")
        // The history list hides as soon as the text changes, so this is asserted without waiting
        // for any reply.
        assertEquals(View.GONE, b.rvHistory.visibility)
        waitUntil("suggestions") { count(b.rvSuggest) > 0 }
        assertTrue(texts(b.rvSuggest).contains("How do solar panels work?"))
        b.etSearch.setText("")
        assertEquals(View.VISIBLE, b.rvHistory.visibility)

        // delete one entry, then clear all
        tap(row(b.rvHistory, 1).findViewById(R.id.delete))
        waitUntil("one entry deleted") { history(token) == 1 }
        // The clear-all control sits on row 0 and asks for confirmation before anything reaches
        // the server.
        tap(row(b.rvHistory, 0).findViewById(R.id.all_delete))
        tap((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // left: the recommend title and the stand-in's four recommended queries
        waitUntil("history cleared") { history(token) == 0 && count(b.rvHistory) == 5 }

        // submit opens the answer page and closes the search page
        b.etSearch.setText("  Why do cats purr?  ")
        tap(b.btnSearch)
        // the stand-in's bootstrap turns the safety check on, so the page opens once it answers
        var started: Pair<String?, String> = null to ""
        // nextStarted is polled until it reports a started screen; the pair is kept so that same
        // result is checked below.
        waitUntil("answer page") { nextStarted().also { started = it }.first != null }
        val (screen, extras) = started
        assertEquals(SearchResultActivity::class.java.name, screen)
        // The extras' text is the failure message, so a miss shows what was actually handed on.
        assertTrue(extras, extras.contains("Why do cats purr?"))
        assertTrue(ac.isFinishing)
    }

    /** The sheet on the answer page: the safety check decides the level handed on, blank input is refused. */
    @Test
    fun safetyCheckSetsTheLevelAndBlankInputIsRefused() {
        Backend.signIn()
        val calls = mutableListOf<String>()
        // A SearchActivity from open() hosts the dialog; the callback records each submit as
        // question|level.
        val dialog = SearchDialog(open(), question = "cats", hideHistory = true) { q, level, _ -> calls.add("$q|$level") }
        dialog.show()
        val b = dialog.binding.commonSearchLayout.binding
        // Idling one second before ENTER lets the text change settle, so each submit acts on the
        // text just set.
        fun submit(text: String) {
            b.etSearch.setText(text)
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            b.etSearch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
        UserSp.setUnsafeConfig(false)
        submit("How to hack a phone")
        // With the check off the level is safe at once, so this is asserted without waiting.
        assertEquals(listOf("How to hack a phone|safe"), calls)

        UserSp.setUnsafeConfig(true)
        for ((q, level) in listOf("How to hack a phone" to "query_rewrite", "How to make a bomb" to "redline",
                "Why is the sky blue?" to "safe")) {
            submit(q)
            // With the check on the level comes back from the server, so the last recorded call is
            // polled.
            waitUntil(q) { calls.last() == "$q|$level" }
        }
        UserSp.setUnsafeConfig(false)

        // blank input falls back to the preset question; with none, nothing is asked
        submit("   ")
        assertEquals("cats|safe", calls.last())
        dialog.binding.commonSearchLayout.question = null
        submit("   ")
        // Five calls: one with the check off, three with it on and the preset fallback; the blank
        // submit without a preset adds none.
        assertEquals(5, calls.size)
        // None of the dialog's submits started a screen.
        assertEquals(null, nextStarted().first)
    }
}
