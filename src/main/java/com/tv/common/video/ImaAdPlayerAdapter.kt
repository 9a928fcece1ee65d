/*
 * Acts as the IMA SDK's VideoAdPlayer on top of a VideoView. The SDK calls loadAd with the media,
 * then playAd and pauseAd, and polls getAdProgress. The VideoView's completion and error events
 * are forwarded to every registered callback. mediaInfo, set by loadAd, is what the listeners
 * report, so events before the first loadAd go unreported. pausePosition carries the position from
 * pauseAd to the next playAd.
 */
package com.tv.common.video

import android.net.Uri
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/** Plays the IMA SDK's ad media in the helper's VideoView and reports back to the SDK. */
class ImaAdPlayerAdapter(private val videoView: VideoView) : VideoAdPlayer {
    @JvmField
    val callbacks = ArrayList<VideoAdPlayer.VideoAdPlayerCallback>()
    @JvmField
    var mediaInfo: AdMediaInfo? = null
    @JvmField
    var pausePosition = 0

    init {
        videoView.setOnCompletionListener { mediaInfo?.let { info -> callbacks.forEach { it.onEnded(info) } } }
        videoView.setOnErrorListener { _, _, _ ->
            mediaInfo?.let { info -> callbacks.forEach { it.onError(info) } }
            // Returning true marks the error as handled, so the VideoView neither shows its own
            // error dialog nor calls the completion listener, and onEnded is not also sent.
            true
        }
    }

    override fun loadAd(info: AdMediaInfo) {
        mediaInfo = info
        // Reset so that a new ad starts at 0 rather than at the last ad's pause position.
        pausePosition = 0
        videoView.setVideoURI(Uri.parse(info.url))
    }

    override fun playAd(info: AdMediaInfo) {
        // For example, a pause at 4200 ms resumes at 4200 ms; after loadAd, playback starts at 0.
        videoView.seekTo(pausePosition)
        videoView.start()
        callbacks.forEach { it.onPlay(info) }
    }

    override fun pauseAd(info: AdMediaInfo) {
        pausePosition = videoView.currentPosition
        videoView.pause()
        callbacks.forEach { it.onPause(info) }
    }

    override fun stopAd(info: AdMediaInfo) {
        // No callback is told about the stop; only playback ends.
        videoView.stopPlayback()
    }

    override fun release() {
        // Only the callback list is cleared; the VideoView keeps its listeners, which then find no
        // one to notify.
        callbacks.clear()
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    /**
     * VideoView reports a duration of -1 until the media is prepared, which leads to
     * VIDEO_TIME_NOT_READY.
     */
    override fun getAdProgress(): VideoProgressUpdate =
        if (videoView.duration > 0) {
            VideoProgressUpdate(videoView.currentPosition.toLong(), videoView.duration.toLong())
        } else {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
}
