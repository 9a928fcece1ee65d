package com.tv.casttv.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.base.UseStatistics
import com.cytetor.lead.activity.HelpMainActivity
import com.tv.casttv.R
import com.tv.casttv.databinding.FragmentPlayFeedbackBinding
import com.tv.casttv.databinding.FragmentPremiumLeadBinding
import com.tv.casttv.ui.fragment.PlayFeedbackFragment
import com.tv.casttv.ui.fragment.PremiumLeadFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayFeedbackActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The mirror screen starts the page by its action, the player by its class. */
    private fun open(intent: Intent): PlayFeedbackActivity {
        val controller = Robolectric.buildActivity(PlayFeedbackActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun premiumKeysOpenThePremiumLeadAndItsBuyLeadsToThePurchaseTab() {
        val intent = Intent("com.tv.casttv.PlayFeedbackActivity").setPackage(context.packageName)
            .putExtra("dialog_key", "resolution")
        val resolved = context.packageManager.resolveActivity(intent, 0)!!
        assertEquals(PlayFeedbackActivity::class.java.name, resolved.activityInfo.name)

        val activity = open(intent.setClassName(context, resolved.activityInfo.name))
        val page = activity.fragment as PremiumLeadFragment
        val binding = page.binding as FragmentPremiumLeadBinding
        assertEquals(context.getString(R.string.resolution_title), binding.textView3.text.toString())

        binding.textView1.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("to_params_frag", 0))
    }

    @Test
    fun aBrokenPlayOpensThePlaybackHelpWithItsFeedbackForm() {
        // A play that ends by itself within five seconds opens the help from the main screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        UseStatistics.playing = false
        UseStatistics.playBegin()
        UseStatistics.playEnd("airplay", false)
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == PlayFeedbackActivity::class.java.name }
        assertEquals("play_break", started.getStringExtra("dialog_key"))

        val activity = open(started)
        val page = activity.fragment as PlayFeedbackFragment
        val binding = page.binding as FragmentPlayFeedbackBinding
        assertEquals(context.getString(R.string.play_break), binding.textView4.text.toString())
        assertEquals(View.VISIBLE, binding.textView1.visibility)
        binding.textView3.performClick()
        assertEquals(HelpMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The action removes the help page and opens the feedback form; submitting closes the screen.
        binding.textView2.performClick()
        // Nothing draws here, so the drawer's slide is stepped by hand, one frame at a time.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            activity.binding.drawer.computeScroll()
        }
        assertEquals(null, activity.fragment)
        assertTrue(activity.binding.drawer.isDrawerOpen(android.view.Gravity.START))
        activity.binding.optionOne.isChecked = true
        activity.binding.submitButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
