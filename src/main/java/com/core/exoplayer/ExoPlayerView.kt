/*
 * Wraps an ExoPlayer in a FrameLayout that owns a centered SurfaceView, and exposes play, pause,
 * seek, stop and source loading through IPlayer. Callers set a Uri with setDataSource and
 * optionally a listener, then call prepare. prepare registers the inner PlayerListener, attaches
 * the surface, picks a DASH, SmoothStreaming, HLS or progressive source from the Uri, and starts
 * playback. The private PlayerListener turns ExoPlayer state changes and errors into
 * IPlayerListener calls. When the video size changes, it stores that size and resizes the surface
 * either to fit within the screen or to fill it. The ExoPlayer and its listener are each built
 * lazily, once per view.
 */
package com.core.exoplayer

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.SurfaceView
import android.widget.FrameLayout
import com.base.player.IPlayer
import com.base.player.IPlayerListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import java.util.Locale
import unnamed.CommonUtils2

class ExoPlayerView : FrameLayout, IPlayer {

    companion object {
        const val DEFAULT_STATE = 0
        private const val TAG = "ExoPlayerView"
    }

    var dataUri: Uri? = null

    /**
     * Volatile because the loading callback in prepare may run on the worker thread started there,
     * and it reads this value to spot HLS served under a Uri that does not show its type.
     */
    @Volatile
    var contentTypeStr: String? = null

    var surfaceView: SurfaceView? = null
    private var playerListener: IPlayerListener? = null

    /**
     * Last target passed to seekTo. While it is above zero, getCurrentPosition reports it instead
     * of the player's position, and PlayerListener clears it on STATE_READY.
     */
    private var seekPosition = 0L
    /**
     * Display size in pixels, read once in each constructor; both apply methods scale against it.
     */
    val screenWidth: Int
    val screenHeight: Int

    /**
     * Chooses which apply method runs when PlayerListener sees a new video size; changing it does
     * not resize the surface by itself.
     */
    var fullScreen = false
    /**
     * Surface layout size last computed by the apply methods; -1, which is
     * ViewGroup.LayoutParams.MATCH_PARENT, after a failed computation.
     */
    var layoutWidth = 1
    var layoutHeight = 1
    /**
     * Video resolution from the player's last size-change event; -1 until one arrives.
     */
    var videoWidth = -1
        private set
    var videoHeight = -1
        private set

    /**
     * Built on first use of player. Decoder fallback lets the renderers try a lower-priority
     * decoder when the first one fails to initialize.
     */
    private val playerHolder: ExoPlayer by lazy {
        val renderersFactory = DefaultRenderersFactory(context)
        renderersFactory.setEnableDecoderFallback(true)

        val builder = ExoPlayer.Builder(context, renderersFactory)
        builder.build()
    }

    private val playerListenerHolder: PlayerListener by lazy {
        PlayerListener(this)
    }

    private val player: ExoPlayer
        get() = playerHolder

    constructor(context: Context) : super(context) {
        val metrics: DisplayMetrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        Log.d(TAG, "screenWidth: $screenWidth screenHeight: $screenHeight")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val metrics: DisplayMetrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        Log.d(TAG, "screenWidth: $screenWidth screenHeight: $screenHeight")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val metrics: DisplayMetrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        Log.d(TAG, "screenWidth: $screenWidth screenHeight: $screenHeight")
    }

