/*
 * Loads and shows a rewarded video ad through the Google Mobile Ads SDK and relays its full-screen
 * events to the app. loadAd builds a request and passes the result to an AdMobLoadCallback, which
 * stores the ad in rewardedAd; isReady only checks that field. show registers this object as the
 * full-screen callback and keeps the caller's listener for the later events. It also drops the ad,
 * so each loaded ad is shown at most once and a new load is needed first.
 */
package com.tv.common.video

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.log.CouldLog
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.torvovel.mobile.notification.manager.StrategyManager
import com.tv.common.gdpr.GdprHelper
import com.tv.common.video.VideoAdManager.OnLoadCallback
import com.tv.common.video.VideoAdManager.OnShowListener
import unnamed.ListenerAdapter
import unnamed.StrategyEnableTask

class AdMobVideo : FullScreenContentCallback(), IVideoAd {

    /**
     * Set by AdMobLoadCallback on success. Cleared on load failure, right after show, and on
     * dismissal or show failure.
     */
    var rewardedAd: RewardedAd? = null
    /**
     * The listener from the most recent show call, which the full-screen callbacks below forward
     * to.
     */
    var listener: OnShowListener? = null
    /**
     * Reset at each load; both the load cost and the impression cost are measured from it.
     */
    var loadStartTime = 0L

    override fun loadAd(
        adId: String,
        activity: Activity,
        wall: ViewGroup,
        loadCallback: OnLoadCallback
    ) {
        EnvManager.getInstance().env
        Log.d(TAG, "load ad $adId")
        DotManager.getInstance().trackWithCategory("admob_video_ad_load", "adId", adId)


        // When GdprHelper.canRequestAds() is false, the npa extra set to 1 asks the SDK for
        // non-personalized ads.
        val adRequest = if (GdprHelper.canRequestAds()) {
            AdRequest.Builder().build()
        } else {
            AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply {
                putString("npa", "1")
            }).build()
        }


        loadStartTime = System.currentTimeMillis()
        if (EnvManager.getInstance().env) {
            RewardedAd.load(activity, adId, adRequest, AdMobLoadCallback(this, loadCallback))
        } else {
            RewardedAd.load(activity, adId, adRequest, AdMobLoadCallback(this, loadCallback))
        }
    }


    override fun isReady(activity: Activity, wall: ViewGroup): Boolean {
        return rewardedAd != null
    }



    override fun show(
        activity: Activity,
        wall: ViewGroup,
        adListener: OnShowListener
    ) {
        val manager = StrategyManager.getInstance(activity)
        manager.runWhenDataReady(
            StrategyEnableTask(
                arrayOf<String?>("in-app"),
                manager,
                false
            )
        )

        listener = adListener

        // Attached before show so that the shown, dismissed and failure events reach this object.
        // Both calls are skipped when no ad is loaded.
        rewardedAd?.setFullScreenContentCallback(this)

        rewardedAd?.show(activity, ListenerAdapter(adListener, 1))
        // Because the ad is dropped right after show, isReady stays false until the next
        // successful load.
        rewardedAd = null
    }

    override fun onAdClicked() {
        Log.d(TAG, "Ad was clicked.")
        DotManager.getInstance()
            .trackEvent("admob_ad_click")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d(TAG, "Ad dismissed fullscreen content.")
        listener?.onAdDismissed()
        DotManager.getInstance()
            .trackEvent("admob_ad_end")
        // Set the ad reference to null so you don't show the ad a second time.
        rewardedAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        listener?.onAdFailedToShow()
        Log.e(TAG, "Ad failed to show fullscreen content.")
        DotManager.getInstance().trackEvent("admob_ad_error")
        CouldLog.getInstance().logException(Exception(adError.message))
        rewardedAd = null
        DotManager.getInstance()
            .trackEvent("admob_ad_start")
    }

    override fun onAdImpression() {
        Log.d(TAG, "Ad recorded an impression.")
        // Measured from load start, so the figure covers both loading and the wait until display.
        val cost = System.currentTimeMillis() - loadStartTime
        DotManager.getInstance().trackWithCategory("admob_video_ad_impression", "cost", "$cost")
    }

    override fun onAdShowedFullScreenContent() {
        listener?.onShown()
        // Called when ad showed the fullscreen content.
        Log.d(TAG, "Ad showed fullscreen content.")
    }

    companion object {
        private const val TAG = "VideoAD.AdMobVideo"
    }
}
