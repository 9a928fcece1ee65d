/*
 * Declares the contract a video ad source implements: load with a callback, ask whether an ad is
 * ready, then show it with a listener for its events.
 */
package com.tv.common.video

import android.app.Activity
import android.view.ViewGroup
import com.tv.common.video.VideoAdManager.OnLoadCallback
import com.tv.common.video.VideoAdManager.OnShowListener

/**
 * 视频广告接口
 */
interface IVideoAd {
    fun loadAd(adId: String, activity: Activity, wall: ViewGroup, loadCallback: OnLoadCallback)
    fun isReady(activity: Activity, wall: ViewGroup): Boolean
    fun show(activity: Activity, wall: ViewGroup, listener: OnShowListener)

}
