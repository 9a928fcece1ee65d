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
     * Ordinals 10, 16 and 7 end the show: state is reset, the play activity finishes and the
     * client is reset. Ordinals other than 1, 4, 7, 10 and 16 are ignored.
     */
    override fun onEvent(event: VastAdEvent) {
        val adsManager = adsManager;
        val adReady = this.adsManager.adReady
        // 事件类型按 VastAdEvent.Type 的序号匹配
        when (event.a?.ordinal) {
            1 -> {
                adsManager.cancelTimeout()
                // onAdStarted fires once per show even if ordinal 1 repeats. The flag is cleared
                // again by the ending branches, loadAd and onLoadError.
                if (!adsManager.playbackStarted) {
                    adsManager.playbackStarted = true;
                    Log.i("VideoAD.SdkAdManager", "VAST playback started");
                    adsManager.showListener?.onAdStarted();
                }
                adsManager.adPlayer?.activity?.let { it.runOnUiThread(AdPlayRunnable(it, 0)) }
            }

            4 -> {
                // 获取广告播放句柄
                val adPlayer = adsManager.adPlayer ?: return;
                // 跳转至主线程运行广告播放的相关代码
                adPlayer.activity.runOnUiThread(AdPlayRunnable(adPlayer.activity, 1))
            }

            // These end the show with onAdFinished only. Ordinal 7 also reports onAllAdsCompleted.
            10, 16 -> {
                adsManager.cancelTimeout();
                adReady.set(false);
                adsManager.paused = false;
                adsManager.playbackStarted = false;
                adsManager.adPlayer?.activity?.apply {
                    keepAdOnExit = true;
                    finish();
                }
                // 回调广告的错误或完成状态
                val listener = adsManager.showListener
                // Cleared before the callback, so a second ending event cannot report finished
                // twice.
                adsManager.showListener = null
                listener?.onAdFinished()
                adsManager.getVastClient().reset()
                return
            }

            7 -> {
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
                    onAdFinished()
                    onAllAdsCompleted()
                }
                adsManager.getVastClient().reset()
                return
            }

            else -> {
            }
        }
    }

    override fun onPausedChanged(paused: Boolean) {
        adsManager.paused = paused
        adsManager.adPlayer?.setPaused(paused)
    }

    override fun onAllAdsLoaded() {
        Log.i("VideoAD.SdkAdManager", "all ads load completed")
        // 设置广告载入完成，以后其它使用广告管理器的地方就可以展示广告了
        adsManager.adReady.set(true)
        // 清除加载失败标记
        adsManager.loadFailed.set(false)
        // The load callback is used once. A later onError with no callback takes the show-failure
        // path in onLoadError.
        val loadCallback = adsManager.loadCallback
        loadCallback?.onLoaded()
        adsManager.loadCallback = null
    }

    override fun onError(code: Int, description: String) {
        adsManager.onLoadError(code, description)
    }

    override fun onAdClicked(actionUri: VastActionUri) {
        // A false result is only logged, and the click is not retried.
        val opened = AndroidVastClickOpener.a(adsManager.context, actionUri)
        if (!opened) {
            Log.w("VideoAD.SdkAdManager", "\u6ca1\u6709\u5e94\u7528\u80fd\u591f\u5904\u7406\u5e7f\u544a\u70b9\u51fb\u76ee\u6807")
        }
    }
}
