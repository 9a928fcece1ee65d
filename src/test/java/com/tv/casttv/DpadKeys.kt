package com.tv.casttv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl

/** A key as the window holding [view] gets it on a TV: the view tree and the activity, then the default focus move. */
fun pressKey(view: View, code: Int) {
    val root = view.rootView.viewRootImpl!!
    if (!view.hasWindowFocus()) Shadow.extract<ShadowViewRootImpl>(root).callWindowFocusChanged(true)
    for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
        root.dispatchInputEvent(KeyEvent(action, code))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
