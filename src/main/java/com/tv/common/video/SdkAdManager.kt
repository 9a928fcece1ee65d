/*
 * Implements IVideoAd on a TvVastClient, with its own AdsManagerListener feeding events back into
 * the fields here. The order is: loadAd stores the callback and posts loadAdPod; onAllAdsLoaded
 * sets adReady; show claims that readiness, stores the show listener, registers itself as
 * AdPlayActivity.adManager, starts the activity and arms a 15 s start timeout; requestAdv then
 * attaches the page's surface. Every ending path (listener events, onVideoFinish, onLoadError and
 * the timeout) cancels the timeout, clears the flags, takes and nulls showListener before calling
 * it, and resets the client. adReady and loadFailed are atomic, while the other fields are plain
 * vars.
 */
package com.tv.common.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import android.view.ViewGroup
import com.base.log.CouldLog
import com.melmerel.sdk.player.VpaidMode
import com.tv.common.activity.AdPlayActivity
import java.util.concurrent.atomic.AtomicBoolean

class SdkAdManager(
    internal val context: Context,
    private val mode: VpaidMode,
) : IVideoAd {

    /** The ad page, told when playback pauses or resumes. */
    interface EventListener {
        val activity: AdPlayActivity

        fun playStateChanged(state: Boolean)
    }

    internal var loadCallback: VideoAdManager.OnLoadCallback? = null
    internal var showListener: VideoAdManager.OnShowListener? = null

    /**
     * Set by onAllAdsLoaded and taken by show through compareAndSet, so one completed load allows
     * at most one show.
     */
    internal val adReady = AtomicBoolean(false)
    /**
     * Set by onLoadError and cleared by onAllAdsLoaded; the timeout task reads it to choose its
     * description.
     */
    internal val loadFailed = AtomicBoolean(false)
    private val handler = Handler(Looper.getMainLooper())

    var adPlayer: EventListener? = null

    internal var paused = false
    internal var playbackStarted = false

    // ================= 核心对象 =================
    private val adsManager by lazy { AdsManagerListener(this) }
    /**
     * Built on first use with this manager's listener. Touching vastClient in any method creates
     * it.
     */
    val vastClient by lazy { TvVastClient(context, adsManager, mode) }

    val isPlaying: Boolean
        get() = playbackStarted && !paused

    /**
     * Runs on the main looper START_TIMEOUT_MS after show unless a STARTED or ending event cancels
     * it. After a successful load the load callback is already null, so onLoadError treats this as
     * a show failure: it finishes the activity and calls onAdFailedToShow.
     */
    private val timeoutTask = Runnable {
        onLoadError(
            408,
            if (loadFailed.get()) {
                "VAST 超时：媒体文件准备失败"
            } else {
                "VAST 超时：广告素材或跟踪地址无响应"
            },
        )
    }

    fun cancelTimeout() {
        handler.removeCallbacks(timeoutTask)
    }

    /** The ad page's surface is ready: the loaded pod plays on it. */
    fun requestAdv(surface: SurfaceView) {
        vastClient.attach(surface)
    }

    /** Ends the show when the ad page closes and no playback controller could close the ad. */
    fun onVideoFinish() {
        cancelTimeout()
        adReady.set(false)
        paused = false
        playbackStarted = false
        val listener = showListener
        showListener = null
        listener?.onAdDismissed()
        vastClient.reset()
    }

    /**
     * Serves two cases. While a load callback is pending it is a load failure: onLoadFailed gets
     * the tag string and the show listener is untouched. Otherwise it is a show failure: the ad
     * page is finished and the show listener gets onAdFailedToShow. Both cases log the exception,
     * clear readiness, set loadFailed and reset the client.
     */
    fun onLoadError(status: Int, description: String) {
        cancelTimeout()
        val callback = loadCallback
        CouldLog.instance.logException(Exception("VAST $status: $description"))
        callback?.onLoadFailed("VideoAD.SdkAdManager")
        loadCallback = null
        if (callback == null) {
            adPlayer?.activity?.apply {
                keepAdOnExit = true
                finish()
            }
        }

        adReady.set(false)
        loadFailed.set(true)
        paused = false
        playbackStarted = false
        if (callback == null) {
            val listener = showListener
            showListener = null
            listener?.onAdFailedToShow()
        }
        vastClient.reset()
        Log.i("VideoAD.SdkAdManager", "ad event error code=$status")
    }

    // ================= 加载广告 =================
    override fun loadAd(
        adTag: String,
        context: Activity,
        container: ViewGroup,
        callback: VideoAdManager.OnLoadCallback
    ) {
        Log.d("VideoAD.SdkAdManager", "load VAST ad")

        cancelTimeout()
        loadCallback = callback

        paused = false
        playbackStarted = false

        // Posted rather than called, so loadAd returns before loading begins and loadAdPod always
        // runs on the main thread.
        handler.post { vastClient.loadAdPod(adTag) }
    }

    // ================= 状态判断 =================
    override fun isReady(
        context: Activity,
        container: ViewGroup
    ): Boolean {
        if (!adReady.get()) {
            return false;
        }
        // The client may have dropped its ad since onAllAdsLoaded; clearing adReady here keeps a
        // later show from trying.
        if (!vastClient.hasLoadedAd()) {
            adReady.set(false)
            return false
        }
        return true
    }

    // ================= 播放广告 =================
    override fun show(
        context: Activity,
        container: ViewGroup,
        listener: VideoAdManager.OnShowListener
    ) {

        // compareAndSet consumes readiness before the client is checked. If the client has no ad,
        // adReady is already false. If two calls race, only one gets past the flag.
        if (!adReady.compareAndSet(true, false) || !vastClient.hasLoadedAd()) {
            listener.onAdFailedToShow()
            return
        }
        showListener = listener
        // 告诉 AdPlayActivity 使用当前广告管理器进行广告播放
        AdPlayActivity.adManager = this;
        // 启动活动进行广告播放
        context.startActivity(Intent(context, AdPlayActivity::class.java))
        // Playback must start within this time, or the show fails with 408.
        handler.postDelayed(timeoutTask, START_TIMEOUT_MS)
    }

    companion object {
        private const val START_TIMEOUT_MS = 15_000L
    }

}
