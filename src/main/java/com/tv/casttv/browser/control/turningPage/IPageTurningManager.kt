package com.tv.casttv.browser.control.turningPage

import android.view.KeyEvent

/**
 * What PageTurningIcon hands its keys to: up and down turn the page, hide leaves page turning.
 */
interface IPageTurningManager {
    fun hide()
    fun onKeyDown(keyCode: Int, event: KeyEvent)
}
