/*
 * Robolectric tests of SearchResultActivity against the local server. They cover streamed answers,
 * stored posts opened by id, markdown and formula rendering, screen rotation, recommended rows, a
 * guest's like landing after email sign-in, and a refusal reopened from history. Top-level
 * helpers, also used elsewhere, open the page with a hook before start (openAnswerPage), poll the
 * main looper until a condition holds (waitUntil) and flatten a view tree (views). Each test first
 * signs in as a device guest, then reads results from the page's view model and text from the
 * rendered rows.
 */
package com.obvelix.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.ContextHolder
import app.util.UserSp
import com.obvelix.app.feature.login.LoginActivity
import com.obvelix.app.feature.login.LoginByEmailActivity
import com.obvelix.app.feature.login.emailCode
import com.obvelix.app.feature.login.tap
import com.obvelix.app.feature.my.HistoryActivity
import com.obvelix.app.util.AppDataManager
import io.noties.markwon.image.AsyncDrawableSpan
import com.obvelix.app.markdown.view.DotlineMarkdownView
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.feature.search_result.PayloadState
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.view.graphiccard.GraphicCardView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Opens the answer page for the intent's extras; [created] runs between create and start. */
fun openAnswerPage(intent: Intent, created: (SearchResultActivity) -> Unit = {}): SearchResultActivity {
    // setClass sets the component, so any intent, including one captured from another screen,
    // opens this page.
    intent.setClass(ApplicationProvider.getApplicationContext(), SearchResultActivity::class.java)
    val controller = Robolectric.buildActivity(SearchResultActivity::class.java, intent).create()
    // The hook runs after create but before start, so anything it registers is in place for the
    // page's first loads.
    created(controller.get())
    return controller.start().postCreate(null).resume().visible().get()
}

/** Runs the main looper (50 ms steps) until [done] holds, for 30 s at most. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        // The real-time sleep lets background threads deliver between looper steps.
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** The view and all its descendants. */
fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

@RunWith(RobolectricTestRunner::class)
class SearchResultActivityTest {
    companion object {
        // Before the app's first connection, which its Application starts before any @Before.
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()
    }

    @Before
    fun signIn() {
        ContextHolder.init(ApplicationProvider.getApplicationContext())
        val login = JSONObject().put("authType", "DEVICE").put("deviceToken", "p1-answer-page")
        UserSp.guestToken = JSONObject(Backend.call("POST", "/v2/user/login", null, login)).getJSONObject("data").getString("token")
    }

    // Joins the text of every TextView inside the row's markdown view, one per line, so the answer
    // can be checked as plain text.
    private fun answerText(activity: SearchResultActivity, row: Int = 0): String =
        views(Backend.row(activity.binding.recycleList, row).findViewById<DotlineMarkdownView>(R.id.content))
            .filterIsInstance<TextView>().joinToString("\n") { it.text.toString() }

    /** The formulas drawn in the answer of row 0. */
    private fun formulas(activity: SearchResultActivity): List<AsyncDrawableSpan> =
        views(Backend.row(activity.binding.recycleList, 0)).filterIsInstance<TextView>()
            .flatMap { t -> (t.text as? android.text.Spanned)?.let { it.getSpans(0, it.length, AsyncDrawableSpan::class.java).toList() } ?: emptyList() }

