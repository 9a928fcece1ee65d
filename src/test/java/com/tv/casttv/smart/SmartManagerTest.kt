/*
 * Connects to SmartManager's server over a loopback socket the way a phone would, sending
 * length-prefixed JSON commands and reading length-prefixed replies. The init block clears any
 * earlier SmartManager, its registry entries and its server, and points the server's addresses at
 * loopback. Only then does it make a new manager on a fresh activity. The single test checks that
 * commands open the player, image and browser screens and reach the volume and the playback
 * callback. It also checks that play state goes back to the connected phone and to one that
 * connects later.
 */
package com.tv.casttv.smart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import com.base.util.SpHelper
import com.selsavio.mobile.smart.api.NetUtil
import com.selsavio.mobile.smart.api.PacketEncoder
import com.selsavio.mobile.smart.api.ServerSearchThread
import com.selsavio.mobile.smart.api.SmartApi
import com.selsavio.mobile.smart.api.SmartApiRegistry
import com.tv.casttv.browser.FragmentsManager
import com.tv.casttv.browser.ui.BrowserActivity
import com.tv.casttv.databinding.FragmentBrowserBinding
import com.tv.casttv.ui.activity.ImagePreviewActivity
import com.tv.casttv.ui.activity.VideoPlayActivity
import java.io.DataInputStream
import java.io.OutputStream
import java.net.Socket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A phone on loopback drives the TV through SmartManager: commands become screens and player
 * calls, and the play state goes back to the phone.
 */
@RunWith(RobolectricTestRunner::class)
class SmartManagerTest {
    private val activity: Activity
    private val manager: SmartManager

    init {
        // SmartManager is a process-wide singleton: drop one another test (e.g. the app's start)
        // left, with its server
        SmartApi.stop()
        SmartApiRegistry.receiveListeners.removeIf { it is SmartManager }
        SmartApiRegistry.connectCallbacks.removeIf { it is SmartManager }
        // Reflection clears the private static instance so that getInstance builds a new manager
        // for this activity.
        SmartManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // the settings the server takes its addresses from, pointed at this machine
        NetUtil.localIp = "127.0.0.1"
        ServerSearchThread.broadcastHost = "127.0.0.1"
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SpHelper.createInstance(activity)
        manager = SmartManager.getInstance(activity)
    }

    @After
    fun tearDown() {
        SmartApi.stop()
        // Unregistered so that a later test does not receive this manager's callbacks.
        SmartApiRegistry.receiveListeners.remove(manager)
        SmartApiRegistry.connectCallbacks.remove(manager)
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Up to 300 rounds of idle plus a 10 ms sleep, about 3 s, because commands arrive over the
        // socket while the main looper only runs when idled.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun OutputStream.send(json: String) {
        // toLengthPrefixed produces the frame the server reads, and flush sends it at once.
        write(PacketEncoder.toLengthPrefixed(json))
        flush()
    }

    private fun DataInputStream.frame(): String {
        // A frame is a 4-byte big-endian length, read by readInt, followed by that many UTF-8
        // bytes.
        val text = ByteArray(readInt())
        readFully(text)
        return String(text, Charsets.UTF_8)
    }

    /**
     * Connects to the port the server's accept thread listens on; the 5 s read timeout stops a
     * missing reply from hanging the test.
     */
    private fun phone() = Socket("127.0.0.1", SmartApi.acceptThread.localPort).apply { soTimeout = 5000 }

    /**
     * One test: SmartManager keeps the activity and server it was first made with.
     */
    @Test
    fun `phone commands open the player and image screens, reach the volume and the player, and the play state goes back`() {
        val calls = mutableListOf<String>()
        manager.playControlCallback = object : IPlayControlCallback {
            override fun pauseOrResume() {
                calls += "pauseOrResume"
            }

            override fun stop() {
                calls += "stop"
            }

            override fun seekTo(position: Long) {
                calls += "seekTo $position"
            }
        }
        phone().use { phone ->
            val out = phone.getOutputStream()
            val url = "http://127.0.0.1:8080/v.mp4"
            out.send("""{"type":"play","url":"$url","mediaType":"video"}""")
            var started: Intent? = null
            // The started intent is captured when it appears; if it never does, idleUntil fails
            // before the asserts run.
            idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
            assertEquals(VideoPlayActivity::class.java.name, started!!.component!!.className)
            assertEquals(url, started!!.getStringExtra("KeyExtra.CurrentUri"))

            manager.sendPlayState("playing")
            // sendPlayState writes the state back to the connected phone as one frame.
            assertEquals("""{"type":"state","state":"playing"}""", DataInputStream(phone.getInputStream()).frame())

            out.send("""{"type":"play","url":"http://127.0.0.1:8080/p.jpg","mediaType":"image"}""")
            // Volume 3 goes to the music stream, which is checked after the socket closes.
            out.send("""{"type":"volume","vol":3}""")
            out.send("""{"type":"pauseResume"}""")
            out.send("""{"type":"seekTo","position":42000}""")
            out.send("""{"type":"stop"}""")
            // The image and volume commands trigger no callback, so three calls means pause, seek
            // and stop have all arrived.
            idleUntil { calls.size == 3 }
            out.send("""{"type":"mirroring","url":"https://www.youtube.com/watch?v=abc123"}""")
            // peek leaves the browser intent in place for nextStartedActivity below; the image
            // preview's intent is taken after it.
            idleUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == BrowserActivity::class.java.name }
        }
        assertEquals(listOf("pauseOrResume", "seekTo 42000", "stop"), calls)
        // a YouTube link opens the browser on the app's YouTube page with the link's video id
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val web = (FragmentsManager.browserFragment!!.binding as FragmentBrowserBinding).webView
        // The link's v parameter is passed as vid to the bundled YouTube page.
        assertEquals("file:///android_asset/YouTube.html?vid=abc123", shadowOf(web).lastLoadedUrl)
        // Opening the asset confirms the page the browser loads is packaged, since open throws if
        // it is absent.
        activity.assets.open("YouTube.html").close()
        browser.pause().stop().destroy()
        // This is the image command's intent, still queued behind the browser's.
        assertEquals(ImagePreviewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Cleared so the manager no longer holds this test's callback.
        manager.playControlCallback = null

        // a phone that connects later is told the last state at once
        phone().use { late ->
            idleUntil { late.getInputStream().available() > 0 }
            assertEquals("""{"type":"state","state":"playing"}""", DataInputStream(late.getInputStream()).frame())
        }
    }
}
