/*
 * Groups the network pieces of one VAST request context: a route chosen by whether a SOCKS5 proxy
 * is given, a VastNetworkClient on that route, a single-thread executor, an HttpTrackingSink that
 * runs on that executor and client, and a latch with a count of one. close is synchronized and
 * idempotent. It closes the sink on the caller's thread and then starts a daemon thread that runs
 * ExecutorShutdownTask with this network.
 */
package com.tv.common.video

import com.melmerel.sdk.network.HttpTrackingSink
import com.melmerel.sdk.network.Socks5Config
import com.melmerel.sdk.network.VastNetworkClient
import com.melmerel.sdk.network.VastNetworkRoute
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.MultiActionHandler
import unnamed.NamedThreadFactory2

/**
 * VAST 请求使用的网络.
 *
 * @param socks5Proxy 代理服务器配置，为空时直接连接
 * @param userAgent 用户代理
 * @param callback 多事件处理回调
 * @param networkAnalyticsEvent 关闭完成后以本网络回调
 */
class TvVastRequestNetwork(
    socks5Proxy: Socks5Config?, userAgent: String,
    callback: MultiActionHandler, @JvmField val networkAnalyticsEvent: (TvVastRequestNetwork) -> Unit) : AutoCloseable {

    private var closed: Boolean = false
    @JvmField
    val route = if (socks5Proxy == null) VastNetworkRoute.DIRECT else VastNetworkRoute.SOCKS5
    @JvmField
    val client = VastNetworkClient(socks5Proxy, route, callback)
    @JvmField
    val executor: ExecutorService =
        Executors.newSingleThreadExecutor(NamedThreadFactory2(2))
    /**
     * Tracking requests carry the given user agent and run on the executor above. The observer
     * overrides nothing.
     */
    val trackingSink = HttpTrackingSink(
        HttpTrackingSink.Config(HttpTrackingSink.Config.Builder().apply {
            this.userAgent = userAgent
        }), object :
            HttpTrackingSink.Observer {

        },
        executor,
        client
    )
    @JvmField
    val latch = CountDownLatch(1)

    @Synchronized
    override fun close() {
        // Later calls return at once, so the sink is closed and the shutdown thread started only
        // once.
        if (closed) {
            return
        }
        closed = true
        trackingSink.close()
        // Shutdown runs on its own daemon thread, so close returns without waiting, and the thread
        // does not keep the process alive.
        val thread = Thread(ExecutorShutdownTask(this), "tv-vast-network-close")
        thread.isDaemon = true
        thread.start()
    }
}
