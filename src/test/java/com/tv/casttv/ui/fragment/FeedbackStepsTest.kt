package com.tv.casttv.ui.fragment

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.base.log.aly.EventReporter
import com.sun.net.httpserver.HttpServer
import com.tv.casttv.R
import com.tv.casttv.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedbackStepsTest {
    private lateinit var server: HttpServer
    private val reports = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/track") { exchange ->
            reports.add(exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        EventReporter.url = "http://127.0.0.1:${server.address.port}/track"
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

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
        var report = reports.poll(10, TimeUnit.SECONDS)!!
        while (!report.contains("\"event\":\"feedback\"")) report = reports.poll(10, TimeUnit.SECONDS)!!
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
