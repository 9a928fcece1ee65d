/*
 * Plays VAST ad media through an ExoPlayer drawn onto a SurfaceView and reports its state to a
 * VastPlayer.Listener. Media comes either from a VastMediaFile URL (load, start) or from a local
 * file (loadSource). Both paths go through prepareMedia, which resets the per-item flags. Player
 * commands are routed to the main thread, and ExoPlayerListener and ProgressUpdater share these
 * flags to drive onPlaybackStarted and the progress loop. Once released, play, resume, pause, stop
 * and release do nothing.
 */
package com.tv.common.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.player.VastLocalMediaPlayer
import com.melmerel.sdk.player.VastPlaybackSource
import com.melmerel.sdk.player.VastPlayer
import com.melmerel.sdk.vast.VastLinear
import com.melmerel.sdk.vast.VastMediaFile

class ExoVastPlayerAdapter(
    context: Context,
    surfaceView: SurfaceView,
    userAgent: String
) : VastLocalMediaPlayer {

    @JvmField
    var listener: VastPlayer.Listener? = null
    /**
     * Remembers a pending play request, so media prepared later starts at once. It also lifts the
     * first-frame requirement in onPlaybackStarted.
     */
    var playWhenReady = false

    /**
     * Per-item flags reset by prepareMedia. ready is set by the first READY event,
     * firstFrameRendered by the first drawn frame, playbackStarted once onPlaying is sent, and
     * ended once completion or an error is reported.
     */
    var ready = false
    var firstFrameRendered = false
    var playbackStarted = false
    var ended = false
    @JvmField
    var muted = false
    /**
     * Set only by release; checked by the playback commands, by the listener callbacks and by
     * ProgressUpdater.
     */
    var released = false

    /**
     * Main-looper handler that carries both the posted commands and the progress loop.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val progressUpdater = ProgressUpdater(this)
    val playerListener = ExoPlayerListener(this)
    /**
     * Built once with 10-second connect and read timeouts and with redirects allowed between http
     * and https. Decoder fallback is enabled, so another decoder is tried if the first one fails
     * to initialize.
     */
    val player: ExoPlayer = run {
        val applicationContext = context.applicationContext
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .apply {
                setUserAgent(userAgent)
                setConnectTimeoutMs(10_000)
                setReadTimeoutMs(10_000)
                setAllowCrossProtocolRedirects(true)
            }

        val mediaSourceFactory = DefaultMediaSourceFactory(
            DefaultDataSource.Factory(applicationContext, httpDataSourceFactory),
            DefaultExtractorsFactory()
        )

        val renderersFactory = DefaultRenderersFactory(applicationContext)
            .setEnableDecoderFallback(true)

        ExoPlayer.Builder(applicationContext, renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .build().apply {
                setVideoSurfaceView(surfaceView)
                addListener(playerListener)
            }
    }

    override fun load(file: VastMediaFile, linear: VastLinear) {
        loadMedia(file)
    }

    override fun start(file: VastMediaFile, linear: VastLinear, context: VastMacroContext) {
        loadMedia(file)
    }

    override fun loadSource(source: VastPlaybackSource) {
        val mediaFile = source.mediaFile
        // Local files become file URIs, while loadMedia parses the URL of the media file instead.
        val uri = Uri.fromFile(source.file)
        runOnMainThread { prepareMedia(mediaFile, uri) }
    }

    override fun play() {
        runOnMainThread {
            if (released) return@runOnMainThread
            playWhenReady = true
            player.play()
            // Does nothing unless the player is already ready and playing, so before the READY
            // event the report comes later from ExoPlayerListener.
            onPlaybackStarted()
        }
    }

    override fun resume() {
        runOnMainThread {
            if (released) return@runOnMainThread
            playWhenReady = true
            player.play()
            onPlaybackStarted()
        }
    }

    override fun pause() {
        runOnMainThread {
            if (released) return@runOnMainThread
            playWhenReady = false
            player.pause()
            stopProgressUpdates()
            // Reports the paused position, because the progress loop has just been stopped.
            reportProgress()
        }
    }

    override fun stop() {
        runOnMainThread {
            if (released) return@runOnMainThread
            playWhenReady = false
            player.stop()
            stopProgressUpdates()
        }
    }

    override fun release() {
        runOnMainThread {
            if (released) return@runOnMainThread
            released = true
            playWhenReady = false
            stopProgressUpdates()
            // The surface is detached and the listener removed before release, so
            // ExoPlayerListener gets no further events.
            player.setVideoSurfaceView(null)
            player.removeListener(playerListener)
            player.release()
        }
    }

    override fun isPlaying() = false
    override fun isPaused() = false
    override fun isReady() = false
    override fun isFinished() = false
    override fun setMuted(muted: Boolean) {
        runOnMainThread {
            this.muted = muted
            player.volume = if (muted) 0f else 1f
        }
    }
    override fun isMuted() = false
    override fun setListener(listener: VastPlayer.Listener?) {
        this.listener = listener
    }

    fun loadMedia(file: VastMediaFile) {
        val uri = Uri.parse(file.url.value)
        runOnMainThread { prepareMedia(file, uri) }
    }

    /**
     * Stops the loop and clears every per-item flag before swapping media, so the new item must
     * reach ready, started or ended on its own events.
     */
    private fun prepareMedia(file: VastMediaFile, uri: Uri) {
        stopProgressUpdates()
        ready = false
        firstFrameRendered = false
        playbackStarted = false
        ended = false
        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .setMimeType(file.mimeType)
            .build()
        player.setMediaItem(mediaItem)
        player.prepare()
        // Without a prior play request, the item is prepared paused and waits for play().
        if (playWhenReady) {
            player.play()
            onPlaybackStarted()
        } else {
            player.pause()
        }
    }

    fun onPlaybackStarted() {
        // Reports onPlaying at most once per item, and only while ready and actually playing.
        // Unless play was requested, it also waits for the first frame. Example: ready, playing,
        // playWhenReady false and firstFrameRendered false returns here.
        if (!ready || !player.isPlaying || (!playWhenReady && !firstFrameRendered) || playbackStarted || ended || released) {
            return
        }
        playbackStarted = true
        Log.i(TAG, "playback started")
        listener?.onPlaying()
        if (!released) {
            mainHandler.removeCallbacks(progressUpdater)
            mainHandler.post(progressUpdater)
        }
    }

    fun reportProgress() {
        if (released) return
        // Example: a position of -5 with an unset duration is reported as (0, 0).
        val durationMs = player.duration.takeIf { it != C.TIME_UNSET }
            ?.coerceAtLeast(0)
            ?: 0L
        val positionMs = player.currentPosition.coerceAtLeast(0)
        listener?.onProgress(positionMs, durationMs)
    }

    fun stopProgressUpdates() {
        mainHandler.removeCallbacks(progressUpdater)
    }

    /**
     * On the main thread the action runs inline and finishes before this returns; from any other
     * thread it is queued and runs later.
     */
    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    companion object {
        private const val TAG = "ExoVastPlayer"
    }
}
