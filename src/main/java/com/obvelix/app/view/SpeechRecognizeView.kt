/*
 * A push-to-talk voice search control. Pressing the button checks the microphone permission and
 * starts an AudioRecorder, whose callback streams audio chunks to a SpeechRecognizer and drives a
 * volume wave; releasing the button stops both. Recognizer results arrive through a callback that
 * is posted to the main handler, appended to recognizeText and shown. On release, the finger's
 * vertical position decides whether the text is discarded or passed to onSearch after a delay. A
 * non-null mVoiceRecorder marks an active session, and release tears down the recorder, the
 * recognizer and pending handler posts.
 */
package com.obvelix.app.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.util.AppLogger
import app.util.ToastUtils2
import com.obvelix.app.R
import com.obvelix.app.databinding.LayoutSpeechRecognizeBinding
import com.obvelix.app.feature.speech.AudioRecorder
import com.obvelix.app.feature.speech.SpeechActivity
import com.obvelix.app.feature.speech.SpeechRecognizer
import com.obvelix.app.util.FeedbackUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.syravia.base.net.NetworkMonitor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.log10
import kotlin.math.roundToInt
import kotlin.math.sqrt
import analytics.StatsUtil

// The binding's names for the views this class uses.
private val LayoutSpeechRecognizeBinding.btnSpeech get() = inputSpeechButton
private val LayoutSpeechRecognizeBinding.ivSpeechPressed get() = releaseToSearch
private val LayoutSpeechRecognizeBinding.ivSpeechNormal get() = holdToTalk
private val LayoutSpeechRecognizeBinding.speechTipLayout get() = cancelSpeech
private val LayoutSpeechRecognizeBinding.speechTipBackground get() = inputSpeechButtonBg
private val LayoutSpeechRecognizeBinding.tvSlideTip get() = swipeUpToCancel
private val LayoutSpeechRecognizeBinding.tvCancelTip get() = cancelSpeechSure
private val LayoutSpeechRecognizeBinding.tvRecognizeText get() = content
private val LayoutSpeechRecognizeBinding.volumeWaveView get() = wave