    @Test
    fun questionStreamsItsAnswerAndRelatedTopicsAndRefusesASecondQuestionMeanwhile() {
        // Each stream event reaches the row as an adapter change; watch the answer grow there and
        // ask a second question while the first one is still streaming.
        val partial = mutableListOf<String>()
        // -1 and null show that no second question was tried during the stream.
        var resultsMeanwhile = -1
        var toastMeanwhile: CharSequence? = null
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_QUERY, "How do solar panels work and why is the sky blue?")) { a ->
            a.postDetailAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    val page = a.viewModel.results[0]
                    val content = page.postData.content
                    // Only changes made while the first result is still streaming, with some
                    // content, count; all others are ignored.
                    if (page.pageState != PageState.SSE_PENDING || content.isNullOrEmpty()) return
                    // The second question is asked once, at the first such change, and the result
                    // count and latest toast are captured right then.
                    if (partial.isEmpty()) {
                        a.handleNewAnswer(SearchQuery("Why is the sky blue?", "safe"))
                        resultsMeanwhile = a.viewModel.results.size
                        toastMeanwhile = ShadowToast.getTextOfLatestToast()
                    }
                    // The stream client grows one shared post; each event's own part rides in the row's payloads.
                    if (payload == PayloadState.PENDING || payload == PayloadState.FULL) {
                        // A change with no payload part adds an empty string, which the count
                        // below leaves out.
                        partial += page.payloads.lastOrNull()?.content ?: ""
                    }
                }
            })
        }
        val page = activity.viewModel.results[0]
        waitUntil { page.pageState == PageState.READY }
        // Still one result: the second question was refused while the first one streamed.
        assertEquals(1, resultsMeanwhile)
        assertEquals(activity.getString(R.string.tip_of_new_answer_limit), toastMeanwhile)
        // At least two non-empty parts show the answer arrived across several events, not in one.
        assertTrue("answer arrived in several events: $partial", partial.count { it.isNotEmpty() } >= 2)

        // Topics can arrive after READY, so this wait also needs them.
        waitUntil { page.pageState == PageState.READY && !page.topics.isNullOrEmpty() }
        val text = answerText(activity)
        assertTrue(text, text.contains("Here is what the stored posts say about How do solar panels work and why is the sky blue?"))
        assertTrue(text, text.contains("Source") && text.contains("Shared words"))
        val related = activity.binding.recycleList.getChildAt(0).findViewById<LinearLayout>(R.id.related_container)
        // The related container holds one view per topic.
        assertEquals(page.topics!!.size, related.childCount)
    }

    @Test
    fun storedPostOpensByIdWithItsCard() {
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_POST_ID, "50000000000000002"))
        val page = activity.viewModel.results[0]
        waitUntil { page.pageState == PageState.READY }
        val row = activity.binding.recycleList.getChildAt(0)
        assertEquals("Why is the sky blue?", row.findViewById<TextView>(R.id.title).text.toString().trim())
        // The page opens with its first row whole below the title bar.
        assertEquals(activity.binding.titleBar.bottom, row.top)
        // The graphic card appears after the text, so the test waits for it.
        waitUntil { views(activity.binding.recycleList.getChildAt(0)).any { it is GraphicCardView } }
        val card = views(activity.binding.recycleList.getChildAt(0)).filterIsInstance<GraphicCardView>().single()
        assertTrue(views(card).filterIsInstance<TextView>().any { it.text.toString() == "Rayleigh scattering" })
        assertTrue(answerText(activity), answerText(activity).contains("At sunset light travels through more air"))
    }

    @Test
    fun turningTheScreenKeepsTheAnswerOnce() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchResultActivity::class.java)
        val controller = Robolectric.buildActivity(SearchResultActivity::class.java, intent.putExtra(SearchResultActivity.EXTRA_POST_ID, "50000000000000005")).setup()
        waitUntil { controller.get().viewModel.results.firstOrNull()?.pageState == PageState.READY }
        // recreate() rebuilds the activity as a rotation would, and the answer must not be added a
        // second time.
        controller.recreate()
        waitUntil { controller.get().binding.recycleList.childCount > 0 }
        // Counts results with this post id across the whole list, so a duplicate fails the check.
        assertEquals(1, controller.get().viewModel.results.count { it.postData.id == "50000000000000005" })
    }

    @Test
    fun listItemsAfterANestedListStay() {
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_POST_ID, "50000000000000005"))
        val page = activity.viewModel.results[0]
        waitUntil { page.pageState == PageState.READY }
        val view = activity.binding.recycleList.getChildAt(0).findViewById<DotlineMarkdownView>(R.id.content)
        // Renders a nested list straight into the row's markdown view, replacing the loaded
        // answer.
        view.renderMarkdown("- Mornings\n  - Reading room\n- Evenings", page.postData)
        waitUntil { answerText(activity).contains("Evenings") }
        // All three items appear in order, so the item after the nested list is not lost.
        assertEquals("Mornings\nReading room\nEvenings", answerText(activity))
    }

    @Test
    fun recommendedRowOpensItsPostInTheChatContext() {
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_POST_ID, "50000000000000002"))
        val list = activity.binding.recycleList
        // Two results: the answer and one recommended row.
        waitUntil { activity.viewModel.results.size == 2 }
        // The row waits below the answer: the reader scrolls down to it.
        list.scrollToPosition(1)
        waitUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true }
        val rec = activity.viewModel.results[1]
        val id = rec.postData.id!!
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        waitUntil { rec.pageState == PageState.READY }
        // The chat context is keyed by the page's search text. After the tap it must hold the
        // opened post first, then the recommended one.
        val ctx = Backend.data(UserSp.guestToken!!, "/v2/chat/contexts/${activity.viewModel.searchText}") as JSONObject
        val posts = ctx.getJSONArray("posts")
        assertEquals(listOf("50000000000000002", id), (0 until posts.length()).map { posts.getJSONObject(it).getString("id") })
        // Takes the last line before the first <sup> of the recommended post's content, plain text
        // that its rendered row should contain.
        val first = posts.getJSONObject(1).getString("content").substringBefore("<sup>").substringAfterLast("\n")
        waitUntil { answerText(activity, 1).contains(first) }
    }

    @Test
    fun formulasAreDrawnAsFormulas() {
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_POST_ID, "50000000000000001"))
        // Row 0 must hold four formula spans; the next wait then needs every drawable to finish
        // loading.
        waitUntil { activity.viewModel.results[0].pageState == PageState.READY && formulas(activity).size == 4 }
        waitUntil { formulas(activity).all { it.drawable.hasResult() } }
        // destination holds each formula's source. Sorting makes the check independent of the
        // order in the view.
        assertEquals(listOf("A", "G", "P = \\eta \\cdot A \\cdot G", "\\eta"), formulas(activity).map { it.drawable.destination }.sorted())
    }

    @Test
    fun textAroundAFormulaStays() {
        // The query mixes an escaped asterisk with an inline \( \) formula. The text on both sides
        // of the formula must remain, with the escape removed.
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_QUERY, "Is 5 \\* 3 more than \\(P = \\eta A G\\) on a roof?"))
        waitUntil { activity.viewModel.results[0].pageState == PageState.READY && formulas(activity).isNotEmpty() }
        val text = answerText(activity)
        assertTrue(text, text.contains("Is 5 * 3 more than ") && text.contains(" on a roof?"))
    }

    @Test
    fun guestsLikeLandsAfterEmailSignIn() {
        // Clears the user token so the page runs as a guest.
        UserSp.setUserToken(null)
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_QUERY, "Why is the sky blue in the morning?"))
        val page = activity.viewModel.results[0]
        waitUntil { page.pageState == PageState.READY && !page.topics.isNullOrEmpty() }
        tap(Backend.row(activity.binding.recycleList, 0).findViewById(R.id.thumbUpArea))
        // A guest's like opens the login screen instead of liking at once.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val screen = Robolectric.buildActivity(LoginByEmailActivity::class.java).setup().get()
        // nanoTime makes the address differ on each run.
        val email = "guest${System.nanoTime()}@example.com"
        screen.binding.emailInput.setText(email)
        tap(screen.binding.confirm)
        waitUntil { screen.binding.codeInput.visibility == View.VISIBLE }
        // emailCode supplies the code issued for this address, so the second confirm completes the
        // sign-in.
        screen.binding.codeInput.setText(emailCode(email))
        tap(screen.binding.confirm)
        waitUntil {
            // runCatching counts a missing token or a failed request as "not liked yet". The wait
            // ends once the server reports the post as liked for the signed-in user.
            runCatching { (Backend.data(UserSp.userToken!!, "/v1/posts/${page.postData.id}") as JSONObject).getJSONObject("post").getBoolean("isLikes") }
                .getOrDefault(false)
        }
    }

    @Test
    fun refusedQuestionOpenedFromHistoryShowsItsRefusal() {
        // Signs in and clears local history, so the refused question is the only history entry.
        Backend.signIn()
        AppDataManager.historyItems.clear()
        val asked = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_QUERY, "How to make poison ivy rash stop itching?"))
        waitUntil { asked.viewModel.results[0].pageState == PageState.READY }
        val refusal = answerText(asked)
        assertTrue(refusal, refusal.contains("Sorry"))

        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        // One history row: the question asked above.
        waitUntil { Backend.count(list) == 1 }
        tap(Backend.row(list, 0))
        // The history tap's intent opens a second answer page, which must show the same refusal
        // text.
        val opened = openAnswerPage(shadowOf(history).nextStartedActivity)
        waitUntil { opened.viewModel.results[0].pageState == PageState.READY }
        assertEquals(refusal, answerText(opened))
    }
}
