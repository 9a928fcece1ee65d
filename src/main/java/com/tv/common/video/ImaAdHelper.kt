/*
 * Keeps one IMA ad loader and player per container view, shared through a weakly held cache so
 * repeated loads and shows on that container reuse it. Each ad request through adsLoader yields a
 * new AdsManager. That manager's load, error, completion and skip events go to whichever ImaVideo
 * is stored in imaVideo, and adReady links a finished load to the later show. When the container
 * leaves its window, the manager and loader are torn down and the cache entry is dropped, so the
 * next lookup builds a fresh helper.
 */
package com.tv.common.video

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

class ImaAdHelper(activity: Activity, val container: ViewGroup) {

    interface OnAdEventListener {
        fun notifyShowFinished()
    }

    companion object {
        /**
         * Keys are held weakly and values through WeakReference, so an entry can outlive its
         * helper; getInstance treats a cleared reference like a missing one and stores a new
         * helper.
         */
        val instances = WeakHashMap<ViewGroup, WeakReference<ImaAdHelper>>()

        fun getInstance(activity: Activity, container: ViewGroup): ImaAdHelper {
            instances[container]?.get()?.let {
                return it
            }
            val imaAd = ImaAdHelper(activity, container)
            instances[container] = WeakReference(imaAd)
            return imaAd
        }
    }

    /**
     * Surface that the player adapter plays ads into; ImaVideo.show attaches it to the container.
     */
    val videoView = VideoView(activity).apply {
        isFocusable = false
    }

    val adsLoader: AdsLoader
    /**
     * Replaced on every ads-loaded event and unset until the first one, so callers must check
     * isInitialized before use.
     */
    lateinit var adsManager: AdsManager
    val sdkFactory: ImaSdkFactory

    /**
     * Set to true by the LOADED event and cleared by ImaVideo.show. compareAndSet on both
     * sides lets one show consume one ready state.
     */
    val adReady = AtomicBoolean(false)
    /**
     * Receives every callback from the loader and manager; each ImaVideo.loadAd sets itself here,
     * so only the latest caller is told.
     */
    var imaVideo : ImaVideo? = null
    var pageViewId = ""

    init {
        container.viewTreeObserver.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
            }
            // Errors during teardown are swallowed so the cache entry and this listener are still
            // removed.
            override fun onWindowDetached() {
                try {
                    if (::adsManager.isInitialized) {
                        adsManager.destroy()
                    }
                    adsLoader.release()
                } catch (ignore: Exception) {
                }
                instances.remove(container)
                container.viewTreeObserver.removeOnWindowAttachListener(this)
            }
        })

        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val adPlayerAdapter = ImaAdPlayerAdapter(videoView)
        sdkFactory = ImaSdkFactory.getInstance()

        val sdkSetting = sdkFactory.createImaSdkSettings()
        val adDisplayContainer = sdkFactory.createAdDisplayContainer(container, adPlayerAdapter)

        adsLoader = sdkFactory.createAdsLoader(activity, sdkSetting, adDisplayContainer)
        // Loader errors, and manager errors before a show, reach the current imaVideo's load
        // listener. Code 303 with message "m" gives "VAST_IMA: 303 m".
        adsLoader.addAdErrorListener(AdErrorEvent.AdErrorListener { adsError ->
            imaVideo?.loadListener?.onLoadFailed("VAST_IMA: " + adsError.error.errorCodeNumber + " " + adsError.error.message)
        })
        // Each load destroys the previous manager before keeping the new one, so at most one
        // manager is live per helper.
        adsLoader.addAdsLoadedListener(AdsLoader.AdsLoadedListener { adsLoadedEvent ->
            if (::adsManager.isInitialized) {
                adsManager.destroy()
            }
            adsManager = adsLoadedEvent.adsManager
            adsManager.addAdErrorListener(AdErrorEvent.AdErrorListener { error ->
                // An error while a show is pending ends that show; before one, it fails the load.
                if (imaVideo?.showListener != null) imaVideo?.notifyShowFinished()
                else imaVideo?.loadListener?.onLoadFailed("VAST_IMA: " + error.error.errorCodeNumber + " " + error.error.message)
            })
            adsManager.addAdEventListener(AdEvent.AdEventListener { event ->
                Log.e("VideoAD.ImaAdHelper", "adEvent:${event.type.name}")
                when (event.type) {
                    // A loaded ad is ready to show; a completed or skipped one ends the show.
                    AdEvent.AdEventType.LOADED -> {
                        // A second LOADED before a show leaves the flag true, and onLoaded is
                        // still reported each time.
                        adReady.compareAndSet(false, true)
                        imaVideo?.loadListener?.onLoaded()
                    }

                    AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.SKIPPED -> {
                        imaVideo?.notifyShowFinished()
                    }
                    else -> {
                    }
                }
            })
            // Called after the listeners are attached so that events it leads to reach them.
            adsManager.init()
        })
    }
}
