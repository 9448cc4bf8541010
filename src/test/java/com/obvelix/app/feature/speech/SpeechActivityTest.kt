/*
 * Tests speech search, where holding the mic button on SpeechActivity or in the answer page's
 * SpeechDialog records generated audio and the recognised text is searched; a refused permission
 * or silence asks nothing. Voice feeds ShadowAudioRecord with tones and quiet at a set pace. say
 * holds the button until the voice and half a second of quiet have been read, and settle waits for
 * the recognised text and then for the view's delay before it searches. Each test starts the
 * server, sets a default config when none is stored and calls holdContext; the audio source is
 * cleared after each test.
 */
package com.obvelix.app.feature.speech

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.config.AppSettings
import app.util.UserSp
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.StandInServer
import com.obvelix.app.feature.login.assertShownWithSize
import com.obvelix.app.feature.login.holdContext
import com.obvelix.app.feature.login.tap
import com.obvelix.app.feature.login.waitFor
import com.obvelix.app.feature.search_result.dialog.SpeechDialog
import com.obvelix.app.net.bean.PageState
import com.obvelix.app.util.ReportEventKeys
import com.obvelix.app.util.TrackSourceKeys
import com.obvelix.app.view.SpeechRecognizeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowAudioRecord
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class SpeechActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The microphone: 16 kHz PCM, per tone 300 ms of it and 300 ms of quiet, then quiet; at four times real speed. */
    private class Voice(private val tones: List<Int>) : ShadowAudioRecord.AudioRecordSource {
        // Samples handed out so far; volatile because the recorder's thread writes it while the
        // test thread polls it.
        @Volatile var read = 0L
        // 9600 samples per tone: 4800 of tone and 4800 of quiet, each 300 ms at 16 kHz.
        val end = tones.size * 9600L

        // Sample i is quiet past the last tone or in the second half of its 9600 slot; otherwise
        // it is a sine of amplitude 8000 at that tone's frequency, e.g. i = 100 with tone 200
        // gives 8000·sin(2π·200·100/16000) = 8000.
        private fun sample(): Short {
            val i = read++
            if (i >= end || i % 9600 >= 4800) return 0
            return (8000 * sin(2 * PI * tones[(i / 9600).toInt()] * (i % 9600) / 16000.0)).toInt().toShort()
        }

        override fun readInByteArray(a: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
            // size bytes hold size/2 samples, 1 ms of audio per 32 bytes; sleeping size/128 ms is
            // a quarter of that, so audio arrives four times faster than real time.
            Thread.sleep(size / 128L)
            for (j in 0 until size / 2) {
                val s = sample().toInt()
                // Each sample is written little-endian: low byte first, then the high byte.
                a[off + 2 * j] = s.toByte()
                a[off + 2 * j + 1] = (s shr 8).toByte()
            }
            // Only whole samples are written, so an odd size returns one byte less, e.g. 5 gives
            // 4.
            return size / 2 * 2
        }

        override fun readInShortArray(a: ShortArray, off: Int, size: Int, blocking: Boolean): Int {
            // size samples last size/16 ms, so sleeping size/64 ms again gives four times real
            // speed.
            Thread.sleep(size / 64L)
            for (j in 0 until size) a[off + j] = sample()
            return size
        }
    }

    @Before
    fun servers() {
        StandInServer.start()
        if (AppSettings.getConfig() == null) AppSettings.setConfig(AppSettings.AppConfig(false, null))
        holdContext()
    }

    @After
    fun micOff() = ShadowAudioRecord.clearSource()

    private fun open(): Pair<SpeechActivity, SpeechRecognizeView> {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SpeechActivity.start(home, "home")
        val activity = Robolectric.buildActivity(SpeechActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        return activity to activity.findViewById(R.id.speechView)
    }

    /** Touches the speech button, which a finger finds only while it is shown with a size. */
    private fun touch(view: SpeechRecognizeView, action: Int) {
        // Runs pending main-thread work so the button is laid out before it is checked and
        // touched.
        shadowOf(Looper.getMainLooper()).idle()
        val button = view.binding.inputSpeechButton
        assertShownWithSize(button)
        val t = SystemClock.uptimeMillis()
        // A touch at (10, 10) inside the button, with down time and event time both now.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, 10f, 0))
    }

    /** Holds the button while [voice] speaks, then lets go. */
    private fun say(view: SpeechRecognizeView, voice: Voice) {
        ShadowAudioRecord.setSource(voice)
        touch(view, MotionEvent.ACTION_DOWN)
        // 8000 samples past the end is half a second of quiet at 16 kHz.
        waitFor("the voice and a half second of quiet") { voice.read >= voice.end + 8000 }
        touch(view, MotionEvent.ACTION_UP)
    }

    /** Lets the stand-in answer, then the view's wait before it searches. */
    private fun settle(view: SpeechRecognizeView, text: String) {
        waitFor("the recognised text") { view.recognizeText == text }
        // 2100 ms of looper time covers the view's wait before it searches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
    }

    @Test
    fun spokenQuestionOpensTheAnswerPage() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The stand-in's start-up config turns the safety check on: the question then waits for POST /v1/query/raise3.
        waitFor("the start-up config") { UserSp.instance.isUnsafeConfig }
        val (activity, view) = open()
        say(view, Voice(listOf(200, 400, 600, 800, 900)))
        settle(view, "why is the sky blue")
        assertEquals("why is the sky blue", view.binding.content.text.toString())

        var answer: Intent? = null
        // Polls the started intents and keeps the first one found.
        waitFor("the answer page") { shadowOf(activity).nextStartedActivity?.also { answer = it } != null }
        assertEquals(SearchResultActivity::class.java.name, answer!!.component!!.className)
        // The question may sit under any extra key, so every extra is checked for it.
        assertTrue(answer!!.extras!!.keySet().any { answer!!.extras!!.get(it) == "why is the sky blue" })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun answerPageMicAsksTheNextQuestionThroughTheSpeechDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        waitFor("the start-up config") { UserSp.instance.isUnsafeConfig }
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, Intent(app, SearchResultActivity::class.java)
            .putExtra(SearchResultActivity.EXTRA_QUERY, "How to brew green tea")).setup().get()
        waitFor("the first answer") { page.viewModel.results[0].pageState == PageState.READY }
        val voice = Voice(listOf(200, 400, 600, 800, 900))
        // The dialog starts recording as it opens; the press only arms the release.
        ShadowAudioRecord.setSource(voice)
        // Tapping the page's mic opens SpeechDialog, read as the newest dialog once the looper has
        // idled.
        tap(page.binding.voice)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as SpeechDialog
        val view = dialog.findViewById<SpeechRecognizeView>(R.id.speech)!!
        say(view, voice)
        settle(view, "why is the sky blue")
        // A finished last answer may add its first related post too, so the spoken question is looked for by its text.
        waitFor("the spoken question on the page") { page.viewModel.results.any { it.query == "why is the sky blue" } }
        val spoken = page.viewModel.results.first { it.query == "why is the sky blue" }
        // The spoken question must carry the speech source for both tracking and reporting.
        assertEquals(TrackSourceKeys.DETAIL_SPEECH, spoken.source)
        assertEquals(ReportEventKeys.DETAIL_SPEECH, spoken.querySourceType)
        // The dialog closes after handing on the question.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun recorderThreadEndsQuietlyOnceTheStreamHasEnded() {
        // On a phone an exception escaping the recorder's thread ends the app.
        val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        // Collects uncaught exceptions from any thread so the test can assert there were none.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        ShadowAudioRecord.setSource(Voice(listOf(200)))
        // What the recognizer's call does with audio sent after its stream has ended.
        AudioRecorder { _, _, _ -> throw IllegalStateException("call was half-closed") }.start()
        // The recorder's thread is found by its name, AudioRecorder.
        waitFor("the recorder's thread to end") { Thread.getAllStackTraces().keys.none { it.name == "AudioRecorder" } }
        // No exception may have escaped that thread.
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun refusedMicrophoneAndSilenceAskNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val (activity, view) = open()
        touch(view, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric turns the permission request into a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Answers the request as denied, as the system dialog would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // No recorder is created after a denial.
        assertNull(view.mVoiceRecorder)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.speech_recognition_permission_denied),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's positive button leads to the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // An empty tone list gives only quiet, so nothing is recognised and no page opens.
        say(view, Voice(emptyList()))
        settle(view, "")
        assertEquals("", view.recognizeText)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
