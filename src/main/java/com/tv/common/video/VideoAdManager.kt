/*
 * Loads and shows rewarded video ads for one context, keeping ad instances in a cache under slot
 * "1" with one per AdType. Loading walks a strategy list in order: startLoadWithStrategy builds or
 * reuses the cached instances, tries the first strategy, and moves to the next on each failure
 * until one loads or the list runs out. The result then goes to waiting preload callbacks through
 * notifyPreloads. Showing goes through showAd or showTrialAd, which re-post themselves to the main
 * thread when called from another thread and use the shared isShowing flag to allow one show at a
 * time. showAd also checks a remote-configured interval since the last show and a per-date count
 * stored in SpHelper.
 */
package com.tv.common.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.remote.RemoteConfigManager
import com.base.util.SpHelper
import com.melmerel.sdk.player.VpaidMode
import com.tv.common.activity.AdDefaultActivity
import com.tv.common.ad.AdManager
import com.tv.common.ad.AdType
import com.tv.common.ad.VideoAdBean
import com.tv.common.ad.VideoAdStrategy
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import unnamed.ActionRunnable
import unnamed.AdLoadTask
import unnamed.AdShowRunnable
import unnamed.MainThreadRunnable
import unnamed.EventRunnable
import unnamed.TaskRunnable
import unnamed.VideoAdShowTask

@SuppressLint("SimpleDateFormat")
class VideoAdManager(private val context: Context) {

    /**
     * The outer key is a slot id, and only "1" is read or written here. The inner map is filled
     * once by startLoadWithStrategy and reused afterwards, and findReadyAd scans it in insertion
     * order, which follows the strategy list.
     */
    @JvmField
    internal val adCache = mutableMapOf<String, MutableMap<AdType, IVideoAd>>()

    /**
     * Set when a show attempt starts on the main thread and cleared on the paths that end it: no
     * ready ad, cap reached, interval not passed, dismiss, failure and runOnce. While it is true,
     * showAd returns at once and showTrialAd reports a failure.
     */
    @JvmField
    internal var isShowing: Boolean = false

    /**
     * Passed only to the SdkAdManager constructor and not reassigned here.
     */
    private var vpaidMode = VpaidMode.DISABLED

    /**
     * Works with disabledDay: false means the daily cap was hit on the date stored there, and
     * showAd turns it back on once todayKey differs.
     */
    private var enabled: Boolean = true

    private var disabledDay: String = ""

    @JvmField
    internal val strategy: VideoAdStrategy = VideoAdStrategy()

