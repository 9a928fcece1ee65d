package com.tv.common.video

import com.melmerel.sdk.VastAdPodSession
import com.melmerel.sdk.VastAdSession
import com.melmerel.sdk.player.VastMediaDownloader
import com.melmerel.sdk.player.VastPreparedMedia
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.NamedThreadFactory2
import unnamed.ThrowingBundleCreator
import unnamed.VastAnalyticsEvent

/**
 * Holds at most one prepared media. close releases it and allows prepare to run again.
 */
class TvVastMediaPreloader(private val downloader: VastMediaDownloader, private val callback: VastAnalyticsEvent) : AutoCloseable {

    class Failure(
        val podSession: VastAdSession,
        val statusCode: Int,
        cause: VastPreparedMedia.Failure
    ) : IOException("VAST 媒体预下载失败", cause)

    var media: VastPreparedMedia? = null

    override fun close() {
        media?.close()
        media = null;
    }

    /**
     * Succeeds only while nothing is prepared. A second call without close throws. An SDK failure
     * is rethrown as Failure carrying that exception's session and statusCode. If session is null, a
     * NullPointerException is thrown instead.
     */
    @Throws(IOException::class)
    fun prepare(podSession: VastAdPodSession) {
        if (media == null) {
            try {
                media = VastPreparedMedia.prepare(podSession, downloader, callback)
                return
            } catch (exception: VastPreparedMedia.Failure) {
                throw Failure(exception.session!!, exception.statusCode, exception)
            }
        }
        ThrowingBundleCreator.throwIllegalState("媒体已准备")
    }

    companion object {
        /**
         * One worker thread is shared by every preloader, so tasks submitted to it run one at a
         * time, in order.
         */
        @JvmField
        val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory2(1));
    }
}
