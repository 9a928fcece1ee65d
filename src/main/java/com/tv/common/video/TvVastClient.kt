/*
 * Loads a VAST ad pod on one background thread and plays it on the main thread through a pod
 * controller. loadAdPod resets the client, registers a request network in activeNetworks and
 * queues load. On success, load pre-downloads the media and posts VastAdExpiryTask; on failure it
 * goes through fail, which posts ErrorNotifyRunnable. attach then takes the stored pod, preloader
 * and newest network and wraps ExoVastPlayerAdapter in TvPrefetchedVastPlayer, TvVpaidPlayer and
 * ReportingVastPlayer. Every reset bumps generation and sessionCounter, and onPodEvent drops
 * controller events tagged with an older generation.
 */
package com.tv.common.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import com.melmerel.sdk.VastAdLoadException
import com.melmerel.sdk.VastAdLoader
import com.melmerel.sdk.VastAdPodSession
import com.melmerel.sdk.VastSessionLoader
import com.melmerel.sdk.diagnostics.VastFailureDetails
import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.macro.VastMacroReplacer
import com.melmerel.sdk.network.HttpVastResourceLoader
import com.melmerel.sdk.network.VastHttpConfig
import com.melmerel.sdk.player.VpaidMode
import com.melmerel.sdk.player.VastAdEvent
import com.melmerel.sdk.player.VastAdListener
import com.melmerel.sdk.player.VastAdPodController
import com.melmerel.sdk.player.VastMediaDownloader
import com.melmerel.sdk.player.VastMediaSelector
import com.melmerel.sdk.player.VastPlaybackController
import com.melmerel.sdk.resolve.VastResolutionCancelledException
import com.melmerel.sdk.resolve.VastResolverConfig
import com.melmerel.sdk.tracking.VastSimulationGate
import com.melmerel.sdk.tracking.VastTrackingDispatcher
import com.melmerel.sdk.tracking.VastTrackingRequest
import com.melmerel.sdk.vast.VastActionUri
import com.melmerel.sdk.vast.VastUrl
import com.melmerel.sdk.vast.VastXmlParser
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import unnamed.CallbackAdapter
import unnamed.ErrorNotifyRunnable
import unnamed.MultiActionHandler
import unnamed.NamedThreadFactory2
import unnamed.PostingExecutor
import unnamed.PreloaderRunnable
import unnamed.VastAdExpiryTask
import unnamed.VastAnalyticsEvent

/**
 * Wires the VAST SDK together for one ad slot: [loadAdPod] fetches, resolves and pre-downloads an
 * ad pod off the main thread; [attach] plays it on a surface through the pod controller; the
 * [listener] hears the load result and the playback events on the main thread.
 */
