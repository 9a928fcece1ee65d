/*
 * Checks that WebChromeListener puts a page's full-screen view into the browser fragment's content
 * frame and shows that frame. Hiding it must detach the view, hide the frame again and run the
 * page's callback.
 */
package com.tv.casttv.browser.ui

import android.view.View
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import com.tv.casttv.R
import com.tv.casttv.databinding.FragmentBrowserBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebChromeListenerTest {
    @Test
    fun `a page's full-screen view stays shown in the content frame until the page hides it`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so the fragment's layout inflates under
        // the app theme.
        activity.setTheme(R.style.AppTheme)
        val fragment = BrowserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.binding as FragmentBrowserBinding
        val listener = WebChromeListener(fragment)
        val video = View(activity)
        var hidden = false
        // The callback only records that it ran, and it must stay false until onHideCustomView is
        // called.
        listener.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })

        assertEquals(binding.contentFrame, video.parent)
        assertEquals(View.VISIBLE, binding.contentFrame.visibility)
        assertFalse(hidden)

        listener.onHideCustomView()
        assertNull(video.parent)
        assertEquals(View.GONE, binding.contentFrame.visibility)
        assertTrue(hidden)
    }
}
