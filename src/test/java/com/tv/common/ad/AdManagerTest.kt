/*
 * Runs the ad manager against a loopback HTTP server that records each requested path. The server
 * answers with a one-ad VAST 3.0 document, a WAV file as its media, and empty bodies for every
 * other path. Each test stores an ad strategy as JSON under sp_request_data_1, initializes
 * AdManager, and builds a FragmentActivity whose content is a FrameLayout used as the ad
 * container. The AdManager singleton is cleared by reflection before and after each test. Flows go
 * from load through startAdPlay or a show call to an ad page built from the started intent, and on
 * to the close callback.
 */
package com.tv.common.ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.base.util.SpHelper
import com.sun.net.httpserver.HttpServer
import com.tv.common.activity.AdDefaultActivity
import com.tv.common.activity.AdPlayActivity
import com.base.Config
import com.tv.common.util.ClickLoadCallback
import com.tv.common.util.ClickShowListener
import com.tv.common.util.TrialAdHelper
import com.tv.common.video.MelmeRelVideoAd
import com.melmerel.sdk.player.VastAdEvent
import com.tv.common.video.VideoAdManager
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = android.app.Application::class)
class AdManagerTest {
    /**
     * Paths are added from the server's thread and read from the test thread, so a copy-on-write
     * list keeps both sides from clashing.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * The handler builds its URLs from the port actually bound, so every link in the VAST document
     * points back at this server.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.rawPath
            requests += path
            val base = "http://127.0.0.1:${address.port}"
            // Paths other than the VAST document and the media, such as /impression, /start and
            // /complete, get an empty 200 answer. They matter only as entries in requests.
            val body = when (path) {
                "/vast.xml" -> """<VAST version="3.0"><Ad id="a1"><InLine><AdSystem>S</AdSystem><AdTitle>T</AdTitle>
                    <Impression>$base/impression</Impression><Creatives><Creative><Linear><Duration>00:00:01</Duration>
                    <TrackingEvents><Tracking event="start">$base/start</Tracking><Tracking event="complete">$base/complete</Tracking></TrackingEvents>
                    <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360">$base/ad.mp4</MediaFile></MediaFiles>
                    </Linear></Creative></Creatives></InLine></Ad></VAST>""".toByteArray()
                "/ad.mp4" -> wav()
                else -> ByteArray(0)
            }
            // In the JDK server a length of -1 means no body follows, while 0 would mean a chunked
            // body. That is why the empty case maps to -1.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val vastTag get() = "http://127.0.0.1:${server.address.port}/vast.xml"

    private lateinit var screen: Activity
    private lateinit var container: FrameLayout

    /** One second of silence as 8 kHz mono 16-bit PCM WAV. */
    private fun wav(): ByteArray {
        // 16000 data bytes: 8000 samples a second times 2 bytes a sample, for one second.
        val data = 16000
        val b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // The header fields in order are: the RIFF size (36 plus data), fmt chunk size 16, PCM
        // format 1, one channel, 8000 Hz, byte rate 16000, block align 2, 16 bits, then the data
        // size. The samples are left at zero, which is silence.
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
        return b.array()
    }

    /** Starts the ad manager with [strategy] as the kept video-ad strategy, on a receiver-like screen. */
    private fun start(strategy: String): AdManager {
        val app = RuntimeEnvironment.getApplication()
        SpHelper.createInstance(app)
        // The strategy is stored before initialize, so the manager starts out with this test's
        // strategy.
        SpHelper.getInstance().putValue(strategy, "sp_request_data_1")
        AdManager.initialize(app)
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        container = FrameLayout(screen)
        screen.setContentView(container)
        // getInstance is nullable; if initialize left no instance, the !! fails the test here.
        return AdManager.getInstance()!!
    }

    @Before
    fun noManagerYet() = resetManager()

    @After
    fun stop() {
        server.stop(0)
        resetManager()
    }

