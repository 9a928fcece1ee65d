package com.tv.casttv.ui.fragment

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.tv.casttv.R
import com.tv.casttv.ReportServer
import com.tv.casttv.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackStepsTest {
    private val reports = ReportServer()

    @After
    fun stopServer() = reports.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickDescribeAndSubmitReportsTheFeedback() {
        // Home's Feedback button opens the main screen's side drawer on the feedback pages.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        (host.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.textView2.performClick()
        idle()

        // Pick: one problem group, then its questions (each once).
        val first = host.childFragmentManager.primaryNavigationFragment as FeedbackFirstFragment
        val group = first.binding.listContainer.getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.feedback_whats_wrong), group.text.toString())
        group.performClick()
        idle()
        val second = host.childFragmentManager.primaryNavigationFragment as FeedbackSecondFragment
        val questions = (0 until second.binding.listContainer.childCount)
            .map { (second.binding.listContainer.getChildAt(it) as TextView).text.toString() }
        assertEquals(
            listOf(R.string.feedback_sound, R.string.feedback_white, R.string.feedback_buffering).map(activity::getString),
            questions
        )

        // Describe and submit.
        second.binding.listContainer.getChildAt(1).performClick()
        idle()
        val submit = host.childFragmentManager.primaryNavigationFragment as FeedbackSubmitFragment
        submit.binding.typeRadio.isChecked = true
        submit.binding.checkOne.isChecked = true
        submit.binding.descriptionInput.setText("black screen")
        submit.binding.submitButton.performClick()

        idle()
        assertEquals(activity.getString(R.string.submit_feedback_tip), ShadowToast.getTextOfLatestToast())
        val report = reports.next("feedback")
        assertTrue(report, report.contains("\"feedback_event\":\"feedback_ios_a_0_1\""))
        assertTrue(report, report.contains("\"message\":\"black screen\""))

        // The submit leads back to home, and the side menu opens tabs again.
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        activity.binding.iconThird.requestFocus()
        activity.binding.iconFourth.requestFocus()
        idle()
        assertEquals(R.id.localFragment, host.navController.currentDestination?.id)
    }
}
