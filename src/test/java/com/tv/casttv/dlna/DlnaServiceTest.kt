/*
 * Runs DlnaService inside a RendererHarness and drives it as a UPnP control point. One test walks
 * a URI through GetMediaInfo, Play, GetPositionInfo, Pause, Seek and Stop. One checks which URIs
 * and instance IDs are refused, and one checks that RenderingControl volume reaches the music
 * stream. setUp stores the device name before the service starts, and each test gets a fresh
 * harness that tearDown stops.
 */
package com.tv.casttv.dlna

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.base.log.aly.EventReporter
import com.base.util.SpHelper
import com.telrozo.dlna_dmr.manager.DMREventManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.model.types.UnsignedIntegerFourBytes
import org.jupnp.model.types.UnsignedIntegerTwoBytes
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The renderer DlnaService advertises, driven by a control point over UPnP. */
@RunWith(RobolectricTestRunner::class)
class DlnaServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var renderer: RendererHarness

    @Before
    fun setUp() {
        SpHelper.createInstance(app)
        // The cast reports go to this machine (nothing listens there).
        EventReporter.url = "http://127.0.0.1:9/track"
        // The stored name becomes the middle of the friendly name: "Lounge" yields MC-Lounge-DLNA.
        SpHelper.getInstance().putValue("Lounge", "device_name")
        // A plain intent is enough here; DLNAHelper's delayed start is not involved.
        renderer = RendererHarness(app).start(Intent(app, DlnaService::class.java))
    }

    @After
    fun tearDown() {
        renderer.stop()
    }

    @Test
    fun theRendererTakesAUriAndFollowsPlayPauseSeekStop() {
        assertEquals("MC-Lounge-DLNA", renderer.device.details.friendlyName)
        val url = "http://127.0.0.1:8080/clip.mp4"
        val set = renderer.invoke(renderer.avTransport, "SetAVTransportURI",
            "CurrentURI" to url, "CurrentURIMetaData" to renderer.metadata("Clip", "object.item.videoItem"))
        assertNull(set.failure)
        assertEquals(url, renderer.invoke(renderer.avTransport, "GetMediaInfo").getOutput("CurrentURI").value.toString())
        // A new URI leaves the transport STOPPED until Play is sent.
        assertEquals("STOPPED", renderer.transportState())
        renderer.invoke(renderer.avTransport, "Play", "Speed" to "1")
        assertEquals("PLAYING", renderer.transportState())
        // The player reports where it is; GetPositionInfo answers from that.
        DMREventManager.getInstance().playerListener.positionChanged(65_000, 120_000)
        assertEquals("00:01:05", renderer.invoke(renderer.avTransport, "GetPositionInfo").getOutput("RelTime").value.toString())
        renderer.invoke(renderer.avTransport, "Pause")
        assertEquals("PAUSED_PLAYBACK", renderer.transportState())
        // A seek while paused is accepted, so failure stays null.
        assertNull(renderer.invoke(renderer.avTransport, "Seek", "Unit" to "REL_TIME", "Target" to "00:00:10").failure)
        renderer.invoke(renderer.avTransport, "Stop")
        assertEquals("STOPPED", renderer.transportState())
        // A sender may leave the metadata empty; the URI is still taken.
        val bare = "http://127.0.0.1:8080/bare.mp4"
        assertNull(renderer.invoke(renderer.avTransport, "SetAVTransportURI", "CurrentURI" to bare, "CurrentURIMetaData" to "").failure)
        assertEquals(bare, renderer.invoke(renderer.avTransport, "GetMediaInfo").getOutput("CurrentURI").value.toString())
    }

    @Test
    fun aUriThatIsNeitherHttpNorFileOrAnUnknownInstanceIsRefused() {
        val rtsp = renderer.invoke(renderer.avTransport, "SetAVTransportURI",
            "CurrentURI" to "rtsp://127.0.0.1/live", "CurrentURIMetaData" to renderer.metadata("Live", "object.item.videoItem"))
        // An rtsp URI fails with error 402, while the file URI below is taken.
        assertEquals(402, rtsp.failure.errorCode)
        val file = renderer.invoke(renderer.avTransport, "SetAVTransportURI",
            "CurrentURI" to "file:///sdcard/clip.mp4", "CurrentURIMetaData" to renderer.metadata("Clip", "object.item.videoItem"))
        assertNull(file.failure)
        // InstanceID 1 replaces the 0 the harness sets first, and Play on that instance fails with
        // 718.
        val other = renderer.invoke(renderer.avTransport, "Play", "InstanceID" to UnsignedIntegerFourBytes(1), "Speed" to "1")
        assertEquals(718, other.failure.errorCode)
    }

    @Test
    fun volumeGoesToTheMusicStream() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A DesiredVolume of 100 must map to the music stream's maximum, whatever that maximum is
        // on this device.
        renderer.invoke(renderer.renderingControl, "SetVolume", "Channel" to "Master", "DesiredVolume" to UnsignedIntegerTwoBytes(100))
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        renderer.invoke(renderer.renderingControl, "SetVolume", "Channel" to "Master", "DesiredVolume" to UnsignedIntegerTwoBytes(0))
        val volume = renderer.invoke(renderer.renderingControl, "GetVolume", "Channel" to "Master").getOutput("CurrentVolume").value
        // GetVolume answers with an UnsignedIntegerTwoBytes whose value is a Long, so a 0 set must
        // read back as 0L.
        assertTrue((volume as UnsignedIntegerTwoBytes).value == 0L)
    }
}
