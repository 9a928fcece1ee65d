package com.tv.casttv.browser.control.turningPage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.tv.casttv.R
import com.tv.casttv.ui.adapter.dpToPx

/**
 * Puts the page-turning icon over the container, hidden until show; the icon passes its keys to
 * the given manager.
 */
class PageTurningManager(context: Context, container: FrameLayout, manager: IPageTurningManager) {
    val icon = PageTurningIcon(context, null).apply {
        setIPageTurningManager(manager)
        setImageResource(R.drawable.ic_page_turning)
        visibility = View.GONE
    }

    init {
        val size = 64.0.dpToPx(context)
        container.addView(icon, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun show() {
        icon.visibility = View.VISIBLE
        icon.bringToFront()
        icon.requestFocus()
    }
}
