/*
 * Drives DLNA end to end under Robolectric: each test starts the receiver through DLNAHelper on a
 * built main screen and runs the started DlnaService in a RendererHarness. It then acts as a
 * control point, sending AVTransport actions and checking which screen opens and how it follows
 * play, pause, seek and stop. setUp stops any receiver an earlier test left and starts a loopback
 * HTTP server that serves the media URLs; tearDown stops the harness, the server and DLNA again.
 * One test points EventReporter at that server to catch the sender's device reports, and another
 * stops DLNA before its delayed start runs.
 */
package com.tv.casttv.dlna

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.base.log.aly.EventReporter
import com.base.util.SpHelper
import com.sun.net.httpserver.HttpServer
import com.telrozo.dlna_dmr.manager.DMREventManager
import com.tv.casttv.dlna.sender.DLNAManager
import com.tv.casttv.ui.activity.ImagePreviewActivity
import com.tv.casttv.ui.activity.VideoPlayActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * DLNA from the main screen's start (DLNAHelper.startIfOpen) to the screen a control point's
 * media opens; the media is served on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class DlnaRendererTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var media: HttpServer
    private lateinit var mainScreen: ActivityController<FragmentActivity>
    /**
     * Set by startRenderer so tearDown can stop the harness; it stays null in a test that never
     * starts one.
     */
    private var renderer: RendererHarness? = null

    @Before
    fun setUp() {
        SpHelper.createInstance(app)
        // DLNAHelper is process-wide and keeps the screen of its first start: an earlier test's
        // main screen may still hold it, so this test starts from a stopped receiver.
        DLNAHelper.getInstance().stopDlna()
        // Runs the main-looper work that stopDlna posted before this test builds anything.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast reports go to this machine (nothing listens there).
        EventReporter.url = "http://127.0.0.1:9/track"
        // Port 0 lets the system pick a free port, and mediaUrl reads that port back from the
        // server's address.
        media = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The content does not matter: every path gets 200 with exactly 64 bytes, so any media URL
        // built by mediaUrl answers.
        media.createContext("/") { exchange ->
            val body = ByteArray(64)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        media.start()
        // Built before any startIfOpen call, because that call takes this activity as the screen
        // media is opened from.
        mainScreen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // renderer is null when a test never reached startRenderer, as in
        // stopDlnaDropsTheStartStillPending.
        renderer?.stop()
        media.stop(0)
        // Stopped again after the harness so the next test does not inherit a running receiver or
        // a queued start.
        DLNAHelper.getInstance().stopDlna()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun mediaUrl(name: String) = "http://127.0.0.1:${media.address.port}/$name"

    /** DLNAHelper.startIfOpen, then the service start it asks for 3 s later. */
    private fun startRenderer(): RendererHarness {
        DLNAHelper.getInstance().startIfOpen(mainScreen.get())
        // Advancing the clock 3 s runs the delayed start, so the next started service must be
        // DlnaService, and its intent is what the harness starts it from.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        val start = shadowOf(app).nextStartedService
        assertEquals(DlnaService::class.java.name, start.component!!.className)
        // Stored in renderer before returning so tearDown stops it even if a later assertion
        // fails.
        return RendererHarness(app).start(start).also { renderer = it }
    }

    @Test
    fun imageCastOpensThePreviewWhichFollowsTheTransport() {
        val r = startRenderer()
        val url = mediaUrl("holiday.jpg")
        // failure is null when the renderer accepts the URI and its metadata.
        assertNull(r.invoke(r.avTransport, "SetAVTransportURI",
            "CurrentURI" to url, "CurrentURIMetaData" to r.metadata("Holiday", "object.item.imageItem.photo")).failure)

        // The preview is started from the main screen given to startIfOpen, with the URI and the
        // metadata title as extras.
        val opened = shadowOf(mainScreen.get()).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, opened.component!!.className)
        assertEquals(url, opened.getStringExtra("KeyExtra.CurrentUri"))
        assertEquals("Holiday", opened.getStringExtra("KeyExtra.Name"))
        // The preview has to be running for the later Stop to finish it.
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, opened).setup()

        r.invoke(r.avTransport, "Play", "Speed" to "1")
        assertEquals("PLAYING", r.transportState())
        r.invoke(r.avTransport, "Pause")
        assertEquals("PAUSED_PLAYBACK", r.transportState())
        // REL_TIME 00:00:10 is 10 s, which the transport listener holds as 10_000 ms.
        r.invoke(r.avTransport, "Seek", "Unit" to "REL_TIME", "Target" to "00:00:10")
        // No player on an image: the position waits for the next player.
        assertEquals(10_000, DLNAHelper.getInstance().transEventListener.currentState)
        r.invoke(r.avTransport, "Stop")
        assertEquals("STOPPED", r.transportState())
        assertTrue(preview.get().isFinishing)
    }

    @Test
    fun videoCastOpensThePlayerWhichTheSeekAndStopReach() {
        val r = startRenderer()
        val url = mediaUrl("clip.mp4")
        r.invoke(r.avTransport, "SetAVTransportURI",
            "CurrentURI" to url, "CurrentURIMetaData" to r.metadata("Clip", "object.item.videoItem"))

        val opened = shadowOf(mainScreen.get()).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, opened.component!!.className)
        assertEquals(url, opened.getStringExtra("KeyExtra.CurrentUri"))
        assertEquals("Clip", opened.getStringExtra("KeyExtra.Name"))
        // After setup, the transport listener's player is this activity's player view, which is
        // how the later Play, Seek and Stop reach it.
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java, opened).setup()
        val playerView = player.get().binding.playerView
        assertSame(playerView, DLNAHelper.getInstance().transEventListener.player)

        r.invoke(r.avTransport, "Play", "Speed" to "1")
        assertEquals("PLAYING", r.transportState())
        r.invoke(r.avTransport, "Seek", "Unit" to "REL_TIME", "Target" to "00:01:05")
        // 00:01:05 is 65 s, so the seek lands at 65_000 ms.
        assertEquals(65_000L, playerView.getCurrentPosition())
        r.invoke(r.avTransport, "Stop")
        assertEquals("STOPPED", r.transportState())
        // Stop both marks the playback ended and closes the player screen.
        assertTrue(player.get().ended)
        assertTrue(player.get().isFinishing)

        // A cast that reaches a player already open for a local video is followed the same way.
        VideoPlayActivity.start(mainScreen.get(), "Local", mediaUrl("local.mp4"), false, false)
        val local = Robolectric.buildActivity(VideoPlayActivity::class.java, shadowOf(mainScreen.get()).nextStartedActivity).setup()
        r.invoke(r.avTransport, "SetAVTransportURI",
            "CurrentURI" to mediaUrl("next.mp4"), "CurrentURIMetaData" to r.metadata("Next", "object.item.videoItem"))
        // newIntent hands the cast's intent to the open player instead of building another one.
        // The seek must then land in that same player's view: 30 s, or 30_000 ms.
        local.newIntent(shadowOf(mainScreen.get()).nextStartedActivity)
        r.invoke(r.avTransport, "Seek", "Unit" to "REL_TIME", "Target" to "00:00:30")
        assertEquals(30_000L, local.get().binding.playerView.getCurrentPosition())
    }

    @Test
    fun theSenderReportsAnotherMcRendererComingAndGoingUntilDlnaIsSwitchedOff() {
        val events = LinkedBlockingQueue<JSONObject>()
        // This context is more specific than "/", so report posts land here. The first entry of
        // each body's __logs__ array is queued for awaitEvent.
        media.createContext("/track") { exchange ->
            events.put(JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).getJSONArray("__logs__").getJSONObject(0))
            // A length of -1 tells HttpServer that no response body follows.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        EventReporter.url = mediaUrl("track")
        // Already on the network when DLNA starts: only the sender's search finds it.
        val bedroom = RendererHarness.announceRenderer("MC-Bedroom")
        try {
            startRenderer()
            // Waits for the sender's report that it found this device.
            awaitEvent(events, "dlna_search_added", "MC-Bedroom")
        } finally {
            // It leaves the network.
            bedroom.shutdown()
        }
        // Shutting the other service down must be followed by the matching removal report.
        awaitEvent(events, "dlna_search_removed", "MC-Bedroom")

        // Read before stopDlna so the check below compares against the connection DLNA actually
        // bound.
        val sender = DLNAManager.instance.serviceConnection
        DLNAHelper.getInstance().stopDlna()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).unboundServiceConnections.contains(sender))
    }

    private fun awaitEvent(events: LinkedBlockingQueue<JSONObject>, event: String, device: String) {
        // One 20 s budget covers the whole wait, shared by every poll, since reports for other
        // events or devices may come first.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Each poll waits at most for the time left; null means nothing came before the
            // deadline, which ends the loop and fails the test.
            val log = events.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS) ?: break
            // Reports for other events or devices are dropped and the wait goes on.
            if (log.getString("event") == event && log.optString("devices") == device) return
        }
        throw AssertionError("$event for $device not reported")
    }

    @Test
    fun stopDlnaDropsTheStartStillPending() {
        // startIfOpen only schedules the service start, and stopDlna is called before the clock is
        // advanced.
        DLNAHelper.getInstance().startIfOpen(mainScreen.get())
        val listener = DLNAHelper.getInstance().transEventListener
        DLNAHelper.getInstance().stopDlna()
        // 11 s is well past the 3 s that startRenderer waits, so a start still queued would have
        // run by now.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(DlnaService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // The transport listener must not stay registered with DMREventManager after the stop.
        assertFalse(DMREventManager.getInstance().listeners.contains(listener))
    }
}
