/*
 * Plays the shared wrapper-plus-inline pod through the pod controller and a real MediaPlayer
 * adapter under Robolectric. setUp loads the pod from a loopback server and builds an HTTP
 * tracking sink. It also builds a controller whose tasks are posted to the main looper, with a
 * listener that records event types and starts the player on LOADED. Tests then advance the main
 * looper by hand and check the pings the server receives, the event order and the MediaPlayer
 * state.
 */
package com.melmerel.sdk.player

import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import com.melmerel.sdk.LoopbackServer
import com.melmerel.sdk.VastSessionLoaderTest
import com.melmerel.sdk.network.HttpTrackingSink
import com.melmerel.sdk.network.VastNetworkClient
import com.melmerel.sdk.network.VastNetworkRoute
import com.melmerel.sdk.tracking.VastSimulationGate
import com.tv.common.video.ReportingVastPlayer
import com.tv.common.video.VastSlsPlaybackState
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class VastAdPodControllerTest {
    private val server = LoopbackServer()
    /**
     * Event types in the order the listener received them.
     */
    private val events = ArrayList<VastAdEvent.Type>()
    private lateinit var adapter: AndroidMediaPlayerAdapter
    private lateinit var surface: SurfaceView
    private lateinit var pod: VastAdPodController

    @Before
    fun setUp() {
        server.text("/inline.xml", VastSessionLoaderTest.INLINE)
        server.text("/wrapper.xml", VastSessionLoaderTest.wrapper("BASE/inline.xml"))
        // Every media URL plays for 4 s and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        val session = VastSessionLoaderTest.loadPod(server, "/wrapper.xml")
        surface = SurfaceView(RuntimeEnvironment.getApplication())
        adapter = AndroidMediaPlayerAdapter(RuntimeEnvironment.getApplication(), surface)
        // Tracking requests go out on one background thread over a direct route, with the default
        // config and an observer that overrides nothing.
        val sink = HttpTrackingSink(HttpTrackingSink.Config(HttpTrackingSink.Config.Builder()), object : HttpTrackingSink.Observer {},
            Executors.newSingleThreadExecutor(), VastNetworkClient(null, VastNetworkRoute.DIRECT, null))
        val main = Handler(Looper.getMainLooper())
        // The controller's executor posts each task to the main looper, which the tests advance
        // with idleFor.
        pod = VastAdPodController(session.ads, session.errorUrls, ReportingVastPlayer(adapter, VastSlsPlaybackState()), sink,
            VastSimulationGate(), { main.post(it) }, object : VastAdListener {
                // The host starts playback once the media is loaded, as the app's client does.
                override fun onAdEvent(event: VastAdEvent) {
                    events.add(event.type)
                    // pod is assigned only when this constructor returns, so this works because
                    // LOADED comes after pod.start; an event fired during construction would meet
                    // an uninitialised lateinit.
                    if (event.type == VastAdEvent.Type.LOADED) pod.currentController.startPlayerIfReady()
                }
            })
    }

    @After
    fun close() = server.close()

    private fun startOnSurface() {
        pod.start()
        // The video waits for its surface, as on screen.
        adapter.surfaceCreated(surface.holder)
        // One second of main-looper time is enough for the player to be playing, which the pause
        // test relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    @Test
    fun podPlaysThroughMediaPlayerAndPingsImpressionQuartilesAndComplete() {
        startOnSurface()
        // Five more seconds, six in all, take the 4 s media past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))

        // The sink sends from its own thread, so each ping is awaited by path, wrapper and inline
        // pings alike.
        for (path in listOf("/wrapper-imp", "/imp", "/start", "/q1", "/mid", "/q3", "/complete", "/wrapper-complete")) {
            server.awaitPath(path)
        }
        assertEquals(listOf(VastAdEvent.Type.LOADED, VastAdEvent.Type.STARTED, VastAdEvent.Type.FIRST_QUARTILE,
            VastAdEvent.Type.MIDPOINT, VastAdEvent.Type.THIRD_QUARTILE, VastAdEvent.Type.COMPLETED,
            VastAdEvent.Type.ALL_ADS_COMPLETED, VastAdEvent.Type.AD_BREAK_ENDED), events)
        assertTrue(adapter.surfaceRequired)
    }

    @Test
    fun pausePlayerPausesAndReleaseReleasesTheMediaPlayer() {
        startOnSurface()
        val controller = pod.currentController
        assertTrue(adapter.mediaPlayer.isPlaying)

        // Pausing stops playback but keeps the MediaPlayer; only release frees it.
        controller.pausePlayer()
        assertFalse(adapter.mediaPlayer.isPlaying)
        assertFalse(adapter.released)

        controller.release()
        assertTrue(adapter.released)
    }
}