@SuppressLint("ClickableViewAccessibility")
class SpeechRecognizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    lateinit var binding: LayoutSpeechRecognizeBinding

    /**
     * Receives the accumulated text after a normal release; while null, a finished search is
     * silently dropped.
     */
    var onSearch: ((String) -> Unit)? = null
    /**
     * Non-null only between startRecording and stopRecording, and used as the "session active"
     * flag: startRecording returns early while it is set.
     */
    var mVoiceRecorder: AudioRecorder? = null

    var source:String? = ""

    var curState = SpeechActivity.VoiceState.VOICE_COLLECT
    /**
     * Refreshed on each ACTION_DOWN; MOVE, UP and CANCEL of the same gesture act only if it was
     * true at that press.
     */
    var hasPermission = false
    /**
     * Grows by appending every recognizer chunk and is emptied only by clearText, so text from an
     * earlier press remains unless it was cleared.
     */
    var recognizeText: String = "";
    val INIT_JUMP_DELAY_TIME : Long = 6 * 1000L
    val RE_JUMP_DELAY_TIME : Long = 3500
    /**
     * Main-looper handler through which recorder and recognizer callbacks reach the views; release
     * removes everything still queued on it.
     */
    val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * The result callback is posted to mainHandler because it touches views.
     */
    val recognizer: SpeechRecognizer by lazy {
        SpeechRecognizer { text, isFinal ->
            mainHandler.post {
                receiveRecognizeResult(text, isFinal)
            }
        }
    }


    init {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        binding = LayoutSpeechRecognizeBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        initUI()
    }


    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun initUI() {

        // 按住说话
        binding.btnSpeech.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    AppLogger.logInfo("inputSpeechButton  ACTION_DOWN  hasPermission=$hasPermission")
                    // Returns false while a permission request is pending, so a press that
                    // triggers the request records nothing and the user must press again after
                    // granting.
                    hasPermission = ensureRecordPermission()
                    if (hasPermission) {
                        startRecording()
                        FeedbackUtil.vibrate()
                        binding.btnSpeech.visibility = View.VISIBLE
                        binding.btnSpeech.scaleX = 1.095f
                        binding.btnSpeech.scaleY = 1.095f
                        binding.ivSpeechPressed.visibility = View.VISIBLE
                        binding.ivSpeechNormal.visibility = View.INVISIBLE
                        binding.speechTipLayout.visibility = View.VISIBLE  //语音提示框
                        binding.speechTipBackground.visibility = View.VISIBLE
                        binding.tvSlideTip.visibility = View.INVISIBLE
                        binding.tvCancelTip.visibility = View.INVISIBLE

                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    AppLogger.logInfo("inputSpeechButton  ACTION_MOVE  hasPermission=$hasPermission")
                    if (hasPermission) {
                        // Converts -20dp to pixels, e.g. -60 at density 3.0. event.y is measured
                        // from the button's top: y < -60 shows the cancel tip, -60 ≤ y < 0 shows
                        // the slide tip, and anything lower shows neither.
                        val offsetPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, -20f, Resources.getSystem().displayMetrics
                        ).toInt()
                        if (event.y < offsetPx) {
                            binding.tvCancelTip.visibility = View.VISIBLE
                            binding.tvSlideTip.visibility = View.INVISIBLE
                        } else if (event.y < 0) {
                            binding.tvCancelTip.visibility = View.INVISIBLE
                            binding.tvSlideTip.visibility = View.VISIBLE
                        } else {
                            binding.tvCancelTip.visibility = View.INVISIBLE
                            binding.tvSlideTip.visibility = View.INVISIBLE
                        }
                    }

                }

                MotionEvent.ACTION_UP -> {
                    AppLogger.logInfo("inputSpeechButton  ACTION_UP  hasPermission=$hasPermission")
                    if (hasPermission) {
                        stopRecording()
                        binding.btnSpeech.visibility = View.VISIBLE
                        binding.btnSpeech.scaleX = 1.0F
                        binding.btnSpeech.scaleY = 1.0F
                        binding.ivSpeechPressed.visibility = View.INVISIBLE
                        binding.ivSpeechNormal.visibility = View.VISIBLE
                        binding.speechTipLayout.visibility = View.INVISIBLE // 隐藏语音提示框
                        binding.speechTipBackground.visibility = View.INVISIBLE
                        binding.tvSlideTip.visibility = View.INVISIBLE
                        binding.tvCancelTip.visibility = View.INVISIBLE

                        val offsetPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, -20f, Resources.getSystem().displayMetrics
                        ).toInt()

                        // A release more than 20dp above the button discards the text after 600 ms
                        // and runs no search.
                        if (event.y < offsetPx) {
                            mainHandler.postDelayed({
                                clearText()
                            },600)
                        } else {
                            // Otherwise it waits 1000 ms for late results and searches if any text
                            // exists. If the text is still empty, it checks once more 1000 ms
                            // later, so a search fires at most 2 s after release, or never if
                            // nothing was recognized.
                            mainHandler.postDelayed({
                                if(recognizeText.isNotEmpty()){
                                    onSearch?.invoke(recognizeText)
                                }else{
                                    mainHandler.postDelayed({
                                        if(recognizeText.isNotEmpty()){
                                            onSearch?.invoke(recognizeText)
                                        }
                                    },1000)
                                }
                            },1000)
                        }
                    }
                }

                // CANCEL stops recording but leaves the pressed-state visuals and the text as they
                // are.
                MotionEvent.ACTION_CANCEL -> {
                    if (hasPermission) {
                        stopRecording()
                    }
                }

            }
            true
        }
    }


    /**
     * Stores the state and drives the wave. COLLECT shows it and restarts the animation from a
     * baseline volume of 5; COLLECT_STOP records the try-again exposure, then stops and hides it;
     * any other state changes nothing visible.
     */
    private fun changeState(state: SpeechActivity.VoiceState) {
        curState = state
        when (curState) {
            SpeechActivity.VoiceState.VOICE_COLLECT -> {
                binding.volumeWaveView.visibility = View.VISIBLE
                binding.volumeWaveView.volume = 5
                binding.volumeWaveView.startAnimation()
                binding.volumeWaveView.resetWave()
                binding.volumeWaveView.invalidate()
                Log.i("Speech", "changeState:VOICE_COLLECT")
            }

            SpeechActivity.VoiceState.VOICE_COLLECT_STOP -> {
                StatsUtil.instance.trackExpose("expose_speech_tryagain", mutableMapOf())
                binding.volumeWaveView.volume = 5
                binding.volumeWaveView.stopAnimation()
                binding.volumeWaveView.visibility = View.INVISIBLE
                Log.i("Speech", "changeState:VOICE_COLLECT_STOP")
            }

            else -> {
            }
        }
    }


    /**
     * Reads the first size bytes as little-endian 16-bit PCM, giving size/2 samples, and returns
     * their RMS in decibels as 20·log10(rms). For example, samples all at 1000 give 60 dB, and
     * full scale (32767) gives about 90.3 dB.
     */
    private fun calculateVolume(buffer: ByteArray?, size: Int): Double {
        val shortBuffer =
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val samples = ShortArray(size / 2)
        shortBuffer.get(samples)

        // 计算均方根，并将其转换为分贝
        var sum = 0.0
        for (sample in samples) {
            sum += sample * sample.toDouble()
        }
        val rms = sqrt(sum / samples.size)
        // Near-silence is floored at -160 instead of taking log10 of zero, which would be negative
        // infinity.
        return if (rms < 1E-5) -160.0 else 20 * log10(rms)
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts an
     * asynchronous request and returns false whatever the user later chooses.
     */
    private fun ensureRecordPermission(): Boolean {
        if (XXPermissions.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
            return true
        }

        XXPermissions.with(context).permission(Manifest.permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // 所有权限申请成功
                    if (!all) {
                        return
                    }
                    Log.i("Speech", "onGranted")
                }

                // The dialog's positive button opens the settings screen for the denied
                // permissions.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // 权限申请被拒绝
                    AlertDialog.Builder(context).setMessage(R.string.speech_recognition_permission_denied)
                        .setPositiveButton(R.string.go_to_setting) { dialog, _ ->
                            dialog.dismiss()
                            XXPermissions.startPermissionActivity(context, permissions)
                        }.setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }
            })
        return false;
    }


    /**
     * The network check only shows a toast; it does not block recording.
     */
    fun setSearchSource(source: String, onSearch: ((String) -> Unit)? = null) {
        this.source = source
        this.onSearch = onSearch
        //当前无网络提示
        if(!NetworkMonitor.isNetworkAvailable()){
            ToastUtils2.showLongToast(com.syravia.base.R.string.the_network_connection_was_lost)
        }
    }

    /**
     * Stops the wave and the recorder, shuts down the recognizer, then drops queued mainHandler
     * posts so that delayed onSearch, clearText and volume updates cannot run after teardown.
     * stopRecording's state change is posted through tvRecognizeText, not mainHandler, so it is
     * not removed.
     */
    fun release() {
        binding.volumeWaveView.cancelAnimation()
        binding.volumeWaveView.release()
        stopRecording()
        recognizer.shutdownInBackground()
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun stopVolumeAnimation() {
        binding.volumeWaveView.stopAnimation()
    }

    /**
     * Starts a session without a touch; does nothing while a recorder is already active.
     */
    fun resume() {
        startRecording()

    }

    fun stopRecordingIfActive() {
        if (mVoiceRecorder != null) {
            stopRecording()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun receiveRecognizeResult(text: String, isFinal: Boolean) {
        binding.tvRecognizeText.setTextColor(context.getColor(R.color.CTT))
        if (binding.tvRecognizeText.text.equals(context.getString(R.string.speech_empty_tip))
            || binding.tvRecognizeText.text.equals(context.getString(R.string.hear_nothing_tip))
        ) {
            binding.tvRecognizeText.text = ""
        }
        Log.i("Speech", "receiveRecognizeResult:${binding.tvRecognizeText.text}")

        recognizeText += text;
        binding.tvRecognizeText.text = recognizeText
    }

    /**
     * The early return keeps one recorder per session. The recognizer is started before the
     * recorder, so audio callbacks begin only after recognition has started.
     */
    private fun startRecording() {
        if (mVoiceRecorder != null) {
            return;
        }
        binding.volumeWaveView.startAnimation()
        recognizer.startRecognizing()

        mVoiceRecorder?.stop()
        val recorder = AudioRecorder(audioCallback)
        this.mVoiceRecorder = recorder
        recorder.start()
        mainHandler.post {
            changeState(SpeechActivity.VoiceState.VOICE_COLLECT)
        }

    }

    /**
     * Ends the recognizer stream before stopping the recorder. Nulling mVoiceRecorder lets the
     * next startRecording proceed.
     */
    private fun stopRecording() {
        recognizer.endStream()
        mVoiceRecorder?.stop()
        mVoiceRecorder = null

        binding.tvRecognizeText.post {
            // If nothing was recognized, the empty tip is replaced by the "heard nothing" tip.
            if (binding.tvRecognizeText.text.equals(context.getString(R.string.speech_empty_tip))) {
                binding.tvRecognizeText.text = context.getString(R.string.hear_nothing_tip)
            }
            changeState(SpeechActivity.VoiceState.VOICE_COLLECT_STOP)
        }
    }

    private fun clearText() {
        binding.tvRecognizeText.text = ""
        recognizeText = "";
    }



    /**
     * Runs for each chunk the recorder reads: it forwards the raw bytes to the recognizer and
     * converts their level for the wave on the main thread.
     */
    @Volatile
    private var audioCallback = AudioRecorder.AudioCallback { buf, readSize, isHearingVoice ->
        recognizer.sendAudio(buf, readSize)

        val volume = calculateVolume(buf, readSize)
        mainHandler.post {
            Log.i("Speech", "volume:" + volume + " isHearingVoice:" + isHearingVoice)
            // Above 40 dB the wave gets 30 plus the rounded level, e.g. 55.4 dB gives 85; quieter
            // input holds it at 10.
            if (volume > 40) {
                binding.volumeWaveView.volume = 30 + volume.roundToInt()
            } else {
                binding.volumeWaveView.volume = 10
            }
        }
    }
}
