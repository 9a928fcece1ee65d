/*
 * Plays media through ExoPlayerView under Robolectric and records the listener's callbacks as
 * strings. play sets up an activity, prepares the view, and pumps the main looper until the first
 * recorded callback arrives. wav builds a valid silent clip, so the ready path can be tested
 * without a fixture file.
 */
package com.core.exoplayer

import android.app.Activity
import android.net.Uri
import android.os.Looper
import com.base.player.IPlayerListener
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ExoPlayerView plays a local file through ExoPlayer and reports to its IPlayerListener. */
@RunWith(RobolectricTestRunner::class)
class ExoPlayerViewTest {
    private val events = mutableListOf<String>()
    private val listener = object : IPlayerListener {
        override fun onEnded() { events += "ended" }
        override fun onPrepared() { events += "prepared" }
        override fun onError(error: Throwable) { events += "error" }
        // Buffering is not recorded, so a buffering callback never ends the wait in play.
        override fun onBuffering(value: Boolean) {}
        override fun onCompletion() { events += "completion" }
    }

    private fun play(uri: Uri): ExoPlayerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ExoPlayerView(activity)
        activity.setContentView(view)
        view.setPlayerListener(listener)
        view.setDataSource(uri)
        view.prepare()
        // The loop runs at most 400 rounds of 50 ms looper time plus 10 ms of real sleep. That is
        // about 20 s of looper time before the view is returned anyway.
        repeat(400) {
            // ExoPlayer's thread runs on the clock that the main looper advances.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (events.isNotEmpty()) return view
            Thread.sleep(10)
        }
        return view
    }

    /** A second of 8 kHz mono 16-bit silence as a WAV file. */
    private fun wav(): File {
        // 8000 samples of 2 bytes each give 16000 PCM bytes. The RIFF size is that plus the 36
        // header bytes after it, the byte rate is 16000 and the block align is 2.
        val pcm = 8000 * 2
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm)
        return File.createTempFile("silence", ".wav").apply { writeBytes(header.array() + ByteArray(pcm)) }
    }

    @Test
    fun readyIsReportedAsPreparedNotAsCompletion() {
        val view = play(Uri.fromFile(wav()))
        assertEquals("prepared", events.first())
        assertTrue("completion" !in events)
        view.stop()
        // Stopping after readiness is expected to report ended.
        assertEquals("ended", events.last())
    }

    @Test
    fun aFileThatCannotBeReadOrAStreamOfAKindItDoesNotPlayIsReportedAsAnError() {
        play(Uri.fromFile(File("/nonexistent/clip.mp4")))
        assertEquals(listOf("error"), events)
        events.clear()
        // An RTSP URL is expected to report one error as well.
        play(Uri.parse("rtsp://127.0.0.1/live"))
        assertEquals(listOf("error"), events)
    }
}
