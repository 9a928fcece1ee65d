/*
 * Routes TV remote key events between two control modes in the browser: a mouse cursor driven by
 * MouseManager, and a page-turning overlay from PageTurningManager. iControlManager.mode holds the
 * shared state: 0 means mouse and 1 means page turning. dispatchKeyEvent switches to page turning
 * on menu, and the overlay's hide callback switches back, restoring the cursor and stopping any
 * cursor movement in progress. While the overlay is shown, up and down scroll the current web view
 * by one icon width per key event.
 */
package com.torvovel.tv.aibrowser.control

import android.view.KeyEvent
import android.widget.FrameLayout
import com.tv.casttv.browser.FragmentsManager
import com.tv.casttv.browser.control.IControlManger
import com.tv.casttv.browser.control.IGenericMotionEvent
import com.tv.casttv.browser.control.mouse.IMouseManager
import com.tv.casttv.browser.control.mouse.MouseManager
import com.tv.casttv.browser.control.turningPage.IPageTurningManager
import com.tv.casttv.browser.control.turningPage.PageTurningIcon
import com.tv.casttv.browser.control.turningPage.PageTurningManager
import com.tv.casttv.browser.ui.BrowserActivity

class ControlModeManager(private val activity: BrowserActivity, private val container: FrameLayout) {
    /**
     * Read by dispatchKeyEvent to choose the handler: 1 sends every key to the page-turning icon,
     * and any other value lets the mouse handle it.
     */
    val iControlManager = object : IControlManger {
        override var mode = 0.toByte()
    }

    val mouseManager = MouseManager(activity, container, object : IMouseManager {
    })

    // 页面滚动
    private val pageTurningManager: PageTurningManager =
        PageTurningManager(activity, container, object : IPageTurningManager {
            // Resets the mode to mouse before showing the cursor again, so the next key goes to
            // the mouse manager.
            override fun hide() {
                iControlManager.mode = 0
                mouseManager.hideTimer?.cancel()
                mouseManager.setMouseVisible(true)
                val distanceTimer = mouseManager.distanceTimer
                // Movement state is only reset while the cursor is moving: the speed drops back to
                // minStep and any queued key event is dropped, so the cursor does not resume
                // moving after the overlay closes.
                if (mouseManager.isMoving) {
                    distanceTimer.cancel()
                    mouseManager.currentSpeed = mouseManager.minStep
                    mouseManager.isMoving = false
                    distanceTimer.pendingKeyEvent = null
                }
            }

            // Only up and down are acted on; every other key reaching the overlay is ignored here.
            override fun onKeyDown(keyCode: Int, event: KeyEvent) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // A negative distance scrolls up, a positive one down.
                        mouseManager.dispatchScrollEvent(
                            0, -PageTurningIcon.maxIconWidth,
                            FragmentsManager.webView, event, true
                        )
                        if (!modeActive) {
                            modeActive = true
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        mouseManager.dispatchScrollEvent(
                            0, PageTurningIcon.maxIconWidth,
                            FragmentsManager.webView, event, true
                        )
                        if (!modeActive) {
                            modeActive = true
                        }
                    }
                }
            }
        })

    /**
     * Declared after the overlay callback that writes it; that is fine because the callback only
     * reads it when a key arrives, after construction.
     */
    private var modeActive: Boolean = false



    val motionListener: IGenericMotionEvent = object : IGenericMotionEvent {

    }

    /**
     * In mouse mode the D-pad moves the cursor and the centre key clicks; menu switches to page
     * turning, where the icon takes every key (up and down turn the page, back returns to the
     * mouse). False for a key neither mode uses.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (iControlManager.mode.toInt() == 1) {
            return pageTurningManager.icon.onKeyDown(event.keyCode, event)
        }
        if (event.keyCode == KeyEvent.KEYCODE_MENU) {
            // Only the press switches modes, but the release is also consumed, so the menu key
            // never reaches the mouse or the activity.
            if (event.action == KeyEvent.ACTION_DOWN) {
                iControlManager.mode = 1
                mouseManager.setMouseVisible(false)
                pageTurningManager.show()
            }
            return true
        }
        return mouseManager.onKeyEvent(event)
    }

    companion object {
    }
}
