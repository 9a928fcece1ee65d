/*
 * Runs the VPAID adapter under Robolectric against a parsed 15-second JavaScript creative,
 * finishing the page load by hand and feeding it the ad states a creative would report. A proxy
 * listener records the name of every callback. The test checks that playback reaching past the
 * declared duration raises onPlaying and no onError.
 */
package com.melmerel.sdk.player

import android.webkit.WebView
import android.widget.FrameLayout
import com.melmerel.sdk.vast.VastAd
import com.melmerel.sdk.vast.VastLinear
import com.melmerel.sdk.vast.VastMediaFile
import com.melmerel.sdk.vast.VastXmlParser
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AndroidVpaidPlayerAdapterTest {
    @Test
    fun hostPageInitialisesTheCreativeOnceLoadedAndItPlaysPastFifteenSeconds() {
        val linear = (VastXmlParser().parseDocument("""
            <VAST version="3.0"><Ad><InLine><AdSystem>S</AdSystem><AdTitle>T</AdTitle><Creatives><Creative><Linear>
              <Duration>00:00:15</Duration>
              <MediaFiles><MediaFile delivery="progressive" type="application/javascript" apiFramework="VPAID" width="1" height="1">https://c.example/ad.js</MediaFile></MediaFiles>
            </Linear></Creative></Creatives></InLine></Ad></VAST>
        """.trimIndent()).ads.single() as VastAd).linears.single() as VastLinear
        val container = FrameLayout(RuntimeEnvironment.getApplication())
        val adapter = AndroidVpaidPlayerAdapter(container, "ua")
        val calls = mutableListOf<String>()
        // A dynamic proxy implements every listener method at once, recording each call's name and
        // returning null.
        adapter.setListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VastPlayer.Listener::class.java)) { _, method, _ ->
            calls += method.name
            null
        } as VastPlayer.Listener)

        adapter.load(linear.mediaFiles.single() as VastMediaFile, linear)

        // The adapter's WebView is the container's first child; its shadow exposes the host page
        // it loaded.
        val webView = container.getChildAt(0) as WebView
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("window.rv"))
        // Robolectric does not finish page loads itself, so onPageFinished is called by hand; the
        // adapter is then expected to have evaluated the drain call.
        shadowOf(webView).webViewClient.onPageFinished(webView, page.baseUrl)
        assertEquals("window.rv && window.rv.drain()", shadowOf(webView).lastEvaluatedJavascript)

        // The creative loads, starts and reports its progress each second, on past 15 s from the load.
        fun report(remaining: Int, vararg events: String) = adapter.handleAdState(JSONObject().put("duration", 30)
            .put("remaining", remaining).put("events", JSONArray(events.map { JSONObject().put("name", it) })), adapter.generation)
        // Each report passes the adapter's current generation along with the state.
        report(30, "AdLoaded")
        adapter.play()
        report(30, "AdVideoStart")
        // Twenty one-second steps of main-looper time, with remaining counting down from 29 to 10
        // of the creative's 30, take playback past the 15 s Duration in the tag.
        for (second in 1..20) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            report(30 - second)
        }
        assertTrue("onPlaying" in calls)
        // The recorded calls become the failure message, so a failing run shows which callbacks
        // fired.
        assertTrue(calls.toString(), "onError" !in calls)
    }
}
