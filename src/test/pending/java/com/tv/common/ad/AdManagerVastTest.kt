package com.tv.common.ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.base.util.SpHelper
import com.sun.net.httpserver.HttpServer
import com.tv.common.activity.AdPlayActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdManagerVastTest {
    private val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.rawPath
            requests += path
            val base = "http://127.0.0.1:${address.port}"
            val body = when (path) {
                "/vast.xml" -> """<VAST version="3.0"><Ad id="a1"><InLine><AdSystem>S</AdSystem><AdTitle>T</AdTitle>
                    <Impression>$base/impression</Impression><Creatives><Creative><Linear><Duration>00:00:01</Duration>
                    <TrackingEvents><Tracking event="start">$base/start</Tracking><Tracking event="complete">$base/complete</Tracking></TrackingEvents>
                    <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360">$base/ad.mp4</MediaFile></MediaFiles>
                    </Linear></Creative></Creatives></InLine></Ad></VAST>""".toByteArray()
                "/ad.mp4" -> wav()
                else -> ByteArray(0)
            }
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /** One second of silence as 8 kHz mono 16-bit PCM WAV. */
    private fun wav(): ByteArray {
        val data = 16000
        val b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
        return b.array()
    }

    @After
    fun stop() = server.stop(0)

    private fun pumpUntil(seconds: Int, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun aLoadedVastAdPlaysOnTheAdPageBeforeTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        SpHelper.createInstance(app)
        SpHelper.getInstance().putValue(
            """[{"type":"SDK","title":"vast","thirdId":"http://127.0.0.1:${server.address.port}/vast.xml"}]""",
            "sp_request_data_1"
        )
        AdManager.initialize(app)
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(screen)
        screen.setContentView(container)
        val manager = AdManager.getInstance()!!

        manager.loadVideoAd(screen, container, "video_final")
        pumpUntil(10) { manager.videoAdManager.findReadyAd(screen, container) != null }
        var closed = false
        AdManager.startAdPlay(screen, true, false, container, { closed = true }, false, "video_final")
        pumpUntil(2) { shadowOf(screen).peekNextStartedActivity() != null }

        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(AdPlayActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(AdPlayActivity::class.java, intent).setup().get()
        val holder = shadowOf(page.binding.surface).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        pumpUntil(20) { closed }

        assertTrue(closed)
        assertTrue(page.isFinishing)
        assertTrue(requests.containsAll(listOf("/vast.xml", "/ad.mp4", "/impression", "/start", "/complete")))
    }
}
