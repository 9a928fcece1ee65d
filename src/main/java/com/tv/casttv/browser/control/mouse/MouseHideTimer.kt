package com.tv.casttv.browser.control.mouse

import android.os.CountDownTimer
import android.util.Log

/**
 * Ticks do nothing. Only onFinish matters: it hides the cursor once totalMillis has passed.
 */
class MouseHideTimer(private val mouseManager: MouseManager, totalMillis: Long) :
    CountDownTimer(totalMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        Log.d("MouseManager", "onFinish")
        mouseManager.apply {
            hideTimer?.cancel()
            setMouseVisible(false)
        }
    }
}
