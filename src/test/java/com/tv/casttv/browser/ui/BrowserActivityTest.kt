/*
 * Drives BrowserActivity under Robolectric. open calls BrowserActivity.start, takes the intent it
 * recorded and builds the activity from it. The WebView is reached through the browser fragment
 * that FragmentsManager holds. The tests check the first page load, D-pad cursor and page-turning
 * modes, and that a store link leaves for the store app only once. Every test must call open,
 * since tearDown pauses, stops and destroys the controller it sets.
 */
package com.tv.casttv.browser.ui

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.tv.casttv.browser.FragmentsManager
import com.tv.casttv.databinding.FragmentBrowserBinding
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {
    /**
     * Set by open; tearDown throws if a test never opened the browser.
     */
    private lateinit var controller: ActivityController<BrowserActivity>

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun open(url: String): BrowserActivity {
        val app = RuntimeEnvironment.getApplication()
        // start only records the intent on the application; it is taken back and launched here, so
        // the activity sees the same extras.
        BrowserActivity.start(app, url, false)
        val intent: Intent = shadowOf(app).nextStartedActivity
        controller = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /**
     * The fragment is held by FragmentsManager; if none is set, !! fails the test.
     */
    private fun webView() = (FragmentsManager.browserFragment!!.binding as FragmentBrowserBinding).webView

    /**
     * Calls dispatchKeyEvent directly, without a window or focus, and returns whether the activity
     * handled the key.
     */
    private fun key(activity: BrowserActivity, action: Int, code: Int) =
        activity.dispatchKeyEvent(KeyEvent(action, code))

    @Test
    fun `the browser loads the page it is started with`() {
        val url = "http://127.0.0.1:8080/page"
        open(url)
        assertEquals(url, shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun `D-pad keys move the cursor, the centre key clicks under it, and menu turns pages`() {
        val activity = open("http://127.0.0.1:8080/page")
        val mouse = activity.controlModeManager.mouseManager
        val touches = mutableListOf<MotionEvent>()
        val scrolls = mutableListOf<Float>()
        // Both listeners return true, so the WebView itself does not act; MotionEvent.obtain keeps
        // a copy, since the dispatched event may be recycled.
        webView().setOnTouchListener { _, e -> touches += MotionEvent.obtain(e); true }
        webView().setOnGenericMotionListener { _, e ->
            if (e.action == MotionEvent.ACTION_SCROLL) scrolls += e.getAxisValue(MotionEvent.AXIS_VSCROLL)
            true
        }

        // a held right key moves the cursor until it is let go
        val startX = (mouse.cursorView.layoutParams as FrameLayout.LayoutParams).marginStart
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
        // 400 ms of looper time with the key held lets the repeated move posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)
        val movedX = (mouse.cursorView.layoutParams as FrameLayout.LayoutParams).marginStart
        assertTrue("cursor moved from $startX to $movedX", movedX > startX)
        assertEquals(View.VISIBLE, mouse.cursorView.visibility)
        // Another 400 ms after key up with an unchanged margin shows that the movement stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(movedX, (mouse.cursorView.layoutParams as FrameLayout.LayoutParams).marginStart)

        // centre: a tap (down then up) where the cursor is
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // A single centre key down must produce a full tap, a touch down followed by a touch up.
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches.map { it.action })
        // Within half a pixel, the tap lands where the cursor is.
        assertEquals(mouse.cursorX, touches[0].x, 0.5f)
        assertEquals(mouse.cursorY, touches[0].y, 0.5f)

        // menu: page turning; down scrolls down, up scrolls up; back returns to the mouse
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)
        // Menu switches the mode from 0 to 1 and hides the cursor.
        assertEquals(1, activity.controlModeManager.iControlManager.mode.toInt())
        assertFalse(mouse.cursorView.visibility == View.VISIBLE)
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(2, scrolls.size)
        // A negative vertical scroll value is expected for the down key, a positive one for up.
        assertTrue("down scrolls down: ${scrolls[0]}", scrolls[0] < 0f)
        assertTrue("up scrolls up: ${scrolls[1]}", scrolls[1] > 0f)
        // Back in page mode must return to mode 0 and show the cursor, without finishing the
        // activity.
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        assertEquals(0, activity.controlModeManager.iControlManager.mode.toInt())
        assertEquals(View.VISIBLE, mouse.cursorView.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun `a store link goes to the store app, once per link`() {
        val activity = open("http://127.0.0.1:8080/page")
        val link = "https://play.google.com/store/apps/details?id=a.b"
        // A minimal main-frame GET request carrying the store link.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(webView()).webViewClient
        // The first call must start an activity in com.android.vending with the link as its data.
        client.shouldOverrideUrlLoading(webView(), request)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals(link, store.dataString)
        // The same link a second time must start nothing.
        client.shouldOverrideUrlLoading(webView(), request)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
