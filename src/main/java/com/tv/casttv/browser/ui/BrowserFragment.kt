/*
 * Hosts a WebView set up for desktop-style pages with JavaScript, DOM storage, zoom and
 * autoplaying media, and hands page events to WebChromeListener and WebViewListener, which read
 * and write this fragment's public fields. The chrome listener parks fullscreen video in
 * fullscreenView and customViewCallback, while the view listener reads loading and
 * lastPlayStoreUrl and toggles the loading animation. The WebView's timers follow the fragment's
 * pause and resume, and the WebView is torn down in onDestroy.
 */
package com.tv.casttv.browser.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import com.base.ui.BasicFragment
import com.tv.casttv.databinding.FragmentBrowserBinding

class BrowserFragment : BasicFragment<FragmentBrowserBinding>() {

    var fullscreenView: View? = null
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Defaults to true; overwritten from the arguments in onViewCreated and read by
     * WebViewListener before it shows the loading animation again.
     */
    var loading = true
    var lastPlayStoreUrl = ""

    /** The YouTube video last opened through the local player page (DialogBackCallback kind 3). */
    var lastUrl = ""

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentBrowserBinding {
        return FragmentBrowserBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.webView.apply {
            val webSettings = settings
            webSettings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36"
            // Third-party cookie acceptance is set per WebView, so it is applied to this instance.
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
            webSettings.allowFileAccess = true
            webSettings.blockNetworkImage = false
            // 将缓存模式设置为只从网络获取数据
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            // 支持JavaScript
            webSettings.javaScriptEnabled = true
            // 将图片调整到适合webview的大小
            webSettings.loadWithOverviewMode = true
            // 缩放至屏幕的大小
            webSettings.useWideViewPort = true
            webSettings.mediaPlaybackRequiresUserGesture = false
            webSettings.setBuiltInZoomControls(true)
            webSettings.setSupportZoom(true)
            webSettings.setDisplayZoomControls(false)

            // 设置WebChromeClient类  
            webChromeClient = WebChromeListener(this@BrowserFragment)
            // 设置WebViewClient类  
            webViewClient = WebViewListener(this@BrowserFragment)

            // A value of 75 starts pages at 75 percent scale; loadWithOverviewMode and
            // useWideViewPort above still let a page be fitted to the screen.
            setInitialScale(75)
            webSettings.domStorageEnabled = true
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            setBackgroundColor(0)
        }
        // Read only when arguments exist: a Bundle without the "loading" key yields false and
        // hides the animation, while no arguments at all keep the default true and the layout's
        // own visibility.
        arguments?.let {
            loading = requireArguments().getBoolean("loading")
            binding.loadingAnimation.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers acts on every WebView in the process, not just this one, so onResume has to
        // resume them.
        binding.webView.pauseTimers()
        binding.webView.onPause()

    }

    override fun onResume() {
        super.onResume()
        binding.webView.resumeTimers()
        binding.webView.onResume()

    }

    override fun onDestroy() {
        // Stops, blanks and destroys the WebView before the fragment's own teardown; destroy comes
        // last because the WebView can't be used after it.
        binding.webView.apply {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            loadUrl("about:blank") // 清空内容
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    companion object {
        const val TAG = "BrowserFragment"
    }
}
