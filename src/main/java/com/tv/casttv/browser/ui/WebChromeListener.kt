/*
 * Puts a page's fullscreen video view into the fragment's contentFrame and takes it out again,
 * keeping the view and its callback in the fragment so the hide call can find them.
 */
package com.tv.casttv.browser.ui

import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import com.tv.casttv.browser.ui.BrowserFragment.Companion.TAG

class WebChromeListener(private val fragment: BrowserFragment) : WebChromeClient() {
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        Log.d(TAG, "onShowCustomView")
        // Only one fullscreen view at a time: a second request is refused by telling its callback
        // it is already hidden.
        if (fragment.fullscreenView != null) {
            callback?.onCustomViewHidden()
            return
        }
        //显示全屏
        fragment.fullscreenView = view
        fragment.fullscreenView?.visibility = View.VISIBLE
        fragment.customViewCallback = callback
        // Added to the frame that onHideCustomView removes it from, and shown until then.
        fragment.binding.contentFrame.addView(fragment.fullscreenView)
        fragment.binding.contentFrame.visibility = View.VISIBLE
        // bringToFront keeps the frame drawn above the WebView.
        fragment.binding.contentFrame.bringToFront();
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        Log.d(TAG, "onHideCustomView")
        if (fragment.fullscreenView != null) { //退出了全屏
            fragment.fullscreenView!!.visibility = View.GONE
            fragment.binding.contentFrame.removeView(fragment.fullscreenView)
            fragment.fullscreenView = null
            fragment.binding.contentFrame.visibility = View.GONE
            // The stored callback is told the view is gone; any exception it throws is ignored.
            try {
                fragment.customViewCallback?.onCustomViewHidden()
            } catch (e: Exception) {

            }

        }
    }
}
