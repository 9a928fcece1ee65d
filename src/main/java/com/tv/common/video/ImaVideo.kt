/*
 * Requests a video ad through the container's shared ImaAdHelper, later plays it, and acts as the
 * target of that helper's callbacks. loadAd builds the ad tag URL and registers itself on the
 * helper before requesting, isReady peeks at the ready flag, and show consumes it. Whether
 * showListener is set decides where notifyShowFinished reports: a pending show is dismissed,
 * otherwise the load fails.
 */
package com.tv.common.video

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.remote.RemoteConfigManager
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.tv.common.R
import com.tv.common.gdpr.GdprHelper
import java.net.URLEncoder

class ImaVideo : IVideoAd, ImaAdHelper.OnAdEventListener {
    var loadListener: VideoAdManager.OnLoadCallback? = null
    var showListener: VideoAdManager.OnShowListener? = null
    override fun loadAd(placement: String, activity: Activity, container: ViewGroup, listener: VideoAdManager.OnLoadCallback) {
        DotManager.getInstance().trackEvent("request_ad_url")
        this.loadListener = listener
        val imaAd = ImaAdHelper.getInstance(activity, container)
        val env = EnvManager.getInstance().releaseEnv
        val packageName = activity.packageName
        // Values containing "://" or a space are URL-encoded and others go in raw, so the url
        // value becomes https%3A%2F%2F... while the sz list keeps its "|" separators. gdfp_req is
        // 1 only when GdprHelper.canRequestAds() is true.
        val tagUrl =
            "https://pubads.g.doubleclick.net/gampad/ads?" + listOf(
                Pair("iu", "/YOUR_NETWORK_CODE/Video"),
                Pair("url", "https://${packageName}.adsenseformobileapps.com"),
                Pair("description_url", "http://cast-app.example"),
                Pair("env", "vp"),
                Pair("gdfp_req", if (GdprHelper.canRequestAds()) "1" else "0"),
                Pair("output", "vast"),
                Pair("tfcd", "0"),
                Pair("npa", "0"),
                Pair("impl", "s"),
                Pair("msid", activity.packageName),
                Pair("an", activity.getString(R.string.video_adx_app_id)),
                Pair("pvid", imaAd.pageViewId),
                Pair("pvid_s", "scope_app"),
                Pair("ad_type", "video"),
                Pair("unviewed_position_start", "1"),
                Pair("sz", RemoteConfigManager.getInstance()
                    .getString("ima_ad_param_sz", "1280x720|1920x1080|1024x768|640x360|300x250")),
                Pair("correlator", ""),
            ).map {
                "${it.first}=${if(it.second.contains("://") || it.second.contains(" ")) URLEncoder.encode(it.second, "UTF-8") else it.second}"
            }.joinToString("&")
        Log.d("VideoAD.ImaAdHelper", "tagUrl:$tagUrl")
        // Set before requestAds so loader errors and the LOADED event reach this instance and its
        // loadListener.
        imaAd.imaVideo = this
        // Autoplay, mute and continuous play are left unset (unknown).
        val adDisplayRequest = imaAd.sdkFactory.createAdsRequest().apply {
            setAdTagUrl(tagUrl)
            // Always reports content time as not ready, so no content position is given.
            setContentProgressProvider(ContentProgressProvider { VideoProgressUpdate.VIDEO_TIME_NOT_READY })
        }
        imaAd.adsLoader.requestAds(adDisplayRequest)
    }

    override fun isReady(activity: Activity, container: ViewGroup): Boolean {
        // Reads the flag without clearing it; only show consumes it.
        return ImaAdHelper.getInstance(activity!!, container).adReady.get()
    }

    override fun show(activity: Activity, container: ViewGroup, listener: VideoAdManager.OnShowListener) {
        // Stored first so errors or completion during playback reach notifyShowFinished as a
        // dismissal.
        this.showListener = listener
        val imaAd = ImaAdHelper.getInstance(activity!!, container)
        imaAd.container.let { adContainer ->
            if(imaAd.adReady.compareAndSet(true, false)){
                adContainer.visibility = View.VISIBLE
                // Clearing first means videoView, which may still be a child from an earlier show,
                // has no parent when added again.
                adContainer.removeAllViews()
                adContainer.addView(imaAd.videoView)
                imaAd.adsManager?.start()
            } else {
                // Without a ready ad the show ends at once, and the listener is cleared so no
                // later event dismisses it again.
                showListener = null
                listener.onAdDismissed()
            }
        }
    }

    override fun notifyShowFinished() {
        showListener?.let {
            // Cleared before the callback so each show is dismissed once; a later call with no
            // show pending reports a load failure instead.
            showListener = null
            it.onAdDismissed()
        } ?: run {
            loadListener?.onLoadFailed("VAST_IMA")
        }
    }

}
