/*
 * Bridges a rewarded ad load result from the ads SDK to AdMobVideo and to the app's load callback.
 * Each outcome logs an analytics event, stores or clears the ad on AdMobVideo, then notifies the
 * listener.
 */
package com.tv.common.video

import android.util.Log
import com.base.dot.DotManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobLoadCallback(
    private val adMobVideo: AdMobVideo,
    private val listener: VideoAdManager.OnLoadCallback
) :
    RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        DotManager.getInstance().trackWithCategory(
            "admob_video_ad_load_fail",
            "error", adError.toString()
        )

        Log.d(TAG, "onAdFailedToLoad $adError")
        // Clearing the stored ad makes AdMobVideo.isReady return false.
        adMobVideo.rewardedAd = null

        listener.onLoadFailed(TAG)

    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // Load time is measured from loadStartTime, which loadAd sets just before requesting.
        // Example: a start at 1000 and a load at 3500 give a cost of 2500.
        val cost = System.currentTimeMillis() - adMobVideo.loadStartTime
        DotManager.getInstance()
            .trackWithCategory("admob_video_ad_load_suc", "cost", "$cost")
        Log.d(TAG, "Ad was loaded. cost $cost ms")
        adMobVideo.rewardedAd = rewardedAd
        listener.onLoaded()
    }

    companion object {
        private const val TAG = "VideoAD.AdMobVideo"
    }
}
