/*
 * Loads ad pods end to end from a loopback HTTP server and checks either the pod produced or the
 * error code raised. Each test registers VAST XML on the server and calls loadPod, which wires the
 * real parser, HTTP resource loader, macro replacer and session loader over a direct route.
 * Assertions then read the pod, the thrown VastAdLoadException or the server's request log. The
 * companion's loadPod, SELECTION, INLINE and wrapper are also used by the player tests to build
 * their pods.
 */
package com.melmerel.sdk

import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.macro.VastMacroReplacer
import com.melmerel.sdk.network.HttpVastResourceLoader
import com.melmerel.sdk.network.VastHttpConfig
import com.melmerel.sdk.network.VastNetworkClient
import com.melmerel.sdk.network.VastNetworkRoute
import com.melmerel.sdk.player.VpaidMode
import com.melmerel.sdk.player.VastMediaSelector
import com.melmerel.sdk.resolve.VastCancellationSource
import com.melmerel.sdk.resolve.VastResolverConfig
import com.melmerel.sdk.vast.VastLinear
import com.melmerel.sdk.vast.VastTracking
import com.melmerel.sdk.vast.VastUrl
import com.melmerel.sdk.vast.VastXmlParser
import com.tv.common.video.VastSlsFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import unnamed.CallbackAdapter

class VastSessionLoaderTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server, routes and
     * request log, and the server is closed again after the test.
     */
    private val server = LoopbackServer()

    @After
    fun close() = server.close()

    private fun loadPod(path: String) = loadPod(server, path)

    /**
     * Returns the exception the load must throw; a load that succeeds fails the test.
     */
    private fun loadError(path: String): VastAdLoadException {
        try {
            loadPod(path)
        } catch (e: VastAdLoadException) {
            return e
        }
        fail("loaded")
        // Kotlin cannot see that fail never returns, so this throw lets the function compile
        // without a return value; it is never reached.
        throw AssertionError()
    }

    @Test
    fun wrapperAndInlineLoadIntoPodWithProgressiveMp4() {
        // text serves the body with BASE replaced by the server's base URL, which is why every
        // expected URL below starts with server.base.
        server.text("/inline.xml", INLINE)
        server.text("/wrapper.xml", wrapper("BASE/inline.xml"))

        val pod = loadPod("/wrapper.xml")

        assertEquals(1, pod.ads.size)
        val session = pod.ads[0] as VastAdSession
        assertEquals("${server.base}/ad.mp4", session.mediaFile.url.value)
        // Impressions merge down the chain, the wrapper's first and the inline ad's after it;
        // complete tracking keeps the same order.
        assertEquals(listOf("${server.base}/wrapper-imp", "${server.base}/imp"), session.ad.impressions.map { (it as VastUrl).value })
        val complete = (session.linear as VastLinear).trackingFor("complete").map { (it as VastTracking).url.value }
        assertEquals(listOf("${server.base}/wrapper-complete", "${server.base}/complete"), complete)
        // Exactly two fetches, in order: the requested tag, then the URI its wrapper names.
        assertEquals(listOf("/wrapper.xml", "/inline.xml"), server.requests)
    }

    @Test
    fun brokenTagFailsWithXmlParseCode() {
        // The body stops after an opening InLine, so it is not well-formed XML.
        server.text("/broken.xml", "<VAST version=\"3.0\"><Ad><InLine>")
        assertEquals(100, loadError("/broken.xml").errorCode)
    }

    @Test
    fun wrapperLoopFailsWith302AndReportsWrapperErrorUrl() {
        // The wrapper's tag URI is its own path, so resolution keeps coming back to the same
        // document.
        server.text("/loop.xml", wrapper("BASE/loop.xml"))
        val error = loadError("/loop.xml")
        assertEquals(302, error.errorCode)
        // The exception carries the wrapper's Error URL once, for the caller to report.
        assertEquals(listOf("${server.base}/wrapper-error"), error.errors.map { (it as VastUrl).value })
    }

    @Test
    fun chainOfMoreThanTenWrappersStopsAtTheLimit() {
        server.route("/w") { target ->
            val next = target.substringAfter("n=").toInt() + 1
            // This route builds its own body, so BASE is replaced here rather than by text.
            LoopbackServer.Response(200, wrapper("${server.base}/w?n=$next").replace("BASE", server.base).toByteArray())
        }
        assertEquals(302, loadError("/w?n=0").errorCode)
        // The tag and ten wrappers below it are fetched; the eleventh level is not.
        assertEquals(11, server.requests.size)
    }

    @Test
    fun inlineInBlockedCategoryIsDropped() {
        // The inline ad gains category IAB25, which the wrapper blocks in its comma-separated list
        // IAB1, IAB25.
        server.text("/inline.xml", INLINE.replace("<AdTitle>", "<Category authority=\"iab\">IAB25</Category><AdTitle>"))
        server.text("/wrapper.xml", wrapper("BASE/inline.xml").replace("<AdSystem>",
            "<BlockedAdCategories authority=\"iab\">IAB1, IAB25</BlockedAdCategories><AdSystem>"))
        assertEquals(205, loadError("/wrapper.xml").errorCode)
    }

    @Test
    fun inlineWithoutSupportedMediaFailsWith403() {
        // replace changes both matches, the streaming and the progressive MP4 file, so no MP4 is
        // left and SELECTION has nothing to pick.
        server.text("/inline.xml", INLINE.replace("type=\"video/mp4\" width=\"1280\"", "type=\"video/x-flv\" width=\"1280\""))
        assertEquals(403, loadError("/inline.xml").errorCode)
    }

    companion object {
        /** Loads a pod from [path] on [server] the way the app's client does, over a direct route. */
        fun loadPod(server: LoopbackServer, path: String): VastAdPodSession {
            val client = VastNetworkClient(null, VastNetworkRoute.DIRECT, null)
            val adLoader = VastAdLoader(VastXmlParser(), HttpVastResourceLoader(VastHttpConfig(VastHttpConfig.Builder()), client),
                VastMacroReplacer(), VastResolverConfig.DEFAULT)
            val flow = VastSlsFlow("user", "flow", "fullscreen", "unit", null, "com.tv.casttv")
            val loader = VastSessionLoader(adLoader, VastMediaSelector(SELECTION), CallbackAdapter(flow, VpaidMode.DISABLED, 0))
            // The cancellation source is never cancelled, so each load runs until it succeeds or
            // fails.
            return loader.loadPod(VastUrl.parse(server.base + path), VastMacroContext(VastMacroContext.Builder()), VastCancellationSource().token)
        }

        /**
         * Progressive MP4 or WebM only, with VPAID off and no framework or codec list; the
         * callback adapter in loadPod is also built with VPAID disabled.
         */
        val SELECTION = VastMediaSelector.Config.Builder().apply {
            mimeTypes = listOf("video/mp4", "video/webm")
            deliveryTypes = listOf("progressive")
            apiFrameworks = emptyList()
            codecs = emptyList()
            vpaidMode = VpaidMode.DISABLED
        }.let { VastMediaSelector.Config(it) }

        /** An inline ad of 4 s; only its last media file is progressive MP4. */
        val INLINE = """
            <VAST version="3.0"><Ad id="inline-1"><InLine>
              <AdSystem>Test</AdSystem><AdTitle>Inline</AdTitle>
              <Impression><![CDATA[BASE/imp]]></Impression>
              <Error><![CDATA[BASE/inline-error?code=[ERRORCODE]]]></Error>
              <Creatives><Creative id="c1"><Linear>
                <Duration>00:00:04</Duration>
                <TrackingEvents>
                  <Tracking event="start">BASE/start</Tracking>
                  <Tracking event="firstQuartile">BASE/q1</Tracking>
                  <Tracking event="midpoint">BASE/mid</Tracking>
                  <Tracking event="thirdQuartile">BASE/q3</Tracking>
                  <Tracking event="complete">BASE/complete</Tracking>
                </TrackingEvents>
                <MediaFiles>
                  <MediaFile delivery="streaming" type="video/mp4" width="1280" height="720">BASE/stream.mp4</MediaFile>
                  <MediaFile delivery="progressive" type="video/x-flv" width="1280" height="720">BASE/ad.flv</MediaFile>
                  <MediaFile delivery="progressive" type="video/mp4" width="1280" height="720">BASE/ad.mp4</MediaFile>
                </MediaFiles>
              </Linear></Creative></Creatives>
            </InLine></Ad></VAST>
        """.trimIndent()

        /**
         * Builds a one-ad wrapper with the tag URI inserted verbatim; its own Error, Impression
         * and complete URLs use distinct paths, so merged lists show which level each came from.
         */
        fun wrapper(tag: String) = """
            <VAST version="3.0"><Ad id="w1"><Wrapper>
              <AdSystem>Test</AdSystem>
              <VASTAdTagURI><![CDATA[$tag]]></VASTAdTagURI>
              <Error>BASE/wrapper-error</Error>
              <Impression>BASE/wrapper-imp</Impression>
              <Creatives><Creative><Linear><TrackingEvents>
                <Tracking event="complete">BASE/wrapper-complete</Tracking>
              </TrackingEvents></Linear></Creative></Creatives>
            </Wrapper></Ad></VAST>
        """.trimIndent()
    }
}
