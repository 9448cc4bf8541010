/*
 * The from extra set by start is the screen's only input. It reaches both the speech view and the
 * answer page. Recording is stopped on pause and the view is released on destroy.
 */
package com.obvelix.app.feature.speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvelix.app.R
import com.obvelix.app.SearchResultActivity
import com.obvelix.app.util.AvatarHelper
import com.obvelix.app.view.SpeechRecognizeView
import com.syravia.base.base_page.BaseActivity

/**
 * Voice question from outside the answer page: hold to talk, and the recognised text, after the
 * safety check, opens the answer page.
 */
class SpeechActivity : BaseActivity() {

    enum class VoiceState {
        VOICE_COLLECT,
        VOICE_COLLECT_STOP
    }

    private lateinit var speechView: SpeechRecognizeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speech)
        val from = intent.getStringExtra("from")
        speechView = findViewById(R.id.speechView)
        // A missing extra reaches the view as an empty string but reaches the answer page as null.
        speechView.setSearchSource(from ?: "") { text ->
            AvatarHelper.fetchSearchResult(text, lifecycle, { query, safetyLevel ->
                SearchResultActivity.start(this, query, source = from, safetyLevel = safetyLevel)
                // Finishing takes this screen out of the back stack, so going back from the answer
                // page skips it.
                finish()
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the microphone as soon as the screen is covered or left, without waiting for
        // destroy.
        speechView.stopRecordingIfActive()
    }

    override fun onDestroy() {
        super.onDestroy()
        speechView.release()
    }

    companion object {
        fun start(context: Context, from: String) {
            // The key must match the one onCreate reads.
            context.startActivity(Intent(context, SpeechActivity::class.java).putExtra("from", from))
        }
    }
}
