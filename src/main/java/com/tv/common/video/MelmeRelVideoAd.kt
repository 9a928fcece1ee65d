package com.tv.common.video

import android.content.Context
import android.view.SurfaceView
import android.view.ViewGroup
import com.melmerel.sdk.player.VpaidMode
import com.melmerel.sdk.player.VastAdEvent
import com.melmerel.sdk.vast.VastActionUri
import com.melmerel.sdk.player.AndroidVastClickOpener
import com.tv.common.ad.AdManager
import com.tv.common.ad.AdType
import java.util.concurrent.CopyOnWriteArrayList

/** An event of an in-list VAST ad. */
class MelmeRelAdEvent(@JvmField val type: VastAdEvent.Type)

/** A failure of an in-list VAST ad: before it could play (LOAD) or while playing (PLAY). */
class MelmeRelAdError(@JvmField val type: ErrorType, val code: Int, val message: String) {
    enum class ErrorType { LOAD, PLAY }
}

/**
 * A VAST ad played inline, in a list cell (home, pictures, videos). The tag is the in-house (SDK)
 * entry of the video-ad strategy.
 */
class MelmeRelVideoAd(private val context: Context, placement: String = "list") {
    val eventListeners = CopyOnWriteArrayList<(MelmeRelAdEvent) -> Unit>()
    val errorListeners = CopyOnWriteArrayList<(MelmeRelAdError) -> Unit>()

    private var surface: SurfaceView? = null

    val client: TvVastClient = TvVastClient(context, object : TvVastClient.Listener {
        override fun onEvent(event: VastAdEvent) {
            eventListeners.forEach { it(MelmeRelAdEvent(event.type)) }
        }

        override fun onPausedChanged(paused: Boolean) {}

        override fun onAllAdsLoaded() {
            surface?.let { client.attach(it) }
        }

        override fun onError(code: Int, description: String) {
            val type = if (client.getPlaybackController() == null) MelmeRelAdError.ErrorType.LOAD else MelmeRelAdError.ErrorType.PLAY
            client.reset()
            errorListeners.forEach { it(MelmeRelAdError(type, code, description)) }
        }

        override fun onAdClicked(actionUri: VastActionUri) {
            AndroidVastClickOpener.openUri(context, actionUri)
        }
    }, VpaidMode.DISABLED)

    /** Loads the ad into a surface in [container]; false when no in-house ad tag is configured. */
    fun attach(container: ViewGroup): Boolean {
        val tag = AdManager.getInstance()?.videoAdManager?.strategy?.loadStrategies(null)
            ?.firstOrNull { it.type == AdType.SDK }?.thirdId
        if (tag.isNullOrBlank()) return false
        val view = surface ?: SurfaceView(context).also { surface = it }
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        client.loadAdPod(tag)
        return true
    }

    fun isPlaybackActive(): Boolean = client.getPlaybackController()?.isTerminal() == false

    fun getPlayer() = Player()

    inner class Player {
        fun play() = client.start()

        fun pause() = client.pause()
    }

    fun cancel() {
        client.reset()
    }

    fun release() {
        client.release()
        surface?.let { (it.parent as? ViewGroup)?.removeView(it) }
        surface = null
    }
}
