package com.obvelix.app.feature.speech

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlin.math.abs

/**
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread and hands every buffer to
 * the callback, with a flag telling whether the buffer holds voice (a sample above the threshold).
 * Needs the RECORD_AUDIO permission.
 */
class AudioRecorder(private val callback: AudioCallback) {

    fun interface AudioCallback {
        fun onAudio(buffer: ByteArray, size: Int, isHearingVoice: Boolean)
    }

    @Volatile
    private var running = false
    private var thread: Thread? = null

    @SuppressLint("MissingPermission")
    fun start() {
        if (running) return
        val minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        val bufferSize = if (minSize > 0) maxOf(minSize, SAMPLE_RATE / 10 * 2) else SAMPLE_RATE / 10 * 2
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return
        }
        running = true
        thread = Thread({
            val buffer = ByteArray(bufferSize)
            try {
                record.startRecording()
                while (running && !Thread.currentThread().isInterrupted) {
                    val size = record.read(buffer, 0, buffer.size)
                    if (size > 0) {
                        callback.onAudio(buffer, size, isHearingVoice(buffer, size))
                    } else if (size < 0) {
                        break
                    }
                }
            } catch (e: IllegalStateException) {
                // The stream the buffers go to has ended: recording ends with it.
            } finally {
                if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) record.stop()
                record.release()
            }
        }, "AudioRecorder").also { it.start() }
    }

    fun stop() {
        running = false
        thread?.interrupt()
        thread = null
    }

    private fun isHearingVoice(buffer: ByteArray, size: Int): Boolean {
        var i = 0
        while (i + 1 < size) {
            // Little-endian 16-bit samples.
            val sample = (buffer[i].toInt() and 0xff) or (buffer[i + 1].toInt() shl 8)
            if (abs(sample.toShort().toInt()) > VOICE_THRESHOLD) return true
            i += 2
        }
        return false
    }

    companion object {
        const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private const val VOICE_THRESHOLD = 1500
    }
}
