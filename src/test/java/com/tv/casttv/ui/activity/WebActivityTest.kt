package com.tv.casttv.ui.activity

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.base.dot.DotManager
import com.base.dot.IDotEvent
import com.tv.casttv.databinding.ActivityWebBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun `a tv link opens its url with the params added, and media keys call the page's pauseOrResume`() {
        val link = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("tv://com.tv.casttv?url=" + Uri.encode("http://127.0.0.1:8080/page?a=1") + "&params=" + Uri.encode("b=2"))
        )
        // the manifest's filter takes the link
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)
        assertEquals(WebActivity::class.java.name, info!!.activityInfo.name)

        val activity = Robolectric.buildActivity(WebActivity::class.java, link).setup().get()
        val webView = (activity.binding as ActivityWebBinding).webView
        assertEquals("http://127.0.0.1:8080/page?a=1&b=2", shadowOf(webView).lastLoadedUrl)

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertEquals("pauseOrResume();", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun `the page client both reports finished loads and holds SSL errors`() {
        val finished = mutableListOf<String>()
        DotManager.instance.addListener(object : IDotEvent {
            override fun trackWithCategory(eventName: String, key: String, value: String) {
                if (eventName == "web_load_finished") finished += value
            }
            override fun trackEvent(eventName: String) {}
            override fun trackWithParams(eventName: String, params: Map<String, String>) {}
            override fun destroy() {}
        })
        val activity = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        val webView = (activity.binding as ActivityWebBinding).webView
        val client = shadowOf(webView).webViewClient
        client.onPageFinished(webView, "http://127.0.0.1:8080/done")
        assertEquals(listOf("http://127.0.0.1:8080/done"), finished)
        assertEquals(
            client.javaClass,
            client.javaClass.getMethod("onReceivedSslError", WebView::class.java, SslErrorHandler::class.java, SslError::class.java).declaringClass
        )
    }

    @Test
    fun `the url_key extra is opened`() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("url_key", "http://127.0.0.1:8080/help")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("http://127.0.0.1:8080/help", shadowOf((activity.binding as ActivityWebBinding).webView).lastLoadedUrl)
    }
}
