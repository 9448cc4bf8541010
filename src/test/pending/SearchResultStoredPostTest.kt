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
import com.obvelix.app.markdown.view.DotlineMarkdownView
import com.obvelix.app.feature.search_result.PayloadState
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.view.graphiccard.GraphicCardView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration
import javax.net.ssl.HttpsURLConnection

@RunWith(RobolectricTestRunner::class)
class SearchResultStoredPostTest {
    @Before
    fun signIn() {
        StandInServer.start()
        ContextHolder.init(ApplicationProvider.getApplicationContext())
        val login = URL("https://api.searchapp.example/v2/user/login").openConnection() as HttpsURLConnection
        login.doOutput = true
        login.setRequestProperty("content-type", "application/json")
        login.outputStream.use { it.write("""{"authType":"DEVICE","deviceToken":"p1-answer-page"}""".toByteArray()) }
        UserSp.guestToken = JSONObject(login.inputStream.reader().readText()).getJSONObject("data").getString("token")
    }

    private fun open(intent: Intent, created: (SearchResultActivity) -> Unit = {}): SearchResultActivity {
        intent.setClass(ApplicationProvider.getApplicationContext(), SearchResultActivity::class.java)
        val controller = Robolectric.buildActivity(SearchResultActivity::class.java, intent).create()
        created(controller.get())
        return controller.start().postCreate(null).resume().visible().get()
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun answerText(activity: SearchResultActivity): String =
        views(activity.binding.recycleList.getChildAt(0).findViewById<DotlineMarkdownView>(R.id.content))
            .filterIsInstance<TextView>().joinToString("\n") { it.text.toString() }

    @Test
    fun storedPostOpensByIdWithItsCard() {
        val activity = open(Intent().putExtra(SearchResultActivity.EXTRA_POST_ID, "50000000000000002"))
        val page = activity.viewModel.results[0]
        waitUntil { page.pageState == PageState.READY }
        val row = activity.binding.recycleList.getChildAt(0)
        assertEquals("Why is the sky blue?", row.findViewById<TextView>(R.id.title).text.toString().trim())
        waitUntil { views(activity.binding.recycleList.getChildAt(0)).any { it is GraphicCardView } }
        val card = views(activity.binding.recycleList.getChildAt(0)).filterIsInstance<GraphicCardView>().single()
        assertTrue(views(card).filterIsInstance<TextView>().any { it.text.toString() == "Rayleigh scattering" })
        assertTrue(answerText(activity), answerText(activity).contains("At sunset light travels through more air"))
    }
}
