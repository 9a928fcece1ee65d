/*
 * Checks media pre-download for a pod: VastPreparedMedia.prepare fetches each media URL an ad may
 * need and keeps the results as files. Pods are built from inline ads whose media URL carries the
 * ADCOUNT macro. Each ad k, counted from zero, therefore needs one download per ad count from 1 to
 * k+1. The tests check the files and requests produced, and that a pod over the request limit
 * fails with no files left behind.
 */
package com.melmerel.sdk.player

import com.melmerel.sdk.LoopbackServer
import com.melmerel.sdk.VastAdPodSession
import com.melmerel.sdk.VastAdSession
import com.melmerel.sdk.VastSessionLoaderTest
import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.network.VastNetworkClient
import com.melmerel.sdk.network.VastNetworkRoute
import com.melmerel.sdk.resolve.VastCancellationSource
import com.melmerel.sdk.vast.VastAd
import com.melmerel.sdk.vast.VastXmlParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class VastPreparedMediaTest {
    private val server = LoopbackServer()
    private val downloader = VastMediaDownloader(VastNetworkClient(null, VastNetworkRoute.DIRECT, null))

    @After
    fun close() = server.close()

    /** A pod of [count] ads; ad k plays /m{k}.mp4 with its ADCOUNT in the query. */
    private fun pod(count: Int): VastAdPodSession {
        // Each ad k gets its own route /m{k}.mp4; ADCOUNT only changes the query, which the same
        // route serves.
        val ads = (0 until count).joinToString("") { k ->
            server.route("/m$k.mp4") { LoopbackServer.Response(200, "media".toByteArray()) }
            """<Ad><InLine><AdSystem>S</AdSystem><AdTitle>T</AdTitle><Creatives><Creative><Linear><Duration>00:00:10</Duration>
               <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="1" height="1">${server.base}/m$k.mp4?n=[ADCOUNT]</MediaFile></MediaFiles>
               </Linear></Creative></Creatives></InLine></Ad>"""
        }
        val sessions = VastXmlParser().parseDocument("<VAST version=\"3.0\">$ads</VAST>").ads.map {
            VastAdSession.select(it as VastAd, VastMediaSelector(VastSessionLoaderTest.SELECTION), VastMacroContext(VastMacroContext.Builder()))
        }
        // The pod has an empty list of error URLs.
        return VastAdPodSession(sessions, ArrayList<Any>())
    }

    @Test
    fun eachAdIsDownloadedForEveryAdCountItMayPlayAt() {
        val pod = pod(2)
        // use closes the prepared media when the block ends.
        VastPreparedMedia.prepare(pod, downloader, VastCancellationSource().token).use { prepared ->
            val second = prepared.sessionFiles[(pod.ads[1] as VastAdSession).mediaFile]!!
            assertEquals(setOf(1, 2), second.keys)
            assertTrue(second[2]!!.entry.file.isFile)
            // Two ads need three fetches: ad 0 at count 1, and ad 1 at counts 1 and 2.
            assertEquals(setOf("/m0.mp4?n=1", "/m1.mp4?n=1", "/m1.mp4?n=2"), server.requests.toSet())
        }
    }

    @Test
    fun moreThan64DownloadsFailAndCloseWhatWasFetched() {
        // 11 ads need 1 + 2 + ... + 11 = 66 distinct URLs.
        val pod = pod(11)
        val before = mediaFiles()
        try {
            VastPreparedMedia.prepare(pod, downloader, VastCancellationSource().token)
            fail("prepared")
        } catch (failure: VastPreparedMedia.Failure) {
            assertEquals(VastPreparedMedia.Failure.Kind.REQUEST_LIMIT, failure.kind)
            assertEquals(400, failure.statusCode)
        }
        // The failure comes after 64 requests, leaving 2 of the 66 URLs unfetched.
        assertEquals(64, server.requests.size)
        // Files from the 64 fetches are expected to be gone once prepare has thrown.
        assertEquals(before, mediaFiles())
    }

    /**
     * File.list returns null when the directory cannot be read, hence the !!; only names with the
     * vast-media- prefix count.
     */
    private fun mediaFiles() = java.io.File(System.getProperty("java.io.tmpdir")).list { _, name -> name.startsWith("vast-media-") }!!.toSet()
}