    /**
     * Evaluated on each read, so the daily count key moves to the new date at midnight.
     */
    private val todayKey: String
        get() = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())

    /**
     * Thread hops and deferred callbacks are posted here, so their work runs on the main looper in
     * the order it was posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the arguments loadAd needs, so a load can be replayed later by flushPreloadRequests.
     */
    data class PreloadRequest(
        val activity: Activity,
        val dotTag: String,
        val container: ViewGroup,
        val tid: String,
        val callback: OnLoadCallback
    )

    /**
     * notifyPreloads removes the whole "1" list before notifying, so each waiting request hears a
     * given outcome once.
     */
    @JvmField
    internal val preloadRequests = mutableMapOf<String, MutableList<PreloadRequest>>()
    @JvmField
    internal val pendingPreloads = mutableListOf<PreloadRequest>()

    init {
        strategy.loadStrategies(null)
    }

    interface OnLoadCallback {
        fun onLoaded()
        fun onLoadFailed(error: String)
    }

    interface OnShowListener {
        fun onAdFailedToShow()
        fun onShown()
        fun onEarned()
        fun onAdDismissed()
    }

    /**
     * Copies and clears the list before the loop, so the loop does not walk a list that the loadAd
     * calls may add to.
     */
    fun flushPreloadRequests() {
        val requests = pendingPreloads.toList()
        pendingPreloads.clear()
        for (request in requests) {
            loadAd(request.activity, request.dotTag, request.container, request.callback)
        }
    }

    /**
     * Returns the first cached instance in slot "1" whose isReady is true for this activity and
     * view. Returns null when the slot is missing or empty, or when no instance is ready.
     */
    fun findReadyAd(activity: Activity, view: ViewGroup): IVideoAd? {
        adCache["1"]?.forEach {
            if (it.value.isReady(activity, view)) {
                return it.value
            }
        }
        return null
    }

    /**
     * runOnUiThread runs the task immediately when already on the UI thread and posts it
     * otherwise.
     */
    fun loadAd(activity: Activity, dotTag: String, container: ViewGroup, callback: OnLoadCallback) {
        activity.runOnUiThread(AdPreloadTask(activity, callback, this, dotTag, container))
    }

    /**
     * When slot "1" already has instances, they are reused and strategyList is not used to create
     * any. Otherwise one instance is made per listed type, and a repeated type replaces the
     * earlier one. Example: the list [IMA, ADMOB] with an empty cache gives {IMA: ImaVideo, ADMOB:
     * AdMobVideo}, and IMA is tried first.
     */
    fun startLoadWithStrategy(activity: Activity, container: ViewGroup, tid: String, strategyList: List<VideoAdBean>) {
        val adList = mutableMapOf<AdType, IVideoAd>()

        adCache["1"].apply {
            if (!this.isNullOrEmpty()) {
                adList.putAll(this)
            } else {
                Log.d("VideoAD","init 1 IVideoAd list $strategyList")
                strategyList.forEach {
                    adList[it.type] = when(it.type) {
                        AdType.ADMOB -> AdMobVideo()
                        AdType.SDK -> SdkAdManager(context,vpaidMode)
                        AdType.IMA -> ImaVideo()
                    }
                }
                adCache["1"] = adList
            }
        }

        Log.d("VideoAD","get 1 IVideoAd list $adList")

        // A shared index captured by the callback below; it starts at 0 and points at the strategy
        // being tried.
        val idx = Ref.IntRef()

        if (strategyList.isNotEmpty() && adList.isNotEmpty()) {
            val proxyCallback = object : OnLoadCallback {
                override fun onLoaded() {
                    debugToast(activity,"load success")
                    notifyPreloads()
                }

                // With three strategies, a failure at 0 tries 1 and a failure at 1 tries 2. A
                // failure at 2 makes idx 3 and passes that last error to the waiting preloads. A
                // type missing from the reused cache fails at once inside loadWithProxy, so the
                // chain keeps moving forward within the same call.
                override fun onLoadFailed(error: String) {
                    debugToast(activity,"load fail for $error")
                    idx.element ++
                    if (idx.element < strategyList.size) {
                        val newStrategy = strategyList[idx.element]
                        val nextType = adList[newStrategy.type]
                        loadWithProxy(nextType,newStrategy,activity,container,this)
                    } else {
                        notifyPreloads(error)
                    }
                }
            }
            var strategy = strategyList[idx.element]
            val ad = adList[strategy.type]
            // Produces event names such as video_ad_load_1_ADMOB. These events are sent only for
            // the first strategy, not for the fallbacks.
            DotManager.instance.trackEvent(String.format("video_ad_load_%s_%s", "1", strategy.type.name))
            DotManager.instance.trackEvent("${tid}_adreq")
            loadWithProxy(ad,strategy,activity,container,proxyCallback)
        } else {
            // An empty list or an empty instance map is reported as a failure with an empty error,
            // so waiting callbacks get onLoadFailed.
            notifyPreloads("")
        }
    }

    /**
     * A null ad, meaning the type has no cached instance, is reported as a failure synchronously
     * on the caller's thread, using the strategy title as the error.
     */
    fun loadWithProxy(ad: IVideoAd?,strategy: VideoAdBean,activity: Activity,container: ViewGroup,callback: OnLoadCallback) {
        if (ad == null) {
            callback.onLoadFailed(strategy.title)
            return
        }
        debugToast(activity,"proxy load ad $ad ad:$strategy")
        activity.runOnUiThread(AdLoadTask(ad,strategy,activity,container,this,callback))
    }

    /**
     * Hands each outcome to the wrapped callback by posting to the manager's main handler, so the
     * wrapped callback runs later on the main thread whichever thread reported the outcome.
     */
    class ProxyLoadCallback(val manager: VideoAdManager, private val proxyCallback: OnLoadCallback) : OnLoadCallback {

        override fun onLoaded() {
            manager.mainHandler.post(MainThreadRunnable(proxyCallback, 4))
        }

        override fun onLoadFailed(error: String) {
            manager.mainHandler.post(ActionRunnable(proxyCallback,error,27))
        }

    }

    /**
     * A null error means success. Any non-null error, even an empty one, means failure.
     */
    fun notifyPreloads(error: String? = null) {
        preloadRequests.remove("1")?.forEach { request ->
            if (error == null) {
                request.callback.onLoaded()
            } else {
                request.callback.onLoadFailed(error)
            }
        }
    }

    /**
     * Unlike showAd, this skips the interval and daily-count checks and records nothing in
     * SpHelper. When a show is already running or no ad is ready, helpOnClick.onAdFailedToShow is
     * called immediately.
     */
    fun showTrialAd(activity: FragmentActivity, container: FrameLayout, helpOnClick: OnShowListener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(TaskRunnable(this, activity, container, helpOnClick, 5))
            return
        }
        if (isShowing) {
            Log.d("VideoAD","trial shown , return")
            helpOnClick.onAdFailedToShow()
            return
        }
        isShowing = true

        // 查找该广告
        var ad = findReadyAd(activity, container)
        if (ad != null) {
            Log.d("VideoAD","trial ad show")
            // Shared by dismiss and failure, so helpOnClick hears only one of them and only once.
            // onShown and onEarned pass straight through.
            val called = Ref.BooleanRef()

            val listener = object : OnShowListener {
                override fun onEarned() {
                    helpOnClick.onEarned()
                }

                override fun onAdDismissed() {
                    runOnce(called) { helpOnClick.onAdDismissed() }
                }

                override fun onShown() {
                    helpOnClick.onShown()
                }

                override fun onAdFailedToShow() {
                    runOnce(called) { helpOnClick.onAdFailedToShow() }
                }
            }

            // A RuntimeException from show goes through the same guarded failure path, which
            // clears isShowing and reports one failure.
            try {
                ad.show(activity, container, listener)
            } catch (e: RuntimeException) {
                Log.e("VideoAD", "试用广告启动失败", e)
                listener.onAdFailedToShow()
            }
        } else {
            isShowing = false
            helpOnClick.onAdFailedToShow()
        }
    }

    /**
     * trial decides whether a missing ad only notifies AdManager or opens AdDefaultActivity. When
     * extstrategy is true but the interval has not passed, the daily cap is still checked, yet no
     * ad is shown and AdManager callbacks are notified.
     */
    fun showAd(activity: Activity, container: ViewGroup, trial: Boolean, determine: Boolean, extstrategy: Boolean, dotTag: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val task = Runnable {
                showAd(activity, container, trial, determine, extstrategy, dotTag)
            }
            mainHandler.post(task)
            return
        }

        if (isShowing) {
            Log.d("VideoAD", "shown , return")
            return
        }
        isShowing = true


        //上次广告展示时间 和 保底时间 判断
        val videoAdShowTime :Long = SpHelper.getInstance().getValue(0L,"ad_video_show_time_key")
        //广告间隔
        EnvManager.getInstance().getReleaseEnv()
        // The config value is in seconds and is converted to milliseconds; the default 300 gives
        // 300000 ms. Example: 200000 ms after the last show the flag is false, and at 300001 ms it
        // is true.
        val videoAdPeriodTime :Long  =
            RemoteConfigManager.InstanceHelper.getInstance().getLong("ad_video_period_time",300L) * 1000

        val showTimeFlag = System.currentTimeMillis()-videoAdShowTime > videoAdPeriodTime

        Log.d(
            "VideoAD","videoAdShowTime:${videoAdShowTime} videoAdPeriodTime=$videoAdPeriodTime showTimeFlag:$showTimeFlag"
        )

        // extstrategy skips the interval check but not the daily cap. Once enabled is false, every
        // later call on the same date falls through to the else branch.
        if (!enabled && disabledDay != todayKey) {
            enabled = true
        }
        if (enabled && (extstrategy || showTimeFlag)) {
            // The key ends with the yyyy-MM-dd date, so each new date starts from the default
            // count of 0.
            val todayCountKey = "video_ad_show_count_key$todayKey"
            val todayVideoAdShowCount = SpHelper.getInstance().getValue(0, todayCountKey)

            EnvManager.getInstance().getReleaseEnv()
            // The remote value is read as a Long with a default of 10 and narrowed to Int.
            var showCountMax =
                RemoteConfigManager.InstanceHelper.getInstance().getLong("ad_video_show_count_max", 10L).toInt()

            // Reaching the cap turns showing off for the rest of the current date.
            if (todayVideoAdShowCount >= showCountMax) {
                // 今日超限，不再展示
                enabled = false
                disabledDay = todayKey
                isShowing = false
                AdManager.getInstance()?.notifyCallbacks()
                debugToast(activity, "今日广告展示次数已用完")
                return
            }

            if (showTimeFlag) {
                var ad = findReadyAd(activity, container)
                if (ad != null) {
                    debugToast(activity, "预加载已完成，展示广告")
                    Log.d("VideoAD", "show video ad")
                    // isShowing stays true here until a show listener or runOnce clears it.
                    activity.runOnUiThread(
                        VideoAdShowTask(
                            ad,
                            activity,
                            container,
                            determine,
                            todayCountKey,
                            todayVideoAdShowCount,
                            dotTag,
                            this,
                            extstrategy
                        )
                    )
                } else {
                    // No ready ad: the in-progress flag is released before any fallback runs.
                    isShowing = false
                    if (extstrategy) {
                        // 预加载下一个广告
                        preLoadAd(this, activity, dotTag, container)
                    }
                    if (trial) {
                        AdManager.getInstance()?.notifyCallbacks()
                    } else {
                        // This fallback records the show time, so opening the default activity
                        // resets the interval but does not raise the daily count.
                        SpHelper.getInstance().putValue(System.currentTimeMillis(),"ad_video_show_time_key")
                        activity.startActivity(Intent(activity, AdDefaultActivity::class.java))
                        debugToast(activity, "展示默认广告")
                    }
                }
            } else {
                // Reached only when extstrategy let the call past the interval gate, the interval
                // has not passed, and the cap was not hit.
                isShowing = false
                AdManager.getInstance()?.notifyCallbacks()
            }
        } else {
            isShowing = false
            debugToast(activity,"未到展示时间，或者展示次数已用完")
            AdManager.getInstance()?.notifyCallbacks()
        }
    }

    /**
     * Off the main thread, it re-posts itself and returns. On the main thread, it runs function at
     * most once per called flag and clears isShowing first. The finally block notifies AdManager
     * and posts the follow-up even if function throws.
     */
    fun runOnce(called: Ref.BooleanRef, function: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(EventRunnable(function, this@VideoAdManager, called, 6))
            return
        }
        if (called.element) {
            return
        }
        called.element = true
        isShowing = false
        val h = mainHandler
        try {
            function()
        } finally {
            AdManager.getInstance()?.onAdOver()
            h.post(MainThreadRunnable(this@VideoAdManager, 3))
        }
    }

    /**
     * Keeps the values captured when the show started. Its todayKey is that date's count key, so a
     * show that ends after midnight is counted toward the date it started on.
     */
    class ShowAdListener(
        private val determine: Boolean,
        private val todayKey: String,
        private val todayVideoAdShowCount: Int,
        private val dotTag: String,
        private val manager: VideoAdManager,
        private val extstrategy: Boolean,
        private val activity: Activity,
        private val container: ViewGroup
    ) : OnShowListener {

        override fun onEarned() {
            DotManager.instance.trackEvent("ad_show_earned")
        }

        /**
         * Mirrors onAdFailedToShow: both clear isShowing, track an event, notify AdManager and
         * post AdShowRunnable, differing only in the final argument.
         */
        override fun onAdDismissed() {
            manager.isShowing = false
            DotManager.instance.trackEvent("ad_dismiss")
            AdManager.getInstance()?.onAdOver()
            manager.mainHandler.post(AdShowRunnable(manager, extstrategy, activity, dotTag, container, 0))
        }

        override fun onShown() {
            // When determine is true, neither the count nor the show time is recorded. Otherwise
            // the count captured at show start is written plus one, so a count of 3 becomes 4.
            if (!determine) {
                SpHelper.getInstance().putValue(todayVideoAdShowCount+1,todayKey)
                SpHelper.getInstance().putValue(System.currentTimeMillis(),"ad_video_show_time_key")
            }
            DotManager.instance.trackEvent("${dotTag}_adshow")
            DotManager.instance.trackEvent("ad_show")
            AdManager.adShowing = true
        }

        override fun onAdFailedToShow() {
            manager.isShowing = false
            DotManager.instance.trackEvent("ad_show_failed")
            AdManager.getInstance()?.onAdOver()
            manager.mainHandler.post(AdShowRunnable(manager, extstrategy, activity, dotTag, container, 1))
        }

    }

    companion object {

        private const val TAG = "VideoAD"

        /**
         * Writes msg to the debug log under TAG; nothing is shown on screen here.
         */
        @JvmStatic
        fun debugToast(activity: Activity, msg: String) {
            Log.d(TAG, "debugToast: $msg")
            EnvManager.getInstance().getReleaseEnv()
        }

        /**
         * 提前加载广告，不展示
         */
        @JvmStatic
        fun preLoadAd(manager: VideoAdManager, activity: Activity, dotTag: String, container: ViewGroup) {
            // Both callbacks only log, so callers get no result from this load.
            manager.loadAd(activity, dotTag, container, object : OnLoadCallback {
                override fun onLoaded() {
                    debugToast(activity, "预加载广告成功")
                }

                override fun onLoadFailed(type: String) {
                    debugToast(activity, "预加载广告失败 type:$type")
                }
            })
        }

    }


}
