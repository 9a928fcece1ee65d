/*
 * Tests TempGet's promo fetch against a loopback HTTP server, along with the dialog MainActivity
 * shows from it. The server answers each request with whatever body holds and records its query,
 * so a test sets body first and reads queries to see whether a load reached the network. The first
 * test fetches a promo and checks that it is cached and not fetched again. A cancelled result from
 * the DIAL screen then brings up the dialog, whose texts are checked; an empty picture list must
 * survive seven seconds of paging, and the badge closes the dialog. The second test checks that a
 * non-200 code caches nothing.
 */
package com.tv.casttv.lead

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renrilin.receiver.protocol.activity.YouTubeDialActivity
import com.sun.net.httpserver.HttpServer
import com.tv.casttv.R
import com.tv.casttv.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PromoTest {
    private lateinit var server: HttpServer
    private val queries = LinkedBlockingQueue<String>()
    /**
     * Read at request time on the server thread, so each test sets it before calling load.
     */
    private var body = ""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/clean/tempList") { exchange ->
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            // Recorded after the response is written, so a poll that returns means the answer has
            // already gone out.
            queries.add(exchange.requestURI.query)
        }
        server.start()
        // TempGet is pointed here and its cache is emptied, so every test starts with nothing
        // cached.
        TempGet.url = "http://127.0.0.1:${server.address.port}/api/clean/tempList"
        TempGet.cache.clear()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun awaitCached(bundle: String): TempData? {
        val end = System.currentTimeMillis() + 10_000
        // Checks every 20 ms for up to 10 s, and returns null if nothing was cached by then.
        while (TempGet.getCached(bundle) == null && System.currentTimeMillis() < end) Thread.sleep(20)
        return TempGet.getCached(bundle)
    }

    @Test
    fun aFetchedPromoShowsWhenTheDialScreenReturns() {
        body = """{"code":"200","data":{"title":"Free for a week","app_name":"Cast Browser","app_logo":"",
            "content":["Cast web videos","No account needed"],"btn_text":"Get it","down_addr":"http://127.0.0.1/get",
            "imgs":[]}}"""
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TempGet.load(activity.packageName)
        // The query carries the bundle passed to load.
        assertEquals("bundle=${activity.packageName}&id=3", queries.poll(10, TimeUnit.SECONDS))
        val data = awaitCached(activity.packageName)!!
        assertEquals(listOf("Cast web videos", "No account needed"), data.content)
        // A cached promo is not asked for again.
        TempGet.load(activity.packageName)
        // With no request recorded for 300 ms, the second load was answered from the cache.
        assertNull(queries.poll(300, TimeUnit.MILLISECONDS))

        // The DIAL screen was started for a result and comes back cancelled.
        activity.startActivityForResult(android.content.Intent(activity, YouTubeDialActivity::class.java), 986)
        val dial = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(dial.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        assertEquals("Cast Browser", dialog.findViewById<TextView>(R.id.nameText)!!.text.toString())
        assertEquals("Get it", dialog.findViewById<TextView>(R.id.subtitleText)!!.text.toString())
        // The two content lines in the body become two list items.
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.itemList)!!.adapter!!.itemCount)

        // A promo without pictures: the carousel has nothing to page through and must not fail.
        val failures = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Errors that reach this thread's uncaught handler while the clock runs are collected, and
        // the finally restores the previous handler.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> failures.add(e) }
        try {
            // Seven seconds of main-looper time lets any scheduled carousel paging run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), failures)
        // With no pictures, the pager stays on item 0.
        assertEquals(0, dialog.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        assertTrue(dialog.isShowing)

        dialog.findViewById<android.view.View>(R.id.badgeImage)!!.performClick()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun anAnswerWithoutCode200LeavesNothingCachedSoALaterLoadAsksAgain() {
        body = """{"code":"500","data":{"title":"x"}}"""
        TempGet.load("com.example.other")
        // Waits for the request; the 200 ms sleep then gives the response handling time to finish
        // before the cache is checked.
        queries.poll(10, TimeUnit.SECONDS)
        Thread.sleep(200)
        assertNull(TempGet.getCached("com.example.other"))
        TempGet.load("com.example.other")
        // Nothing was cached, so the same bundle goes to the server again.
        assertEquals("bundle=com.example.other&id=3", queries.poll(10, TimeUnit.SECONDS))
    }
}
