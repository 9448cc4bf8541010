/*
 * Robolectric tests of the actions under an answer on SearchResultActivity: like, favourite and
 * dislike, citation sources, publishing with undo and delete, and sharing by link, system sheet
 * and picture. Before each test a new token comes from Backend. The test opens the page by
 * question or by post id and taps the row's views. It then checks both the screen and what the
 * server now holds, through Backend.data and the server's log file. Answers, popups and server
 * calls finish on other threads, so each step waits with waitUntil; popups and dialogs are found
 * by walking the window's view tree or through Robolectric's shadows.
 */
package com.obvelix.app.feature.search_result

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.OpenableColumns
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.UserSp
import com.lxj.xpopup.core.BasePopupView
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.StandInServer
import com.obvelix.app.feature.login.LoginActivity
import com.obvelix.app.feature.login.tap
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.feature.search_result.dialog.FeedBackDialog
import com.obvelix.app.feature.search_result.dialog.MoreDialog
import com.obvelix.app.feature.search_result.sup.QuoteIconSpan
import com.obvelix.app.feature.search_result.sup.SubListDialog
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.openAnswerPage
import com.obvelix.app.util.ShareItem
import com.obvelix.app.view.HightLightCheckbox
import com.obvelix.app.view.SharePostScreenshotDialog
import com.obvelix.app.views
import com.obvelix.app.web.WebViewActivity
import com.obvelix.app.waitUntil
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** the actions under an answer, driven on the answer page against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AnswerActionsTest {
    companion object {
        /** Before the app's Application starts, so its first requests find the stand-in. */
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()
    }

    /**
     * Looked up on each use rather than stored, so it follows the application of the test now
     * running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var token: String

    @Before
    fun signIn() {
        // Each test starts with a new token from Backend.signIn, which the helpers below pass to
        // the server.
        token = Backend.signIn()
    }

    /** Asks a question and waits until its answer and related topics are in; returns the page and its row. */
    private fun answered(question: String): Pair<SearchResultActivity, View> {
        // Index 0 of results is the question just asked; the wait also requires related topics, so
        // tests start only once both parts of the answer are in.
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_QUERY, question))
        val page = activity.viewModel.results[0]
        waitUntil { page.pageState == PageState.READY && !page.topics.isNullOrEmpty() }
        return activity to activity.binding.recycleList.getChildAt(0)
    }

    /**
     * Null when the call fails or the reply has no post object; the delete test relies on this to
     * show the post is gone.
     */
    private fun post(id: String): JSONObject? =
        runCatching { (Backend.data(token, "/v1/posts/$id") as JSONObject).getJSONObject("post") }.getOrNull()

    private fun published(id: String): Boolean {
        // The token's own posts; a post counts as published while its id is in this list.
        val mine = (Backend.data(token, "/v1/posts") as JSONObject).getJSONArray("posts")
        return (0 until mine.length()).any { mine.getJSONObject(it).getString("id") == id }
    }

    /**
     * singleOrNull gives null both when no such popup is in the window and when more than one is,
     * so callers wait until exactly one shows.
     */
    private fun <T : BasePopupView> popup(activity: Activity, type: Class<T>): T? =
        views(activity.window.decorView).filterIsInstance(type).singleOrNull()

    private fun item(list: RecyclerView, name: String): View {
        // First waits for any TextView with that text, then returns the row itself: the view whose
        // name field matches and whose parent is the list directly, so a nested child is never
        // returned.
        waitUntil { views(list).any { it is TextView && it.text.toString() == name } }
        return views(list).first { v -> v.findViewById<TextView?>(R.id.name)?.text?.toString() == name && v.parent === list }
    }

    /** Taps the row's More button and returns the popup once it shows. */
    /** Taps More on the page's first answer row as it is shown now (a changed row is bound to a new view). */
    private fun more(activity: SearchResultActivity): MoreDialog {
        tap(activity.binding.recycleList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.moreAction))
        waitUntil { popup(activity, MoreDialog::class.java)?.isShow == true }
        return popup(activity, MoreDialog::class.java)!!
    }

    /** The share strip under an answer shows icons only; More leads it. */
    private fun stripMore(row: View): View {
        val strip = row.findViewById<RecyclerView>(R.id.shareList)
        // Position 0 of the strip is its More item; its holder exists only once the strip has laid
        // out.
        waitUntil { strip.findViewHolderForAdapterPosition(0) != null }
        return strip.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun confirm() {
        // Takes the newest dialog, so it must run right after the action that opens the
        // confirmation.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** An app on the device that takes ACTION_SEND of the given type, so the share sheet has a target. */
    private fun sendTarget(type: String) {
        val target = ComponentName("org.example.share", "org.example.share.Receive")
        val pm = shadowOf(app.packageManager)
        // addActivityIfNotPresent keeps repeated calls from adding a second activity, and the
        // filter makes ACTION_SEND of this type resolve to it.
        pm.addActivityIfNotPresent(target)
        pm.addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_SEND).apply { addDataType(type) })
    }

    /** The latest toast's text, also for toasts that carry their own view. */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        ShadowToast.getTextOfLatestToast()?.toString() ?: t.view?.let { v -> views(v).filterIsInstance<TextView>().firstOrNull()?.text?.toString() }
    }

    /**
     * Text of the clipboard's first item, or null while nothing has been copied.
     */
    private fun clip() = (app.getSystemService(ClipboardManager::class.java)).primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun likeNeedsLoginThenLikeFavouriteAndDislikeReachTheServer() {
        // a guest may read the answer; liking asks for a login first and changes nothing
        UserSp.setGuestToken(token)
        UserSp.setUserToken(null)
        val (activity, row) = answered("Why is the sky blue at noon?")
        val id = activity.viewModel.results[0].postData.id!!
        tap(row.findViewById(R.id.thumbUpArea))
        // The like tap opens the login screen instead of sending anything, so the server still
        // reports zero likes.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(0, post(id)!!.getInt("likes"))

        // with the user token the app keeps after a login, like and favourite are sent
        UserSp.setUserToken(token)
        tap(row.findViewById(R.id.thumbUpArea))
        // Polls the server until it records the like; the row's counter is then expected to read
        // 1.
        waitUntil { post(id)!!.getBoolean("isLikes") }
        assertEquals("1", row.findViewById<TextView>(R.id.thumbUpCount).text.toString())
        tap(row.findViewById(R.id.collectCon))
        waitUntil { post(id)!!.getBoolean("isFavorites") }
        // The favourite must show up as the first entry of the user's favourites, matched by post
        // id.
        val favs = (Backend.data(token, "/v1/user/favorites") as JSONObject).getJSONArray("posts")
        assertEquals(id, favs.getJSONObject(0).getString("postId"))

        // dislike: the feedback dialog refuses an empty report, then sends the checked issue and the text
        tap(row.findViewById(R.id.thumbDown))
        val dialog = ShadowDialog.getLatestDialog() as FeedBackDialog
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById<View>(R.id.btnSend)!!)
        // Send with no issue checked shows this toast instead of sending.
        assertEquals(activity.getString(R.string.no_issue_selected), ShadowToast.getTextOfLatestToast())
        // The first checkbox in the issue area is picked; its label is what the server must
        // receive as subtype.
        val issue = views(dialog.findViewById<View>(R.id.checkBoxArea)!!).filterIsInstance<HightLightCheckbox>().first()
        tap(issue)
        dialog.findViewById<TextView>(R.id.editText)!!.text = "too short"
        tap(dialog.findViewById<View>(R.id.btnSend)!!)
        waitUntil { !dialog.isShowing && toast() == activity.getString(R.string.feedback_success_tip) }
        // The last log line for this post's dislike carries the JSON body sent, so subtype and
        // text are checked in it; the line is also the failure message.
        val logged = File("target/api-server/server.log").readLines().last { "dislike $id" in it }
        assertTrue(logged, "\"subtype\":\"${issue.text.text}\"" in logged && "too short" in logged)
    }

    @Test
    fun aCitationOfTwoSourcesListsThemAndARowOpensItsPage() {
        val activity = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_POST_ID, "50000000000000002"))
        // Collects every QuoteIconSpan in the first row's text views, with the view and text it
        // sits in, so the click can be sent to the right view.
        fun cites() = views(activity.binding.recycleList.getChildAt(0)).filterIsInstance<TextView>().flatMap { tv ->
            val text = tv.text as? Spanned ?: return@flatMap emptyList()
            text.getSpans(0, text.length, QuoteIconSpan::class.java).map { Triple(tv, text, it) }
        }
        // Waits for a citation whose node quotes exactly two sources.
        waitUntil { activity.viewModel.results[0].pageState == PageState.READY && cites().any { it.third.node.quotes.size == 2 } }
        val (tv, text, icon) = cites().first { it.third.node.quotes.size == 2 }
        // The click goes through the single ClickableSpan covering the icon's range, which is how
        // a tap on the icon reaches the app.
        text.getSpans(text.getSpanStart(icon), text.getSpanEnd(icon), ClickableSpan::class.java).single().onClick(tv)
        waitUntil { popup(activity, SubListDialog::class.java)?.isShow == true }
        val list = popup(activity, SubListDialog::class.java)!!
        // One source view per quoted source, in list order; the second row's parent is tapped
        // because the row, not the label, takes the click.
        val rows = views(list).filter { it.id == R.id.source }.map { it as TextView }
        assertEquals(listOf("physics.example.org", "weather.example.net"), rows.map { it.text.toString() })
        tap(rows[1].parent as View)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("https://weather.example.net/sunsets", opened.getStringExtra(WebViewActivity.EXTRA_URL))
        // The list closes itself after opening the page.
        waitUntil { popup(activity, SubListDialog::class.java) == null }
    }

    @Test
    fun publishShowsThePosterWithTheCountThenMoreUndoesItOrDeletesThePost() {
        // Stores the server's id for this user in UserSp, so the app sees the answer's post as the
        // user's own.
        val me = (Backend.data(token, "/v1/user/info?id=0") as JSONObject).getJSONObject("user").getString("id")
        UserSp.setUid(me)
        val (activity, row) = answered("How do solar panels make power?")
        val page = activity.viewModel.results[0]
        val id = page.postData.id!!

        waitUntil { row.findViewById<View>(R.id.btnPost).isShown }
        tap(row.findViewById(R.id.btnPost))
        // Both the poster dialog and the server's list must show the publish before the count is
        // checked.
        waitUntil { ShadowDialog.getLatestDialog() is SharePostScreenshotDialog && published(id) }
        val poster = ShadowDialog.getLatestDialog()
        // The tip is the template filled with 1st, as this is the first publish of the post.
        assertEquals(activity.getString(R.string.post_success_tip).format("1st"),
            poster.findViewById<TextView>(R.id.numTipText)!!.text.toString())
        tap(poster.findViewById<View>(R.id.back)!!)
        assertFalse(poster.isShowing)

        // More: the popup really shows over the page; undo asks first, then revokes the post
        var more = more(activity)
        // Right after publishing, More offers delete as well as undo.
        assertTrue(more.findViewById<View>(R.id.deletePostLayout).isShown)
        tap(more.findViewById(R.id.undoLayout))
        // The More popup closes before the confirmation shows, and confirm takes the newest
        // dialog.
        waitUntil { popup(activity, MoreDialog::class.java) == null }
        confirm()
        // Undo must both remove the post from the server list and clear the page's isNewPublish
        // flag.
        waitUntil { !published(id) && !page.isNewPublish }
        more = more(activity)
        assertFalse(more.findViewById<View>(R.id.undoLayout).isShown || more.findViewById<View>(R.id.deletePostLayout).isShown)

        // the owner's published post, opened by id: More deletes it, the server forgets it and the page closes
        Backend.call("POST", "/v1/posts", token, JSONObject().put("id", id).put("publish", true))
        val stored = openAnswerPage(Intent().putExtra(SearchResultActivity.EXTRA_POST_ID, id))
        waitUntil { stored.viewModel.results[0].pageState == PageState.READY }
        more = more(stored)
        tap(more.findViewById(R.id.deletePostLayout))
        confirm()
        // Deleting closes the page; post() then returning null shows the server no longer has the
        // post.
        waitUntil { stored.isFinishing }
        assertEquals(null, post(id))
    }

    @Test
    fun shareLinkCopiesAndSharesThePosterGoesOutThroughTheFileProvider() {
        val (activity, row) = answered("Why is the sky blue?")
        val id = activity.viewModel.results[0].postData.id!!

        // the share strip's More opens the link dialog; copy link asks the server for a share id
        tap(stripMore(row))
        var dialog = ShadowDialog.getLatestDialog()
        tap(item(dialog.findViewById<RecyclerView>(R.id.action_rv)!!, ShareItem.CopyLink.showName))
        waitUntil { clip() != null }
        // The copied text has the link on its last line.
        val link = clip()!!.lines().last()
        assertTrue(link, link.startsWith("https://share.searchapp.example/searchLanding?id="))
        // Copying the link counts as one share on the server.
        assertEquals(1, post(id)!!.getInt("shares"))
        assertEquals(activity.getString(R.string.share_copy_or_save_success), ShadowToast.getTextOfLatestToast())

        // More in the link dialog hands the text to the system share sheet
        sendTarget("text/plain")
        tap(stripMore(row))
        dialog = ShadowDialog.getLatestDialog()
        tap(item(dialog.findViewById<RecyclerView>(R.id.action_rv)!!, ShareItem.More.showName))
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent carries the share intent in EXTRA_INTENT; its text must contain the
        // share id from the copied link, taken between id= and the next &.
        val textShare = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(textShare.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link.substringAfter("id=").substringBefore('&')))

        // Poster opens the poster dialog; its More shares the picture through the app's FileProvider
        sendTarget("image/*")
        tap(stripMore(row))
        tap(item(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.action_rv)!!, ShareItem.Poster.showName))
        waitUntil { ShadowDialog.getLatestDialog() is SharePostScreenshotDialog }
        val poster = ShadowDialog.getLatestDialog()
        // The poster dialog has its own action list, where More shares the picture.
        tap(item(poster.findViewById<RecyclerView>(R.id.action_rv)!!, ShareItem.More.showName))
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val imageShare = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = imageShare.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        // The picture is written to share/share_image.png under the app cache, and it must not be
        // empty.
        val cached = File(File(app.cacheDir, "share"), "share_image.png")
        assertTrue(cached.length() > 0)
        // Querying the content URI must report the cached file's name and byte size, which ties
        // the shared URI to that file.
        app.contentResolver.query(uri, null, null, null, null)!!.use { c ->
            assertTrue(c.moveToFirst())
            assertEquals(cached.name, c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(cached.length(), c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }
}