class TvVastClient(
    private val context: Context,
    @JvmField val listener: Listener,
    private val vpaidMode: VpaidMode,
) {
    /**
     * Only onMuteStateChanged and onAction have defaults, and onAction forwards to onAdClicked, so
     * an implementer that handles onAdClicked covers both kinds of click.
     */
    interface Listener {
        fun onEvent(event: VastAdEvent)
        fun onPausedChanged(paused: Boolean)
        fun onAllAdsLoaded()
        fun onError(code: Int, description: String)
        fun onAdClicked(actionUri: VastActionUri)
        fun onMuteStateChanged(muted: Boolean) {}

        /** A click-through the creative asks for. */
        fun onAction(actionUri: VastActionUri) = onAdClicked(actionUri)
    }

    /** The pod controller's events for one [generation] of this client; stale ones are dropped. */
    class StartCallback(@JvmField val generation: Int, @JvmField val client: TvVastClient) : VastAdListener {
        /**
         * The generation is captured when attach builds the controller, so a controller left over
         * from before a reset reports with an outdated number.
         */
        override fun onAdEvent(event: VastAdEvent) = client.onPodEvent(generation, event)
    }

    /**
     * Load results computed on the executor thread are posted through this handler.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread, so queued loads run one at a time in the order they were queued.
     */
    @JvmField val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory2(3))
    /**
     * Read in loadAdPod before the load is queued and incremented by every reset, so a load queued
     * before a reset carries a lower number than the current one.
     */
    @JvmField val sessionCounter = AtomicInteger()
    @JvmField @Volatile var generation = 0
    /**
     * Set only by release; after that, onPodEvent ignores every event.
     */
    @JvmField @Volatile var released = false
    /** Start muted; the ad page's mute toggle flips it. */
    @JvmField var autoPlay = false
    /** A pod is loaded (on the direct route) or playing. */
    @JvmField var started = false
    /**
     * attach needs both this and mediaPreloader to be non-null; reset clears both.
     */
    @JvmField var adPodSession: VastAdPodSession? = null
    @JvmField var mediaPreloader: TvVastMediaPreloader? = null
    @JvmField val playbackState = VastSlsPlaybackState()

    /** The request networks not yet closed; the newest carries the loaded pod's tracking. */
    @JvmField val activeNetworks = LinkedHashSet<TvVastRequestNetwork>()
    /**
     * Guards activeNetworks, which is changed on the main thread and also from the load thread
     * when a network closes itself.
     */
    @JvmField val networksLock = Any()

    /**
     * Falls back to "Android" when the http.agent property is unset; used for HTTP requests and by
     * every player.
     */
    private val userAgent = System.getProperty("http.agent") ?: "Android"
    private var podController: VastAdPodController? = null
    private var player: ReportingVastPlayer? = null
    /**
     * While true, a LOADED event does not start the player; only start() clears it, apart from
     * reset.
     */
    private var paused = false

    fun getPlaybackController(): VastPlaybackController? = podController?.currentController

    /** A pod is loaded and not yet handed to a player. */
    fun hasLoadedAd(): Boolean = adPodSession != null && podController == null

    /**
     * Resetting first drops any earlier pod, players and networks, and it also bumps
     * sessionCounter, so the value read below belongs to this load.
     */
    fun loadAdPod(adTag: String) {
        reset()
        val session = sessionCounter.get()
        val flow = VastSlsFlow(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "fullscreen", adTag, null, context.packageName)
        // The close callback removes the network from the set under the lock, so whichever path
        // closes it (fail, cancellation or reset), the set stays in step.
        val network = TvVastRequestNetwork(null, userAgent, MultiActionHandler(flow, 0)) { closed: TvVastRequestNetwork ->
            synchronized(networksLock) { activeNetworks.remove(closed) }
            Unit
        }
        // Registered before the load is queued, so a reset during the load can still close this
        // network.
        synchronized(networksLock) { activeNetworks.add(network) }
        executor.execute { load(session, adTag, flow, network) }
    }

    /**
     * Runs on the executor thread.
     */
    private fun load(session: Int, adTag: String, flow: VastSlsFlow, network: TvVastRequestNetwork) {
        val token = VastAnalyticsEvent(session, this)
        val macros = VastMacroContext(VastMacroContext.Builder())
        val dispatcher = VastTrackingDispatcher(flow.flowId, VastMacroReplacer(), network.trackingSink)
        val preloader = TvVastMediaPreloader(VastMediaDownloader(network.client), token)
        val httpConfig = VastHttpConfig(VastHttpConfig.Builder().apply { userAgent = this@TvVastClient.userAgent })
        val adLoader = VastAdLoader(VastXmlParser(), HttpVastResourceLoader(httpConfig, network.client), VastMacroReplacer(), VastResolverConfig.DEFAULT)
        // Only progressive MP4, WebM and 3GPP files at most 1920 wide are eligible.
        val selector = VastMediaSelector(VastMediaSelector.Config(VastMediaSelector.Config.Builder().apply {
            mimeTypes = listOf("video/mp4", "video/webm", "video/3gpp")
            deliveryTypes = listOf("progressive")
            apiFrameworks = emptyList()
            codecs = emptyList()
            maxWidth = 1920
            vpaidMode = this@TvVastClient.vpaidMode
        }))
        try {
            flow.reportTrigger("request", playbackState.snapshot())
            val pod = VastSessionLoader(adLoader, selector, CallbackAdapter(flow, vpaidMode, 0)).loadPod(VastUrl.parse(adTag), macros, token)
            // Preparing here means the media download finishes, or throws
            // TvVastMediaPreloader.Failure, on this thread before anything is posted.
            preloader.prepare(pod)
            mainHandler.post(VastAdExpiryTask(session, this, pod, network, preloader, flow, dispatcher))
        } catch (e: VastResolutionCancelledException) {
            // A cancelled resolution pings no error URLs and tells the listener nothing; it only
            // hands off the preloader and closes the network.
            TvVastMediaPreloader.executor.execute(PreloaderRunnable(preloader, 1))
            network.close()
        } catch (e: VastAdLoadException) {
            reportError(e.errorCode, e.errors, macros, flow, dispatcher, e.details)
            fail(session, e.errorCode, e.message ?: "VAST load failed", flow, e.details, preloader, network)
        } catch (e: TvVastMediaPreloader.Failure) {
            reportError(e.statusCode, e.podSession.ad.errors, e.podSession.macroContext, flow, dispatcher, null)
            fail(session, e.statusCode, e.message ?: "VAST media download failed", flow, null, preloader, network)
        } catch (e: IOException) {
            // Network I/O failures have no VAST error code of their own and are reported as 301.
            fail(session, 301, e.message ?: "VAST load failed", flow, null, preloader, network)
        }
    }

    /**
     * The flow is reported and finished, the preloader handed off and the network closed before
     * the error is posted, so the listener hears of it last.
     */
    private fun fail(session: Int, code: Int, message: String, flow: VastSlsFlow, details: VastFailureDetails?,
                     preloader: TvVastMediaPreloader, network: TvVastRequestNetwork) {
        flow.reportLoadError(code, playbackState.snapshot(), details)
        flow.finish()
        TvVastMediaPreloader.executor.execute(PreloaderRunnable(preloader, 1))
        network.close()
        mainHandler.post(ErrorNotifyRunnable(session, this, code, message))
    }

    /** Pings the ad's error URLs with [code] as ERRORCODE. */
    fun reportError(code: Int, urls: List<*>, macros: VastMacroContext, flow: VastSlsFlow,
                    dispatcher: VastTrackingDispatcher, details: VastFailureDetails?) {
        // Copies every macro into a new builder before adding ERRORCODE, leaving macros unchanged;
        // for example, code 405 sends ERRORCODE "405".
        val builder = VastMacroContext.Builder()
        macros.macros.forEach { (name, values) -> builder.setValues(name as String, values as List<*>) }
        builder.setValue("ERRORCODE", code.toString())
        dispatcher.dispatch(VastTrackingRequest.Kind.ERROR, "error", 0L, urls, VastMacroContext(builder))
    }

    /** Plays the loaded pod on [surface]. */
    fun attach(surface: SurfaceView) {
        // Returns without effect when nothing is loaded, no network is open, or a controller
        // already exists, so a second attach does nothing.
        val pod = adPodSession ?: return
        val preloader = mediaPreloader ?: return
        // LinkedHashSet keeps insertion order, so the last element is the most recently opened
        // network.
        val network = synchronized(networksLock) { activeNetworks.lastOrNull() } ?: return
        if (podController != null) return
        val exo = ExoVastPlayerAdapter(context, surface, userAgent)
        val reporting = ReportingVastPlayer(TvVpaidPlayer(TvPrefetchedVastPlayer(exo, preloader), surface, userAgent), playbackState)
        // autoPlay means the ad starts muted.
        if (autoPlay) reporting.setMuted(true)
        val controller = VastAdPodController(pod.ads, pod.errorUrls, reporting, network.trackingSink, VastSimulationGate(),
            PostingExecutor(this, 1), StartCallback(generation, this))
        controller.autoPlay = autoPlay
        player = reporting
        podController = controller
        controller.start()
    }

    fun onPodEvent(generation: Int, event: VastAdEvent) {
        if (generation != this.generation || released) return
        when (event.type) {
            // A pod that loads while paused waits until start() calls startPlayerIfReady.
            VastAdEvent.Type.LOADED -> if (!paused) getPlaybackController()?.startPlayerIfReady()
            VastAdEvent.Type.STARTED -> started = true
            VastAdEvent.Type.PAUSED -> listener.onPausedChanged(true)
            VastAdEvent.Type.RESUMED -> listener.onPausedChanged(false)
            else -> {}
        }
        listener.onEvent(event)
        // A break that ends without ALL_ADS_COMPLETED (the listener resets this client on that)
        // failed: its last error, or 405, ends the show.
        if (event.type == VastAdEvent.Type.AD_BREAK_ENDED && generation == this.generation) {
            val error = lastError
            listener.onError(error?.errorCode ?: 405, error?.message ?: "VAST ad break ended without playing")
        }
        // Recorded after the AD_BREAK_ENDED check, so a later break end reports the most recent
        // earlier error.
        if (event.type == VastAdEvent.Type.ERROR) lastError = event.error
    }

    private var lastError: com.melmerel.sdk.player.VastPlaybackError? = null

    /** Resumes (or begins) playback, e.g. when the ad page comes back to the front. */
    fun start() {
        paused = false
        val controller = getPlaybackController() ?: return
        // The else branch also starts a pod whose LOADED event was held back while paused.
        if (controller.state == VastPlaybackController.State.PAUSED) player?.resume() else controller.startPlayerIfReady()
    }

    fun pause() {
        paused = true
        // paused is set even with no player, so a pod that loads afterwards does not start by
        // itself.
        player?.pause()
    }

    /** Sends a click on the playing ad; false when no ad takes clicks now. */
    fun dispatchClick(): Boolean {
        val controller = getPlaybackController() ?: return false
        // A terminal controller takes no clicks.
        if (controller.isTerminal()) return false
        controller.onClick(null, true)
        return true
    }

    /** Drops the loaded or playing pod; events of the old pod no longer reach the listener. */
    fun reset() {
        // Bumped before the controller is released, so any events it raises while shutting down
        // are dropped.
        generation++
        sessionCounter.incrementAndGet()
        getPlaybackController()?.release()
        player?.release()
        player = null
        podController = null
        adPodSession = null
        // The preloader is handed to its own executor rather than released on this thread.
        mediaPreloader?.let { TvVastMediaPreloader.executor.execute(PreloaderRunnable(it, 1)) }
        mediaPreloader = null
        // The set is copied under the lock because each close removes its network from the set
        // through the close callback, which would change the set during iteration.
        synchronized(networksLock) { activeNetworks.toList() }.forEach { it.close() }
        started = false
        paused = false
        lastError = null
        playbackState.reset()
    }

    fun release() {
        reset()
        // Set after reset; shutdown lets a load that is already queued run to the end, but the
        // executor takes no new tasks.
        released = true
        executor.shutdown()
    }
}
