package com.obvelix.app.feature.search

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.ContextHolder
import app.util.UserSp
import com.obvelix.app.StandInServer
import com.syravia.base.view.adapter.CommonAdapter
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.UUID

/** Seeds and reads the backend stand-in directly, and drives the main looper while the app works. */
object Backend {
    private var started = false

    /** Starts the stand-in, signs a new device in and hands its token to the app as the user token. */
    fun signIn(): String {
        if (!started) StandInServer.start().also { started = true }
        ContextHolder.init(ApplicationProvider.getApplicationContext())
        val body = JSONObject().put("authType", "DEVICE").put("deviceToken", UUID.randomUUID().toString())
        val token = JSONObject(call("POST", "/v2/user/login", null, body)).getJSONObject("data").getString("token")
        UserSp.setUserToken(token)
        return token
    }

    fun call(method: String, path: String, token: String?, body: JSONObject? = null): String {
        val c = URL("https://api.searchapp.example$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", it) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("content-type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }

    /** Asks a question the way the answer page does, which stores it in the query history and a chat context. */
    fun ask(token: String, question: String) {
        val msg = JSONObject().put("role", "user").put("content", question)
        call("POST", "/v1/chat/completions", token, JSONObject().put("messages", JSONArray().put(msg)))
    }

    fun data(token: String, path: String): Any = JSONObject(call("GET", path, token)).get("data")

    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    fun count(rv: RecyclerView) = (rv.adapter as CommonAdapter<*>).getDataCount()

    /** Scrolls the list (and what holds it) as a finger would until row i is whole on screen, and returns its view. */
    fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        val view = rv.findViewHolderForAdapterPosition(i)!!.itemView
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /** Class name of the screen the app asked to start next, and its extras as text. */
    fun nextStarted(): Pair<String?, String> {
        val intent: Intent? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val extras = intent?.extras?.let { b -> b.keySet().joinToString { "$it=${b.get(it)}" } } ?: ""
        return intent?.component?.className to extras
    }
}
