package com.tv.common.video

import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.player.VastLocalMediaPlayer
import com.melmerel.sdk.player.VastPlaybackError
import com.melmerel.sdk.player.VastPlaybackSource
import com.melmerel.sdk.player.VastPlayer
import com.melmerel.sdk.vast.VastLinear
import com.melmerel.sdk.vast.VastMediaFile

/**
 * Plays only media the preloader has already fetched. A source without a local file is reported to
 * the listener as error 400 instead of being streamed.
 */
class TvPrefetchedVastPlayer(
    private val player: VastLocalMediaPlayer,
    private val preloader: TvVastMediaPreloader
) : VastPlayer {
    private var listener: VastPlayer.Listener? = null

    override fun a(): Boolean = player.a()

    override fun d(file: VastMediaFile, linear: VastLinear) {
        val prepared = preloader.media
        val mediaFile = prepared?.let { media ->
            synchronized(media) {
                val files = media.s[file]
                // If media.s has exactly one entry for this file, that entry is used whatever its
                // key. Otherwise key 1 is looked up. When media.K is true nothing is found.
                if (!media.K && files != null && files.size == 1) {
                    files.values.iterator().next().K
                } else if (!media.K) {
                    val download = media.s[file]?.get(1)
                    download?.K
                } else {
                    null
                }
            }
        }
        playSource(mediaFile)
    }

    override fun m(file: VastMediaFile, linear: VastLinear, context: VastMacroContext) {
        val prepared = preloader.media
        val mediaFile = prepared?.let { media ->
            synchronized(media) {
                // The first ADCOUNT value picks the key in media.s. For example, "3" looks up 3, a
                // missing or empty value gives 1, and "x" gives -1.
                context.a["ADCOUNT"].let { adCount ->
                    val podCount = if (!adCount.isNullOrEmpty()) {
                        try {
                            adCount[0].toInt()
                        } catch (ignored: NumberFormatException) {
                            -1
                        }
                    } else {
                        1
                    }
                    if (media.K) {
                        null
                    } else {
                        val files = media.s[file]
                        val download = files?.get(podCount)
                        download?.K
                    }
                }
            }
        }
        playSource(mediaFile)
    }

    fun playSource(source: VastPlaybackSource?) {
        // Only a source whose b is an existing regular file is handed to player.h.
        if (source != null && source.b.isFile) {
            player.h(source)
            return
        }
        listener?.j(VastPlaybackError(400, "本地媒体文件不可用", null))
    }

    override fun e() = player.e()

    override fun f() = player.f()

    override fun g() = player.g()

    override fun b(z: Boolean) = player.b(z)

    /**
     * The listener is also kept here, so playSource can report its own error to it.
     */
    override fun c(listener: VastPlayer.Listener?) {
        this.listener = listener
        player.c(listener)
    }

    override fun i(): Boolean = player.i()

    override fun j(): Boolean = player.j()

    override fun k(): Boolean = player.k()

    override fun stop() = player.stop()

    override fun l() = player.l()

    override fun n(): Boolean = player.n()
}
