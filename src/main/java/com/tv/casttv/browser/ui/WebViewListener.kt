/*
 * Logs page loading, hides the fragment's loading animation when a page finishes and decides where
 * each navigation goes. Web links stay in the WebView, store links are also handed once to the
 * store app, and any other scheme is sent out as an intent.
 */
package com.tv.casttv.browser.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.base.log.CouldLog
import com.tv.casttv.browser.ui.BrowserFragment.Companion.TAG

class WebViewListener(private val fragment: BrowserFragment) : WebViewClient() {
    override fun onPageStarted(
        view: WebView?,
        s: String,
        bitmap: Bitmap?
    ) {
        Log.d(TAG, "onPageStarted $s")
        super.onPageStarted(view, s, bitmap)
    }

    override fun onLoadResource(
        view: WebView?,
        s: String?
    ) {
        Log.d(TAG, "onLoadResource $s")
        super.onLoadResource(view, s)
    }

    override fun onPageFinished(
        view: WebView?,
        s: String
    ) {
        Log.d(TAG, "onPageFinished $s")
        super.onPageFinished(view, s)
        fragment.binding.loadingAnimation.visibility = View.GONE

    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest
    ): Boolean {
        //页面跳转的时候判断是否支持
        val url = request.url.toString()
        if (url.startsWith("http:") || url.startsWith("https:")) {

            // The animation is shown again only when the fragment was opened with loading on;
            // onPageFinished hides it.
            if (fragment.loading) {
                fragment.binding.loadingAnimation.visibility = View.VISIBLE;
            }
            Log.d(
                TAG,
                "shouldOverrideUrlLoading ${request.url}",

                )
            // 在应用商店中打开Google Play链接，同一链接只打开一次
            if (url.contains("play.google.com") && url != fragment.lastPlayStoreUrl) {
                fragment.lastPlayStoreUrl = url
                try {
                    Intent(Intent.ACTION_VIEW).run {
                        data = Uri.parse(url)
                        setPackage("com.android.vending")
                        fragment.startActivity(this)
                    }
                } catch (e: Exception) {
                    CouldLog.instance.logException(e)
                }
            }
            // Returning the default lets the WebView load the http or https page itself, even when
            // a store link was also opened.
            return super.shouldOverrideUrlLoading(view, request)
        } else {
            try {
                // Non-web URLs such as intent: links are parsed as intents; adding the browsable
                // category and clearing component and selector limits the launch to activities
                // that accept browsable links.
                val intent = Intent.parseUri(
                    url,
                    Intent.URI_INTENT_SCHEME
                )
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                fragment.startActivity(intent)
            } catch (e: Exception) {
                // If parsing or launching fails, a plain view intent for the raw URL is tried; a
                // failure there is only printed.
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // True in every non-web case, so the WebView never tries to load these schemes itself.
            return true
        }
    }
}
