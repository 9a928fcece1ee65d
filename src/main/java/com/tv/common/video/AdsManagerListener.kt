/*
 * Turns VAST client events into state changes on the SdkAdManager passed in, and into the load and
 * show callbacks that the manager holds. STARTED and MIDPOINT post an AdPlayRunnable to the play
 * activity's UI thread, with 0 and 1 respectively. The ending events clear the readiness and
 * playback flags, close the activity and hand the show listener its last callbacks exactly once.
 * Load completion and load errors resolve the pending load callback, pause changes are copied to
 * the manager and the ad page, and clicks are opened through AndroidVastClickOpener. The listener
 * keeps no state of its own; every flag it reads or writes lives on the manager.
 */
package com.tv.common.video

import android.util.Log
import com.melmerel.sdk.player.AndroidVastClickOpener
import com.melmerel.sdk.player.VastAdEvent
import com.melmerel.sdk.vast.VastActionUri
import unnamed.AdPlayRunnable

/**
 * VAST广告事件监听器
 *
 * @property adsManager 广告管理器实例
 */
internal class AdsManagerListener(private val adsManager: SdkAdManager) :
    TvVastClient.Listener {
    /**
     * SKIPPED, CLOSED and ALL_ADS_COMPLETED end the show: state is reset, the play activity
     * finishes and the client is reset. Types other than these and STARTED, MIDPOINT are ignored.
     */
    override fun onEvent(event: VastAdEvent) {
        val adsManager = adsManager;
        val adReady = this.adsManager.adReady
        when (event.type) {
            VastAdEvent.Type.STARTED -> {
                // Stops the start timeout that show posted, so an ad that has begun playing is not
                // later failed with status 408.
                adsManager.cancelTimeout()
                // onShown fires once per show even if STARTED repeats. The flag is cleared
                // again by the ending branches, loadAd and onLoadError.
                if (!adsManager.playbackStarted) {
                    adsManager.playbackStarted = true;
                    Log.i("VideoAD.SdkAdManager", "VAST playback started");
                    adsManager.showListener?.onShown();
                }
                // This runs on every STARTED event, repeats included, and does nothing while no ad
                // page is registered.
                adsManager.adPlayer?.activity?.let { it.runOnUiThread(AdPlayRunnable(it, 0)) }
            }

            // With no ad page registered, the return below leaves onEvent and the MIDPOINT event
            // is dropped.
            VastAdEvent.Type.MIDPOINT -> {
                // 获取广告播放句柄
                val adPlayer = adsManager.adPlayer ?: return;
                // 跳转至主线程运行广告播放的相关代码
                adPlayer.activity.runOnUiThread(AdPlayRunnable(adPlayer.activity, 1))
            }

            // These end the show with onAdDismissed only. ALL_ADS_COMPLETED also earns the reward.
            VastAdEvent.Type.SKIPPED, VastAdEvent.Type.CLOSED -> {
                adsManager.cancelTimeout();
                // Clearing readiness makes isReady and show refuse until the next onAllAdsLoaded.
                adReady.set(false);
                adsManager.paused = false;
                adsManager.playbackStarted = false;
                adsManager.adPlayer?.activity?.apply {
                    keepAdOnExit = true;
                    finish();
                }
                // 回调广告的错误或完成状态
                val listener = adsManager.showListener
                // The field is cleared before the call, so onVideoFinish or a later ending event
                // finds null and cannot dismiss the same show twice.
                adsManager.showListener = null
                listener?.onAdDismissed()
                // The client is reset only after the listener has been told.
                adsManager.vastClient.reset()
                return
            }

            VastAdEvent.Type.ALL_ADS_COMPLETED -> {
                adsManager.cancelTimeout();
                adReady.set(false)
                adsManager.paused = false
                adsManager.playbackStarted = false
                Log.i("VideoAD.SdkAdManager", "all ads completed");
                adsManager.adPlayer?.activity?.apply {
                    keepAdOnExit = true;
                    finish();
                }

                val listener = adsManager.showListener
                adsManager.showListener = null
                listener?.apply {
                    // onEarned comes before onAdDismissed, so the reward is granted while the show
                    // is still open.
                    onEarned()
                    onAdDismissed()
                }
                adsManager.vastClient.reset()
                return
            }

            else -> {
            }
        }
    }

    override fun onPausedChanged(paused: Boolean) {
        // This flag, combined with playbackStarted, gives SdkAdManager.isPlaying; the ad page
        // receives true when playback resumes.
        adsManager.paused = paused
        adsManager.adPlayer?.playStateChanged(!paused)
    }

    override fun onAllAdsLoaded() {
        Log.i("VideoAD.SdkAdManager", "all ads load completed")
        // 设置广告载入完成，以后其它使用广告管理器的地方就可以展示广告了
        adsManager.adReady.set(true)
        // 清除加载失败标记
        adsManager.loadFailed.set(false)
        // The callback is read, called and then cleared, so a repeated onAllAdsLoaded without a
        // new loadAd reaches nobody.
        val loadCallback = adsManager.loadCallback
        loadCallback?.onLoaded()
        adsManager.loadCallback = null
    }

    override fun onError(code: Int, description: String) {
        // The manager decides whether this is a load failure or a show failure, depending on
        // whether a load callback is still pending.
        adsManager.onLoadError(code, description)
    }

    override fun onAdClicked(actionUri: VastActionUri) {
        val opened = AndroidVastClickOpener.openUri(adsManager.context, actionUri)
        // A failed open only logs a warning; playback and callbacks go on unchanged.
        if (!opened) {
            Log.w("VideoAD.SdkAdManager", "\u6ca1\u6709\u5e94\u7528\u80fd\u591f\u5904\u7406\u5e7f\u544a\u70b9\u51fb\u76ee\u6807")
        }
    }
}
