/*
 * Drives the tag post list screen against the test backend and checks it from both sides: what the
 * rows show, and what the backend reports through the posts helper. The session starts as a guest,
 * so the first like only sends the user to sign in. A sign-in then lets that queued like reach the
 * backend, and the row redraws from the server's state. Tapping a row is checked through the next
 * started screen and its extras.
 */
package com.obvelix.app.feature.tags

import android.content.Intent
import android.widget.TextView
import app.util.UserSp
import androidx.test.core.app.ApplicationProvider
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.feature.login.LoginActivity
import com.obvelix.app.feature.search.Backend
import com.obvelix.app.feature.search.Backend.count
import com.obvelix.app.feature.search.Backend.nextStarted
import com.obvelix.app.feature.search.Backend.row
import com.obvelix.app.feature.login.tap
import com.obvelix.app.feature.login.waitFor
import com.obvelix.app.net.bean.LoginResult
import com.obvelix.app.util.AppUtil
import com.obvelix.app.view.BottomActionView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagPostListActivityTest {

    /**
     * Reads the first page (tag news, limit 20) straight from the backend, so assertions compare
     * the screen with server state rather than with values the screen itself holds.
     */
    private fun posts(token: String): List<JSONObject> {
        val posts = (Backend.data(token, "/v1/tag/posts?tag=news&limit=20") as JSONObject).getJSONArray("posts")
        return (0 until posts.length()).map { posts.getJSONObject(it) }
    }

    /**
     * Ids of the posts the backend marks as liked for this token, in list order; an empty list
     * means nothing is liked yet.
     */
    private fun likedIds(token: String) = posts(token).filter { it.getBoolean("isLikes") }.map { it.getString("id") }

    @Test
    fun tagPageListsItsPostsLikesOnlySignedInAndOpensAPost() {
        // The backend token is stored as the guest token while the user token is cleared, so the
        // screen sees a guest session.
        val token = Backend.signIn()
        UserSp.setUserToken(null)
        UserSp.setGuestToken(token)
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagPostListActivity::class.java)
            .putExtra(TagPostListActivity.EXTRA_TAG, "news")
        val ac = Robolectric.buildActivity(TagPostListActivity::class.java, intent).setup().get()
        val rv = ac.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Rows load asynchronously; reading titles before the list has items would compare an
        // empty list.
        waitFor("posts") { count(rv) > 0 }
        assertEquals("#news", ac.findViewById<TextView>(R.id.title).text.toString())
        val titles = (0 until count(rv)).map { row(rv, it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("City opens new tram line", "Library extends opening hours", "Storm expected this weekend"), titles)

        // a guest is sent to sign in and nothing is liked
        tap(row(rv, 0).findViewById(R.id.likeAction))
        assertEquals(LoginActivity::class.java.name, nextStarted().first)
        assertEquals(listOf<String>(), likedIds(token))

        // signed in, the queued like lands and the row shows the server's state
        AppUtil.onUserLoginSuccess(LoginResult(token))
        // The like is not tapped again: the login success alone must deliver the like made as a
        // guest on the first row, and it is the only liked post.
        waitFor("like stored") { likedIds(token) == listOf("50000000000000004") }
        val like = row(rv, 0).findViewById<BottomActionView>(R.id.likeAction)
        waitFor("row redrawn") { like.isCheck }
        // The count shown must equal the backend's like total for that post after the like, not a
        // locally incremented value.
        assertEquals(posts(token)[0].getInt("likes").toString(), like.findViewById<TextView>(R.id.count).text.toString())

        // Tapping the second row opens the search result screen, and its extras, read as text,
        // must carry that post's id.
        tap(row(rv, 1))
        val (screen, extras) = nextStarted()
        assertEquals(SearchResultActivity::class.java.name, screen)
        assertTrue(extras, extras.contains("50000000000000005"))
    }
}
