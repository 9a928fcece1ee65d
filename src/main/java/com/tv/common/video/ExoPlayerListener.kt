/*
 * Translates ExoPlayer events into VAST listener calls for an ExoVastPlayerAdapter. It reads and
 * sets the adapter's ready, ended, released and playbackStarted flags, so each transition is
 * reported once. Ready and playing events both funnel into onPlaybackStarted, which decides when
 * playback counts as started. End and error events set ended and stop the progress loop, and
 * errors map to code 402 or 405.
 */
package com.tv.common.video

import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.melmerel.sdk.player.VastPlaybackError

class ExoPlayerListener(
    private val adapter: ExoVastPlayerAdapter,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Only the first READY after a prepare is handled; prepareMedia resets ready, so a
                // new media item reports again.
                if (adapter.ready || adapter.ended || adapter.released) return
                adapter.ready = true
                // An unset duration is reported as 0, and negative values are clamped to 0.
                val durationMs = adapter.player.duration.takeIf { it != C.TIME_UNSET }
                    ?.coerceAtLeast(0L)
                    ?: 0L
                Log.i(TAG, "ready durationMs=$durationMs")
                adapter.listener?.onSeek(durationMs)
                adapter.onPlaybackStarted()
            }

            Player.STATE_ENDED -> {
                if (adapter.ended || adapter.released) return
                // Ending before playback was ever reported counts as error 405 rather than
                // completion, so onEnd is never sent for media that never started.
                if (!adapter.playbackStarted) {
                    adapter.ended = true
                    adapter.listener?.onError(
                        VastPlaybackError(
                            405,
                            "VAST 媒体未渲染首帧就已结束",
                            null
                        )
                    )
                    return
                }
                adapter.ended = true
                adapter.stopProgressUpdates()
                // A final progress report goes out before onEnd, so the listener sees the last
                // position.
                adapter.reportProgress()
                Log.i(TAG, "playback completed")
                adapter.listener?.onEnd()
            }
        }
    }

    override fun onRenderedFirstFrame() {
        adapter.firstFrameRendered = true
        Log.i(TAG, "first frame rendered, isPlaying=${adapter.player.isPlaying}")
        adapter.onPlaybackStarted()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Log.d(TAG, "isPlaying=$isPlaying, playWhenReady=${adapter.player.playWhenReady}")
        if (isPlaying) {
            adapter.onPlaybackStarted()
            // onPlaybackStarted may already have posted the updater; removing it first keeps a
            // single pending copy on the handler.
            if (adapter.released) return
            adapter.mainHandler.removeCallbacks(adapter.progressUpdater)
            adapter.mainHandler.post(adapter.progressUpdater)
        } else {
            adapter.stopProgressUpdates()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        if (adapter.ended) return
        adapter.ended = true
        adapter.stopProgressUpdates()
        Log.e(TAG, "playback failed: ${error.errorCodeName}", error)
        adapter.listener?.onError(
            VastPlaybackError(
                if (error.cause is HttpDataSource.HttpDataSourceException) {
                    402
                } else {
                    405
                },
                error.message ?: "ExoPlayer VAST 播放失败",
                error
            )
        )
    }

    companion object {
        private const val TAG = "ExoVastPlayer"
    }
}