    private fun resetManager() {
        // The private static instance field is set to null so that the next initialize builds a
        // new manager with the next test's strategy.
        AdManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun pumpUntil(seconds: Int, condition: () -> Boolean) {
        // The deadline is wall-clock time, because the server and the player work on real threads.
        // Each round advances the main looper by 50 ms of its clock and then sleeps 20 ms.
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Loads the loopback VAST ad and asks for it the way a receiver screen does before it closes. */
    private fun showLoadedVastAd(onClosed: () -> Unit): AdPlayActivity {
        val manager = start("""[{"type":"SDK","title":"vast","thirdId":"$vastTag"}]""")
        manager.loadVideoAd(screen, container, "video_final")
        // This waits up to 10 s until findReadyAd returns a loaded ad for this screen and
        // container.
        pumpUntil(10) { manager.videoAdManager.findReadyAd(screen, container) != null }
        AdManager.startAdPlay(screen, true, false, container, onClosed, false, "video_final")
        // The start of the ad page can be posted, so the test waits up to 2 s for an intent before
        // consuming it.
        pumpUntil(2) { shadowOf(screen).peekNextStartedActivity() != null }
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(AdPlayActivity::class.java.name, intent.component!!.className)
        // The ad page is built from the started intent, so it gets the extras the manager put
        // there.
        return Robolectric.buildActivity(AdPlayActivity::class.java, intent).setup().get()
    }

    @Test
    fun aLoadedVastAdPlaysOnTheAdPageBeforeTheScreenCloses() {
        var closed = false
        val page = showLoadedVastAd { closed = true }
        // The SurfaceView's holder is driven by hand: calling surfaceCreated on every registered
        // callback lets playback begin.
        val holder = shadowOf(page.binding.surface).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        pumpUntil(20) { closed }

        assertTrue(closed)
        assertTrue(page.isFinishing)
        // The VAST fetch, the media download, the impression and both tracking events must all
        // have reached the server.
        assertTrue(requests.containsAll(listOf("/vast.xml", "/ad.mp4", "/impression", "/start", "/complete")))
    }

    @Test
    fun anAdThatDoesNotStartPlayingEndsTheShowAfterTheTimeout() {
        var closed = false
        val page = showLoadedVastAd { closed = true }
        // No surface is ever created, so playback cannot start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))

        assertTrue(closed)
        assertTrue(page.isFinishing)
        // The impression URL was never requested, because playback never began.
        assertFalse(requests.contains("/impression"))
    }

    @Test
    fun whenAdMobAndImaHaveNoFillNoAdIsShownAndTheScreenClosesAtOnce() {
        // AdMob and IMA are listed in that order; neither the AdMob unit nor the IMA tag gets a
        // fill in this test, so both load attempts fail.
        val manager = start("""[{"type":"ADMOB","title":"admob","thirdId":"unit"},{"type":"IMA","title":"ima","thirdId":"ima"}]""")
        var error: String? = null
        manager.videoAdManager.loadAd(screen, "video_final", container, object : VideoAdManager.OnLoadCallback {
            override fun onLoaded() {}
            override fun onLoadFailed(message: String) { error = message }
        })
        pumpUntil(5) { error != null }
        // The AdMob failure moved on to IMA, whose failure is the one reported.
        assertTrue(error!!.startsWith("VAST_IMA: 1009"))

        var closed = false
        AdManager.startAdPlay(screen, true, false, container, { closed = true }, false, "video_final")
        // No ad was loaded, so after one idle the callback has run and no ad page was started.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun afterTodaysCapNoAdIsShown() {
        start("""[{"type":"SDK","title":"vast","thirdId":"$vastTag"}]""")
        // The count key ends with today's date as yyyy-MM-dd. A stored count of 10 is expected to
        // put today at or over the cap.
        val today = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
        SpHelper.getInstance().putValue(10, "video_ad_show_count_key$today")
        var closed = false
        AdManager.startAdPlay(screen, false, false, container, { closed = true }, false, "video_final")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(closed)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theTrialButtonAsksAgainWhenTheRewardedAdHasNoFill() {
        val manager = start("""[{"type":"ADMOB","title":"admob","thirdId":"unit"}]""")
        val button = TextView(screen)
        val helper = TrialAdHelper.getInstance()
        // ClickLoadCallback writes the outcome into the button's text, so the wait below ends as
        // soon as any text appears.
        manager.videoAdManager.loadAd(screen, "video_trial", container, ClickLoadCallback(button, screen as FragmentActivity, helper))
        pumpUntil(5) { button.text.isNotEmpty() }

        assertEquals("Watch an ad for a free trial", button.text.toString())
        // adInFlight is clear again after the failure, so another tap can start a new request.
        assertFalse(helper.adInFlight.get())
    }
    @Test
    fun withoutAReadyAdTheDefaultAdPageShowsUntilItIsClosed() {
        start("[]")
        var closed = false
        // With an empty strategy list no ad is ready, so the default ad page starts instead and
        // the callback waits for it.
        AdManager.startAdPlay(screen, false, false, container, { closed = true }, false, "video_cast")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(AdDefaultActivity::class.java.name, intent.component!!.className)
        assertFalse(closed)

        val page = Robolectric.buildActivity(AdDefaultActivity::class.java, intent).setup()
        // A configuration change recreates the page; the ad is not over yet.
        page.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(closed)
        page.get().binding.titleText.performClick()
        // The callback is asserted only after the page has been paused, stopped and destroyed and
        // the looper has run.
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
    }
    @Test
    fun aTrialAdWatchedToTheEndStartsTheTrial() {
        val manager = start("""[{"type":"SDK","title":"vast","thirdId":"$vastTag"}]""")
        val activity = screen as FragmentActivity
        val button = TextView(screen)
        val helper = TrialAdHelper.getInstance()
        manager.videoAdManager.loadAd(activity, "video_trial", container, ClickLoadCallback(button, activity, helper))
        pumpUntil(10) { button.text.isNotEmpty() }
        assertEquals("Ad ready: click to watch", button.text.toString())

        // showTrialAd starts the ad page, and the intent is consumed at once to build it.
        manager.videoAdManager.showTrialAd(activity, container, ClickShowListener(button, activity, helper))
        val page = Robolectric.buildActivity(AdPlayActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val holder = shadowOf(page.binding.surface).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        pumpUntil(20) { page.isFinishing }

        // checkVipExpired turning true is how this test sees the trial as active, matching the
        // 10-minute toast.
        assertTrue(Config.checkVipExpired())
        assertEquals("Premium trial started: 10 minutes without ads.", ShadowToast.getTextOfLatestToast())
        // stop() only stops the server and clears the manager, so the trial flag is reset here.
        Config.vipActive = false
    }
    @Test
    fun anInListAdPlaysInItsCell() {
        start("""[{"type":"SDK","title":"vast","thirdId":"$vastTag"}]""")
        // The in-list ad is built directly for the home placement, outside AdManager's load and
        // show calls, with the strategy above already stored.
        val ad = MelmeRelVideoAd(screen.applicationContext, "home")
        val events = CopyOnWriteArrayList<VastAdEvent.Type>()
        // Each player event's type is collected; the copy-on-write list lets the player add from
        // its own threads while the test reads.
        ad.eventListeners.addIfAbsent { events += it.type }

        // attach returns true when it takes the container, and it adds exactly one child view
        // there.
        assertTrue(ad.attach(container))
        pumpUntil(20) { VastAdEvent.Type.ALL_ADS_COMPLETED in events }

        assertEquals(1, container.childCount)
        assertTrue(events.containsAll(listOf(VastAdEvent.Type.STARTED, VastAdEvent.Type.COMPLETED, VastAdEvent.Type.ALL_ADS_COMPLETED)))
        ad.release()
        // release removes the ad's view, leaving the container empty.
        assertEquals(0, container.childCount)
    }
}