    /**
     * Records the target so getCurrentPosition returns it at once, before the player reports the
     * new position.
     */
    override fun seekTo(timestamp: Long) {
        seekPosition = timestamp
        player.seekTo(seekPosition)
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    fun pause() {
        Log.d(TAG, "pause")
        player?.setPlayWhenReady(false)
    }

    /**
     * After release, the same lazily built instance stays in playerHolder; this view has no path
     * that builds another.
     */
    override fun stop() {
        // Any exception is dropped, and onEnded is still called.
        try {
            player.stop()
            player.release()
        } catch (e: Exception) {

        } finally {
            playerListener?.onEnded()
        }
    }

    override fun play() {
        player.play()
    }

    /**
     * Example: after seekTo(30000) the result stays 30000 until STATE_READY resets seekPosition to
     * 0; seekTo(0) never takes this branch.
     */
    fun getCurrentPosition(): Long {
        return if (seekPosition > 0) {
            seekPosition
        } else
            player?.currentPosition ?: 0L
    }

    fun getDuration(): Long {
        return player?.duration ?: 0
    }

    override fun playOrPause() {
        Log.d(TAG, "playOrPause")
        if (isPlaying()) {
            pause()
        } else {
            play()
        }
    }

    /**
     * 设置原始的视频比例大小
     */
    fun applyOriginalVideoSize() {
        // Fits the video inside the screen without enlarging it. If it is wider than the screen
        // and no taller in ratio, width is matched; otherwise, if it is taller than the screen,
        // height is matched; else the video's own size is used. Before any size event, -1 x -1
        // falls through to the last case and gives MATCH_PARENT.
        Log.d(TAG, "setOriginalVideoSize $videoWidth x $videoHeight")
        //上次记录的播放器获取到的视频分辨率
        var mWidth: Int = videoWidth
        var mHeight: Int = videoHeight
        var bReseted = false
        //屏幕的分辨率
        var lastScreenWith: Int = screenWidth
        var lastScreenHeigth: Int = screenHeight
        try {
            // Example on 1920x1080: a 2560x1080 video has ratio 0.42, not above 0.5625, so height
            // becomes 1920 / 2.37 = 810 and the layout is 1920x810.
            if (mWidth > lastScreenWith) {
                //保持纵横比例进行缩小到全屏状态的宽高
                if ((lastScreenHeigth * 1.0f) / (lastScreenWith * 1.0f) >= (mHeight * 1.0f) / (mWidth * 1.0f)) {
                    //以屏幕的宽度为基准，按原视频比例计算高度
                    mHeight = (lastScreenWith * 1.0f / (mWidth * 1.0f / mHeight * 1.0f)).toInt()
                    layoutHeight = mHeight
                    layoutWidth = lastScreenWith
                    mWidth = lastScreenWith
                    bReseted = true
                }
            }
            // Example on 1920x1080: 2000x1500 fails the width test (0.75 > 0.5625); then height
            // 1500 > 1080 gives width 2000 / 1500 * 1080 = 1440 and a layout of 1440x1080. A
            // 1280x720 video stays 1280x720.
            if (!bReseted) {
                //以高度为基准进行缩小
                if (mHeight > lastScreenHeigth) {
                    //保持纵横比例进行缩小
                    mWidth = (mWidth * 1.0f / mHeight * 1.0f * lastScreenHeigth).toInt()
                    mHeight = lastScreenHeigth
                    layoutHeight = lastScreenHeigth
                    layoutWidth = mWidth
                } else {
                    layoutHeight = mHeight
                    layoutWidth = mWidth
                }
            }

            Log.d(TAG, "initOriginalVideoSize $mWidth x $mHeight")
        } catch (e: Exception) {
            e.printStackTrace()
            layoutHeight = -1
            layoutWidth = -1
        }

        // Gravity.CENTER centers the surface in this FrameLayout, leaving empty bands on the sides
        // the video does not fill.
        surfaceView?.layoutParams = FrameLayout.LayoutParams(
            layoutWidth,
            layoutHeight,
            Gravity.CENTER
        )
    }

    /**
     * 设置全屏时的视频尺寸
     */
    fun applyFullScreenVideoSize() {
        // Scales the video up or down to the largest size that fits the screen at its own aspect
        // ratio.
        Log.d(TAG, "setVideoFullScreen $videoWidth x $videoHeight")
        //上次记录的播放器获取到的视频分辨率
        var mWidth: Int = videoWidth
        var mHeight: Int = videoHeight
        var lastScreenWith: Int = screenWidth
        var lastScreenHeigth: Int = screenHeight
        try {
            // Example on 1920x1080: 1280x720 has equal ratios, so height = 1920 / 1.78 = 1080 and
            // the layout is 1920x1080. 720x1280 fails the test (1.78 > 0.5625), so width = 720 /
            // 1280 * 1080 = 607 and the layout is 607x1080.
            if ((lastScreenHeigth * 1.0f) / (lastScreenWith * 1.0f) >= (mHeight * 1.0f) / (mWidth * 1.0f)) {
                //以屏幕的宽度为基准，按原视频比例计算高度
                lastScreenHeigth = (lastScreenWith * 1.0f / (mWidth * 1.0f / mHeight * 1.0f)).toInt()
            } else {
                //以屏幕的高度为基准，按原视频比例计算宽度
                lastScreenWith = (mWidth * 1.0f / mHeight * 1.0f * lastScreenHeigth).toInt()
            }
            layoutHeight = lastScreenHeigth
            layoutWidth = lastScreenWith

            Log.d(TAG, "initFullScreenVideoSize $lastScreenWith x $lastScreenHeigth")
        } catch (e: Exception) {
            e.printStackTrace()
            layoutHeight = -1
            layoutWidth = -1
        }

        surfaceView?.layoutParams = FrameLayout.LayoutParams(
            layoutWidth,
            layoutHeight,
            Gravity.CENTER
        )
    }

    /**
     * Loads nothing unless setDataSource came first; a null or empty Uri only sets up the listener
     * and surface. Removing before adding keeps PlayerListener registered once across repeated
     * calls.
     */
    fun prepare() {
        playerListener?.let {
            player?.removeListener(playerListenerHolder)
            player?.addListener(playerListenerHolder)
        }

        // The surface is created and added only once, and later calls reuse it. Its first layout
        // comes from the last known video size, or MATCH_PARENT if none is known yet.
        if (surfaceView == null) {
            surfaceView = SurfaceView(context)
            applyOriginalVideoSize()

            addView(surfaceView)
        }

        surfaceView?.apply {
            // Both calls point the player's video output at this same surface.
            player?.setVideoSurfaceView(this)
            player?.setVideoSurfaceHolder(holder)
        }

        val uri = dataUri
        if (uri != null && uri.toString().isNotEmpty()) {
            val url = uri.toString()
            // Builds the media source and starts playback. It reads dataUri again when it runs, so
            // a Uri set in the meantime is the one loaded.
            val callback: () -> Unit = callback@{
                val uri = dataUri!!
                // The type is inferred from the Uri alone, so a stream whose path does not reveal
                // its format arrives as TYPE_OTHER.
                val videoType = Util.inferContentType(uri)
                val dataSourceFactory = createHttpDataSourceFactory()
                Log.d(TAG, "type = $videoType ,ContentType = $contentTypeStr")
                val mediaSource = when (videoType) {
                    C.TYPE_DASH -> {
                        DashMediaSource.Factory(dataSourceFactory).createMediaSource(
                            MediaItem.fromUri(
                                uri
                            )
                        )
                    }

                    C.TYPE_SS -> {
                        SsMediaSource.Factory(dataSourceFactory).createMediaSource(
                            MediaItem.fromUri(
                                uri
                            )
                        )
                    }

                    C.TYPE_HLS -> {
                        HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                            MediaItem.fromUri(
                                uri
                            )
                        )
                    }

                    C.TYPE_OTHER -> {
                        // Falls back to HLS when the content type string contains mpegurl in any
                        // letter case, or the URL contains .m3u8 anywhere; otherwise the media
                        // plays as a progressive file.
                        if (contentTypeStr?.lowercase(
                                Locale.ROOT
                            )?.contains("mpegurl") == true || uri.toString().contains(".m3u8")
                        ) {
                            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                                MediaItem.fromUri(
                                    uri
                                )
                            )
                        } else {
                            // This branch uses DefaultDataSource.Factory, so the timeouts and
                            // redirect setting from createHttpDataSourceFactory do not apply to
                            // it.
                            val defaultDataSourceFactory = DefaultDataSource.Factory(context)
                            ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(
                                MediaItem.fromUri(
                                    uri
                                )
                            )
                        }
                    }

                    else -> {
                        // An unsupported type is reported to the listener and nothing is loaded.
                        playerListener?.onError(IllegalStateException("Unsupported type: $videoType"))
                        return@callback
                    }
                }
                player?.setMediaSource(mediaSource)
                player?.prepare()
                player?.play()
            }
            // 网络地址先在后台线程中检查，再加载
            if (url.startsWith("http")) {
                Thread {
                    CommonUtils2.isLinkOk(url, this@ExoPlayerView, callback)
                }.start()
                return
            }
            callback()
        }
    }

    /**
     * Serves DASH, SmoothStreaming and HLS sources. The user agent carries the app's version name,
     * or ? when it is null or the package lookup fails, plus the Android release.
     */
    private fun createHttpDataSourceFactory(): DefaultHttpDataSource.Factory {
        val factory = DefaultHttpDataSource.Factory()

        val packageName = context.packageName
        val versionName = try {
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: "?"
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        }

        factory.setUserAgent(
            "Mirrcast TV/$versionName (Linux;Android ${Build.VERSION.RELEASE}) AmznExoPlayerLib/2.9.6")
        // Connect and read each time out after 30 seconds; cross-protocol redirects let an http
        // URL redirect to https and back.
        factory.setConnectTimeoutMs(30000)
        factory.setReadTimeoutMs(30000)
        factory.setAllowCrossProtocolRedirects(true)

        return factory
    }

    fun setDataSource(uri: Uri) {
        dataUri = uri
    }

    /**
     * Keeps the current pitch so only the speed changes.
     */
    fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackParameters(PlaybackParameters(speed, player.playbackParameters.pitch))
    }

    /**
     * Works before or after prepare; remove-then-add keeps a single registration of the same
     * PlayerListener.
     */
    fun setPlayerListener(listener: IPlayerListener) {
        this.playerListener = listener
        player?.removeListener(playerListenerHolder)
        player?.addListener(playerListenerHolder)
    }

    fun asPlayer(): IPlayer {
        return this
    }

    /**
     * One instance per view; it forwards ExoPlayer callbacks to the view's IPlayerListener, and
     * most callbacks are left empty.
     */
    private class PlayerListener(val view: ExoPlayerView) : Player.Listener {

        /**
         * Set on the first STATE_READY, so buffering before the first ready state is not reported.
         */
        var wasReady = false
        override fun onRepeatModeChanged(index: Int) {
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        }

        override fun onPlaybackStateChanged(state: Int) {
            Log.d(TAG, "onPlaybackStateChanged $state")
            // With no IPlayerListener set, state changes are only logged: wasReady stays false and
            // seekPosition is not cleared.
            view.playerListener?.let { listener ->
                when (state) {
                    Player.STATE_IDLE -> {
                    }

                    Player.STATE_BUFFERING -> {
                        if (wasReady) {
                            listener.onBuffering(view.player.isLoading)
                        }
                    }

                    Player.STATE_READY -> {
                        // Clearing seekPosition hands getCurrentPosition back to the player once
                        // the seek has settled. onPrepared fires on every ready state, not only
                        // the first.
                        view.seekPosition = 0;
                        wasReady = true;
                        listener.onPrepared()
                    }

                    Player.STATE_ENDED -> {
                        listener.onEnded()
                    }
                }
            }
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {

        }

        override fun onRenderedFirstFrame() {
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            Log.d(TAG, "onPlayWhenReadyChanged $playWhenReady")
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onTrackSelectionParametersChanged(trackSelectionParameters: TrackSelectionParameters) {
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
        }

        override fun onTracksChanged(tracks: Tracks) {
        }

        override fun onSkipSilenceEnabledChanged(trackSelectionParameters: Boolean) {
        }

        override fun onVolumeChanged(volume: Float) {
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        }

        override fun onSurfaceSizeChanged(reason: Int, newState: Int) {
        }

        override fun onPlayerError(error: PlaybackException) {
            // The underlying cause is passed on when present, otherwise the PlaybackException
            // itself.
            val cause: Throwable? = error.cause
            view.playerListener?.onError(cause ?: error)
            Log.d(TAG, "onPlayerError ${cause?.message}")
        }

        override fun onAvailableCommandsChanged(available: Player.Commands) {
        }

        override fun onPlaybackSuppressionReasonChanged(state: Int) {
        }

        override fun onAudioSessionIdChanged(index: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onCues(cueGroup: CueGroup) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
        }

        override fun onDeviceVolumeChanged(repeatMode: Int, shuffleModeEnabled: Boolean) {
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        }

        override fun onMetadata(metadata: Metadata) {
        }

        override fun onEvents(player: Player, events: Player.Events) {
            // Runs only with a listener set. The loop checks flag values 0 to 30 only to build the
            // log line.
            events.let { flags ->
                view.playerListener?.let { playerListener ->
                    var event = "";
                    for (i in 0 until 31) {
                        if (flags.contains(i)) {
                            event += " $i"
                        }
                    }
                    // Each change of isPlaying, whether playback starts or stops, reports
                    // onPrepared again; the isPlaying() result here is not used.
                    if (flags.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
                        view.isPlaying()
                        playerListener.onPrepared();
                    }
                    if (flags.contains(Player.EVENT_VIDEO_SIZE_CHANGED)) {
                        Log.d(
                            TAG,
                            "EVENT_VIDEO_SIZE_CHANGED width:${player.videoSize.width} height:${player.videoSize.height}"
                        )
                        // The size must be stored before the apply call, because both apply
                        // methods read videoWidth and videoHeight.
                        view.videoWidth = player.videoSize.width;
                        view.videoHeight = player.videoSize.height;
                        if (view.fullScreen) {
                            view.applyFullScreenVideoSize();
                        } else {
                            view.applyOriginalVideoSize();
                        }
                    }
                    Log.d(TAG, "onEvents $event")
                }
            }
        }

        override fun onCues(mediaItems: MutableList<com.google.android.exoplayer2.text.Cue>) {

        }


    }
}
