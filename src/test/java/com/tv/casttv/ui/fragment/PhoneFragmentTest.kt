/*
 * Runs the phone tab against a loopback HTTP server that serves a fixed list of three tools, then
 * checks which tools are listed, that a tapped row starts the browser with the tool's redirect,
 * and that a help button shows its dialog. The server starts, and the fragment's static url is
 * pointed at it, while the test class is constructed, before the test builds the fragment. The
 * server stops after the test. The list can arrive after commitNow returns, so the test polls the
 * main looper until the adapter holds data.
 */
package com.tv.casttv.ui.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sun.net.httpserver.HttpServer
import com.tv.casttv.R
import com.tv.casttv.browser.ui.BrowserActivity
import com.tv.casttv.databinding.FragmentPhone2Binding
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The phone tab lists the tools the backend (here on loopback) returns; a tool opens in the
 * browser and the help buttons show their dialogs.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneFragmentTest {
    /**
     * Port 0 lets the system pick a free port, and the port actually bound is read back from
     * server.address when the url is set.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * The second tool redirects to a market link for the app's own package and is expected to be
     * dropped. The third has an empty id and is still expected to appear, so an empty id alone
     * does not remove a tool.
     */
    private val tools = """{"count":2,"page":1,"data":[
        {"id":"3","title":"Speed test","desc":"Network speed","img":"","redirect":"http://127.0.0.1:8080/speed"},
        {"id":"4","title":"Own app","desc":"","img":"","redirect":"market://details?id=com.tv.casttv"},
        {"id":"","title":"Clock","desc":"","img":"","redirect":"http://127.0.0.1:8080/clock"}]}"""

    init {
        server.createContext("/list") { exchange ->
            val body = tools.toByteArray()
            // The length header uses the byte count of the encoded body, which is what the client
            // reads.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // This runs in init, before the test constructs PhoneFragment, so the fragment's first
        // request goes to this server.
        PhoneFragment.url = "http://127.0.0.1:${server.address.port}/list"
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun `the tab lists the backend's tools, opens one in the browser and shows the help dialogs`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = PhoneFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var waits = 0
        // The loop runs at most 300 rounds of a 10 ms sleep plus a main-looper idle, about three
        // seconds. The assertion below runs afterwards whether or not data arrived.
        while (fragment.adapter.data.isEmpty() && waits++ < 300) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the app's own package is left out
        assertEquals(listOf("Speed test", "Clock"), fragment.adapter.data.map { it.title })

        val binding = fragment.binding as FragmentPhone2Binding
        // A measure and a 1920x1080 layout are forced so that the RecyclerView binds its rows.
        // Without bound rows, findViewHolderForAdapterPosition gives null and the fail branch
        // runs.
        binding.tvRecyclerView.measure(0, 0)
        binding.tvRecyclerView.layout(0, 0, 1920, 1080)
        binding.tvRecyclerView.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
            ?: fail("no row for the first tool")
        // nextStartedActivity removes the recorded intent as it returns it, so it is read once,
        // right after the click.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("http://127.0.0.1:8080/speed", browser.getStringExtra("url"))

        // The help button's dialog message must equal the phone_help_wifi string.
        binding.textView3.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.phone_help_wifi), shadowOf(dialog).message.toString())
    }
}
