/*
 * Keeps one shared StrategyManager that holds work back until the shared StrategyDataManager says
 * its data is ready, and records which themes were shown. Construction reads the install referrer
 * and passes it to a CallbackDispatcher, then queues a MultiFunction through runWhenDataReady. The
 * referrer comes from preferences, or on first launch from the install referrer client.
 * runWhenDataReady reads dataHolder's atomicFlag: when it is set the function runs at once,
 * otherwise it goes on the holder's extraList. markThemesShown reports theme ids through apiClient
 * and keeps a show count per theme in ThemeCache and in MMKV.
 */
package com.torvovel.mobile.notification.manager

import android.content.Context
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.torvovel.mobile.notification.ReferrerStateListener
import com.base.util.SpHelper
import com.tencent.mmkv.MMKV
import unnamed.CallbackDispatcher
import unnamed.MultiFunction
import unnamed.StrategyEnableTask

class StrategyManager(val context: Context) {

    val dataHolder: StrategyDataManager = StrategyDataManager.getInstance(context)
    /**
     * While this is null, markThemesShown does nothing: it sends no request and updates no counts.
     */
    var apiClient: ThemeRequest? = null

    /** The schedulers of the user's strategies, by strategy type. */
    val strategies = mutableMapOf<String, NotificationScheduler>()

    /**
     * 工具方法：执行一个lambda函数。如果数据未就绪，则先暂存，待数据就绪后执行。
     */
    fun runWhenDataReady(function: () -> Any?) {
        Log.d("StrategyManager", "run with data finish ${dataHolder.atomicFlag.get()}")
        if (!dataHolder.atomicFlag.get()) {
            // Only the closure is stored here, so the function runs later with whatever state it
            // captured, on whatever thread drains extraList.
            dataHolder.extraList.add { function() } // 暂存函数
        } else {
            function() // 数据已就绪，直接执行
        }
    }

    /**
     * 伴生对象：提供线程安全的单例获取方法。
     * （已实现：双重检查锁定单例模式）
     */
    companion object {
        @Volatile
        private var instance: StrategyManager? = null

        fun getInstance(context: Context): StrategyManager {
            if (System.currentTimeMillis() > 24 * 60 * 60 * 1000L) {
                // Once an instance exists it is returned without locking; the second null check
                // inside synchronized stops two racing threads from each building one.
                return instance ?: synchronized(this) {
                    // Only the application context is kept, so the long-lived singleton never
                    // holds on to an activity passed by a caller.
                    instance ?: StrategyManager(context.applicationContext).also { instance = it }
                }
            } else {
                return synchronized(this) {
                    instance ?: StrategyManager(context.applicationContext).also { instance = it }
                }
            }

        }
    }

    /**
     * 第四类：后端请求。
     * * 调用公共组件上报“主题已展示”。
     * @param themeId 展示的主题ID。
     */
    fun markThemesShown(vararg themeId: String) {
        this.apiClient?.let {
            // joinToString uses ", " as its default separator, so ids "a" and "b" are sent as "a,
            // b".
            val json = themeId.joinToString()
            it.sendRequest("/api/clean/themeView", mapOf("themeIds" to json))
            val map = ThemeCache.getInstance(context).themeMap
            themeId.forEach {
                // A theme not yet in the map starts at 1, and an id repeated in the arguments is
                // counted once per repetition.
                map[it] = (map[it] ?: 0) + 1
            }
            // The store is usable once SpHelper has set up MMKV.
            if (SpHelper.instance != null) {
                // The whole map is stored as key=value pairs joined by ";", e.g. {a=2, b=1}
                // becomes "a=2;b=1".
                val cacheText = map.entries.joinToString(separator = ";") { "${it.key}=${it.value}" }
                MMKV.mmkvWithID("notification_sp_file").encode("shown_theme_cache", cacheText)
            } else {
                // The request and the in-memory counts are already applied when this throws; only
                // the persisted copy is skipped.
                throw RuntimeException("class should init!")
            }
        }
    }

    fun refreshThemes(everyDay: Boolean, vararg types: String) {
        val finishFunction = StrategyEnableTask(types, this, everyDay)
        // The task is passed as the function to runWhenDataReady, so it is invoked now or queued
        // until the data is ready.
        runWhenDataReady(finishFunction)
    }

    init {
        Log.d("StrategyManager", "init~")
        val dispatcher = CallbackDispatcher(this, 12)
        val referrer = context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("referrer", "") ?: ""
        // A referrer saved earlier is dispatched straight away, without contacting the referrer
        // service.
        if (referrer.isNotBlank()) {
            dispatcher(referrer)
        } else {
            val sharedPref = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
            // The flag is set before the first connection, so later launches that still have no
            // stored referrer dispatch an empty string instead of asking again.
            if (sharedPref.getBoolean("referrer_flag", false)) {
                // 未知来源
                dispatcher("")
            } else {
                val editor = sharedPref.edit()

                editor.putBoolean("referrer_flag", true)
                editor.apply() // 保存数据
                val referrerClient = InstallReferrerClient.newBuilder(context).build()
                // The listener gets the same editor and dispatcher, so it can store the result and
                // forward it.
                referrerClient.startConnection(ReferrerStateListener(referrerClient, editor, dispatcher))
            }
        }

        // 数据就绪后执行
        runWhenDataReady(MultiFunction(this, 20))
    }
}
