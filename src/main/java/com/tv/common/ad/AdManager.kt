package com.tv.common.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.base.Config
import com.tv.common.video.VideoAdManager
import unnamed.DialogBackCallback

/**
 * The app's one ad entry point: the screens ask it for a video ad and are told through their
 * [IAdCallback] once the ad is over, or at once when none is shown (VIP, trial, no ad manager).
 */
class AdManager private constructor(val context: Context) {

    @JvmField
    val videoAdManager = VideoAdManager(context)

    private val callbacks = ArrayList<IAdCallback>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Loads a video ad ahead of time, without showing it. */
    fun loadVideoAd(activity: Activity, container: ViewGroup, dotTag: String) {
        VideoAdManager.preLoadAd(videoAdManager, activity, dotTag, container)
    }

    /** Tells every waiting screen that no ad is (any longer) in its way. */
    fun notifyCallbacks() {
        val waiting = synchronized(callbacks) {
            ArrayList(callbacks).also { callbacks.clear() }
        }
        if (waiting.isNotEmpty()) mainHandler.post(DialogBackCallback(waiting, this))
    }

    fun onAdOver() {
        adShowing = false
        notifyCallbacks()
    }

    companion object {
        /** Set once MobileAds reports its initialization. */
        @JvmField
        var initialized = false

        @JvmField
        var adsRequestable = false

        @Volatile
        var mobileAdsInitialized = false

        @JvmField
        var adShowing = false

        @Volatile
        private var instance: AdManager? = null

        fun getInstance(): AdManager? = instance

        fun initialize(context: Context) {
            val manager = synchronized(this) {
                instance ?: AdManager(context.applicationContext).also { instance = it }
            }
            if (!mobileAdsInitialized) {
                mobileAdsInitialized = true
                Thread(DialogBackCallback(manager, 1), "ad-init").start()
            }
        }

        fun showAd(
            activity: Activity,
            trial: Boolean = false,
            determine: Boolean = false,
            container: ViewGroup,
            callback: IAdCallback?,
            extstrategy: Boolean,
            dotTag: String,
        ) = startAdPlay(activity, trial, determine, container, callback, extstrategy, dotTag)

        /**
         * Shows a video ad now if one is ready (see [VideoAdManager.showAd]); [callback] runs when it
         * is over. VIP and trial users get no ad: their callback runs at once.
         */
        fun startAdPlay(
            activity: Activity,
            trial: Boolean,
            determine: Boolean,
            container: ViewGroup,
            callback: IAdCallback?,
            extstrategy: Boolean,
            dotTag: String,
        ) {
            val manager = instance
            if (manager == null || Config.vip || Config.checkVipExpired()) {
                callback?.onComplete()
                return
            }
            callback?.let { synchronized(manager.callbacks) { manager.callbacks.add(it) } }
            manager.videoAdManager.showAd(activity, container, trial, determine, extstrategy, dotTag)
        }
    }
}
