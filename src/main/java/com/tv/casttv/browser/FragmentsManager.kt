package com.tv.casttv.browser

import android.webkit.WebView
import com.tv.casttv.browser.ui.BrowserFragment
import com.tv.casttv.databinding.FragmentBrowserBinding

object FragmentsManager {
    var browserFragment: BrowserFragment? = null

    /**
     * Throws if no browser fragment is set, or if its binding is null or of another type.
     */
    val webView: WebView
        get() = (browserFragment?.binding as FragmentBrowserBinding?)?.webView!!
}
