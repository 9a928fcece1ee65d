/*
 * A VastPlayer that plays only media already downloaded by TvVastMediaPreloader, passing every
 * other call to a VastLocalMediaPlayer. load and start look up a VastPlaybackSource in
 * preloader.media.sessionFiles, first by media file and then by a pod index, while holding the
 * media object's lock. The result goes to playSource. No prepared media, closed media, a missing
 * entry or a source that is not a regular file all produce the same 400 error to the listener
 * instead of a load. The listener is kept here as well as on the inner player, so errors from both
 * reach the same receiver.
 */
package com.tv.common.video

import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.player.VastLocalMediaPlayer
import com.melmerel.sdk.player.VastPlaybackError
import com.melmerel.sdk.player.VastPlaybackSource
import com.melmerel.sdk.player.VastPlayer
import com.melmerel.sdk.vast.VastLinear
import com.melmerel.sdk.vast.VastMediaFile

class TvPrefetchedVastPlayer(
    private val player: VastLocalMediaPlayer,
    private val preloader: TvVastMediaPreloader
) : VastPlayer {
    private var listener: VastPlayer.Listener? = null

    override fun isReady(): Boolean = player.isReady()

    override fun load(file: VastMediaFile, linear: VastLinear) {
        // This is null before prepare or after the preloader is closed; mediaFile is then null and
        // playSource reports 400.
        val prepared = preloader.media
        val mediaFile = prepared?.let { media ->
            synchronized(media) {
                val files = media.sessionFiles[file]
                // If media.sessionFiles has exactly one entry for this file, that entry is used whatever its
                // key. Otherwise key 1 is looked up. When media.closed is true nothing is found.
                if (!media.closed && files != null && files.size == 1) {
                    files.values.iterator().next().entry
                } else if (!media.closed) {
                    // For example, entries keyed 1 and 2 give the key-1 entry. Entries keyed 2 and
                    // 3 give null, and so an error.
                    val download = media.sessionFiles[file]?.get(1)
                    download?.entry
                } else {
                    null
                }
            }
        }
        playSource(mediaFile)
    }

    override fun start(file: VastMediaFile, linear: VastLinear, context: VastMacroContext) {
        val prepared = preloader.media
        val mediaFile = prepared?.let { media ->
            synchronized(media) {
                // The first ADCOUNT value picks the key in media.sessionFiles. For example, "3" looks up 3, a
                // missing or empty value gives 1, and "x" gives -1.
                (context.macros["ADCOUNT"] as List<*>?).let { adCount ->
                    val podCount = if (!adCount.isNullOrEmpty()) {
                        try {
                            adCount[0].toString().toInt()
                        } catch (ignored: NumberFormatException) {
                            -1
                        }
                    } else {
                        1
                    }
                    // Unlike load, there is no single-entry shortcut here: a lone entry keyed 1 is
                    // found only when the index is also 1.
                    if (media.closed) {
                        null
                    } else {
                        val files = media.sessionFiles[file]
                        // An index with no entry, such as the -1 from a non-numeric ADCOUNT, gives
                        // null and the 400 error.
                        val download = files?.get(podCount)
                        download?.entry
                    }
                }
            }
        }
        playSource(mediaFile)
    }

    fun playSource(source: VastPlaybackSource?) {
        // Only a source whose file is an existing regular file is handed to player.loadSource.
        if (source != null && source.file.isFile) {
            player.loadSource(source)
            return
        }
        // With no listener set, this failure goes unreported and nothing is loaded.
        listener?.onError(VastPlaybackError(400, "本地媒体文件不可用", null))
    }

    override fun play() = player.play()

    override fun release() = player.release()

    override fun pause() = player.pause()

    override fun setMuted(muted: Boolean) = player.setMuted(muted)

    override fun setListener(listener: VastPlayer.Listener?) {
        // It is kept here so that playSource can report its own errors to the same listener the
        // inner player uses.
        this.listener = listener
        player.setListener(listener)
    }

    override fun isPlaying(): Boolean = player.isPlaying()

    override fun isPaused(): Boolean = player.isPaused()

    override fun isFinished(): Boolean = player.isFinished()

    override fun stop() = player.stop()

    override fun resume() = player.resume()

    override fun isMuted(): Boolean = player.isMuted()
}
