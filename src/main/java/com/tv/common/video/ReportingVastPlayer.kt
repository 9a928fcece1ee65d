package com.tv.common.video

import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.player.VastPlayer
import com.melmerel.sdk.vast.VastLinear
import com.melmerel.sdk.vast.VastMediaFile

/**
 * The player the pod controller drives: every call goes to [delegate], and the position and
 * duration the delegate reports are kept in [playbackState] for the beacons.
 */
class ReportingVastPlayer(
    @JvmField val delegate: VastPlayer,
    private val playbackState: VastSlsPlaybackState,
) : VastPlayer by delegate {

    override fun setListener(listener: VastPlayer.Listener?) {
        delegate.setListener(listener?.let { Reporting(it) })
    }

    override fun start(mediaFile: VastMediaFile, linear: VastLinear, contextSnapshot: VastMacroContext) {
        playbackState.reset()
        delegate.start(mediaFile, linear, contextSnapshot)
    }

    private inner class Reporting(private val listener: VastPlayer.Listener) : VastPlayer.Listener by listener {
        override fun onProgress(positionMillis: Long, durationMillis: Long) {
            playbackState.updatePosition(positionMillis, durationMillis)
            listener.onProgress(positionMillis, durationMillis)
        }
    }
}
