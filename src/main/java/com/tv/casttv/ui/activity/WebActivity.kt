/*
 * Shows a web page in a WebView, taking the address either from a "url_key" extra or from the
 * "url" query parameter of the intent's data URI, with an optional "params" parameter added after
 * "&". Only http, https or bundled-asset addresses are loaded. initView sets up the WebView: it
 * turns on JavaScript, DOM storage and autoplay, tracks each finished page, refuses pages with
 * certificate errors and logs console output. A later intent reloads from its data URI. On the
 * remote, stop closes the screen and the play or pause keys call the page's pauseOrResume()
 * script.
 */
package com.tv.casttv.ui.activity

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.base.dot.DotManager
import com.base.ui.BasicActivity
import com.tv.casttv.databinding.ActivityWebBinding

import unnamed.CommonUtils2
import unnamed.JsResultCallback

class WebActivity : BasicActivity<ActivityWebBinding>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun inflateBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    override fun setupListeners() {
        // The extra takes priority, and the data URI is read only when the extra is missing or
        // empty. An extra that is not a web URL loads nothing and does not fall back to the URI.
        val urlFromIntent = intent.getStringExtra("url_key")
        if (!urlFromIntent.isNullOrEmpty()) {
            if (isWebUrl(urlFromIntent)) {
                binding.webView.loadUrl(urlFromIntent)
            }
        } else {
            loadUrlFromIntent(intent)
        }
    }

    override fun initView() {
        val webSettings: WebSettings = binding.webView.getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // Lets the page start audio or video without a gesture made inside the page.
        webSettings.mediaPlaybackRequiresUserGesture = false;
        // One client with both callbacks: a second assignment would replace the first.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Each finished load is reported with its URL, and a null URL is sent as an empty
                // string.
                DotManager.instance.trackWithCategory(
                    "web_load_finished",
                    "url",
                    url ?: ""
                )
                super.onPageFinished(view, url)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // A page whose certificate has an error is not loaded
                handler?.cancel()
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            // 实现onConsoleMessage方法，接收并打印所有JavaScript控制台输出
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null) {
                    Log.d(
                        "WebViewConsole", "Message: " + consoleMessage.message()
                                + ", Line: " + consoleMessage.lineNumber()
                                + ", Source: " + consoleMessage.sourceId()
                    );
                }
                return super.onConsoleMessage(consoleMessage);
            }
        }
    }

    fun loadUrlFromIntent(intent: Intent?) {
        if (intent?.data != null) {
            val data: Uri? = intent.data
            val path: String? = data?.path
            // url and params are separate query parameters of the data URI, so the page address
            // and its extra parameters arrive apart and are combined with "&" in between.
            var url: String? = data?.getQueryParameter("url")
            val params: String? = data?.getQueryParameter("params")
            // path is only logged. It has no effect on what loads.
            Log.d("Main", "path $path")
            if (!url.isNullOrEmpty()) {
                if (!params.isNullOrEmpty()) {
                    url = CommonUtils2.concatThree(url, "&", params!!)
                }

                Log.d("Web", "load url $url")
                if (isWebUrl(url!!)) {
                    binding.webView.loadUrl(
                        url!!
                    )
                }
            }
        }
    }

    private fun isWebUrl(url: String): Boolean {
        // The app's own pages in its assets (the help video pages) load as well.
        if (url.startsWith("file:///android_asset/")) return true
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every key-down is tracked, including keys passed on. Key-up events skip this block and
        // always go to the default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            DotManager.instance.trackWithCategory(
                "key_event",
                "keycode",
                event.keyCode.toString()
            );
            when (event.keyCode) {
                KeyEvent.KEYCODE_MEDIA_STOP -> {
                    finish()
                    return true
                }

                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    // Runs a pauseOrResume function that the loaded page must define. Its result
                    // is handed to JsResultCallback.
                    binding.webView.evaluateJavascript("pauseOrResume();", JsResultCallback())
                    return true
                }
            }
        }
        // Other keys and all key-ups get the default handling, such as back closing the screen.
        return super.dispatchKeyEvent(event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the new intent's data URI is read here, and a "url_key" extra on it is ignored.
        loadUrlFromIntent(intent)
    }

}
