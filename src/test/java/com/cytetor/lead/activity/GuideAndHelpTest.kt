/*
 * Tests the first-run guide and the help screens under Robolectric. MainActivity should start
 * LeadActivity only until lead_key is set. The guide pager, its radio buttons and the arrow keys
 * should keep the same page. HelpFragment should open HelpSubActivity with a device extra that
 * sets the page count. The video link should open WebActivity on a bundled page. Started
 * activities are read back from the shadow, and the looper is idled after each action.
 */
package com.cytetor.lead.activity

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.base.util.SpHelper
import com.cytetor.lead.R
import com.tv.casttv.pressKey
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideAndHelpTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test seeds a device name, and the iPhone help caption is expected to include it.
        SpHelper.getInstance().putValue("Living room", "device_name")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * nextStartedActivity returns null once the recorded starts run out, which ends the sequence.
     * An intent with no component maps to an empty name.
     */
    private fun startedActivities(activity: android.app.Activity): List<String> =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className ?: "" }.toList()

    @Test
    fun theGuideShowsOnTheFirstStartOnly() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Advancing 1.5 s of looper time lets any delayed start run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(startedActivities(first).contains(LeadActivity::class.java.name))
        // The first start is expected to store lead_key as true, and the second start must then
        // not open the guide.
        assertTrue(SpHelper.getInstance().getValue(false, "lead_key"))

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(startedActivities(second).contains(LeadActivity::class.java.name))
    }

    @Test
    fun guidePagesFollowTheArrowKeysAndTheLastPageStarts() {
        val activity = Robolectric.buildActivity(LeadActivity::class.java).setup().get()
        val binding = activity.binding as com.cytetor.lead.databinding.LeadRadioBinding
        idle()
        assertEquals(6, binding.viewPager.adapter!!.itemCount)
        assertEquals(6, binding.radioGroup.childCount)
        // imageView1 is hidden on the first page and shown from page 1 on. imageView2 is hidden on
        // the last page.
        assertEquals(View.INVISIBLE, binding.imageView1.visibility)

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
        assertEquals(1, binding.viewPager.currentItem)
        // The radio button ids are expected to equal the page indexes, so checked id 1 means page
        // 1 and check(5) selects the last page.
        assertEquals(1, binding.radioGroup.checkedRadioButtonId)
        assertEquals(View.VISIBLE, binding.imageView1.visibility)

        binding.radioGroup.check(5)
        idle()
        assertEquals(5, binding.viewPager.currentItem)
        assertEquals(View.INVISIBLE, binding.imageView2.visibility)
        // The pager's first child is its RecyclerView, which holds the page views. Its holder for
        // position 5 gives the last page and its start button.
        val page = (binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(5)!!.itemView
        page.findViewById<Button>(R.id.play_start)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun helpOpensOnePageSetPerPhoneType() {
        // The help tab's buttons: textView2 is iPhone, textView1 Android.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val tab = com.cytetor.lead.fragment.HelpFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.binding.textView2.performClick()
        val ios = shadowOf(host).nextStartedActivity
        assertEquals(HelpSubActivity::class.java.name, ios.component!!.className)
        // The device extra is expected to be 1 from the iPhone button and 2 from the Android one.
        assertEquals(1, ios.getIntExtra("device", 0))

        val iosPages = Robolectric.buildActivity(HelpSubActivity::class.java, ios).setup().get()
        idle()
        // The iPhone set has three pages and the Android set has four.
        assertEquals(3, iosPages.binding.viewPager.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, iosPages.binding.imageView1.visibility)
        val caption = iosPages.findViewById<TextView>(2131362019)!!.text.toString()
        assertTrue(caption, caption.contains("MC-Living room"))

        tab.binding.textView1.performClick()
        val androidIntent = shadowOf(host).nextStartedActivity
        assertEquals(2, androidIntent.getIntExtra("device", 0))
        val android = Robolectric.buildActivity(HelpSubActivity::class.java, androidIntent).setup().get()
        idle()
        assertEquals(4, android.binding.viewPager.adapter!!.itemCount)
        // This sends the key through onKeyDown directly, while the guide test dispatches a
        // KeyEvent.
        android.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
        assertEquals(1, android.binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, android.binding.imageView1.visibility)
    }

    @Test
    fun theVideoButtonOpensThePhonesHelpPageFromTheAssets() {
        // Each device value is paired with the asset page its video button must load.
        for ((device, page) in listOf(1 to "ios.html", 2 to "android.html")) {
            val intent = android.content.Intent(context, HelpSubActivity::class.java).putExtra("device", device)
            val help = Robolectric.buildActivity(HelpSubActivity::class.java, intent).setup().get()
            help.binding.textView.performClick()
            val link = shadowOf(help).nextStartedActivity
            // The intent is resolved through the package manager, so the check holds whether it
            // names WebActivity directly or by action.
            assertEquals(WebActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            val web = Robolectric.buildActivity(WebActivity::class.java, link).setup().get()
            assertEquals("file:///android_asset/$page", shadowOf((web.binding as com.tv.casttv.databinding.ActivityWebBinding).webView).lastLoadedUrl)
            // the page is there, with the script that defines what the remote's play/pause key calls
            assertTrue(context.assets.open(page).bufferedReader().readText().contains("<script src=\"help.js\">"))
            assertTrue(context.assets.open("help.js").bufferedReader().readText().contains("function pauseOrResume()"))
        }
    }

    @Test
    fun upFromThePagesFocusesTheVideoLinkAndOkOpensIt() {
        val help = Robolectric.buildActivity(HelpSubActivity::class.java).setup().get()
        help.binding.textView.visibility = View.VISIBLE // as video_help_show_flag on shows it
        // Leaving touch mode lets views take focus from key presses.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        help.binding.viewPager.requestFocus()
        idle()
        // D-pad up from the pager is expected to move focus to the video link, and center on it
        // then starts WebActivity.
        pressKey(help.binding.viewPager, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(help.binding.textView, help.window.decorView.findFocus())
        pressKey(help.binding.textView, KeyEvent.KEYCODE_DPAD_CENTER)
        val link = shadowOf(help).nextStartedActivity
        assertEquals(WebActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
    }
}
