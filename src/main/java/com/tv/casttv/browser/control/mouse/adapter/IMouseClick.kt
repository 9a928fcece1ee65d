package com.tv.casttv.browser.control.mouse.adapter

import android.view.View

/**
 * How a press of the centre key becomes a click on the page under the cursor.
 */
interface IMouseClick {
    fun click(view: View, x: Float, y: Float)
}
