/*
 * Serves the user-info, theme-list and theme-view endpoints from an in-process HttpServer on
 * loopback, and points the managers at it. The test then follows the in-app promotion path. The
 * strategy becomes active, and one overlay activity starts carrying the "fullsc" dialog with theme
 * t1. Marking t1 shown reaches the backend and fills its show count, after which show starts
 * nothing. Each request's path and query is queued in requests, so the test can wait on specific
 * calls and inspect their order.
 */
package com.torvovel.mobile.notification.manager

import android.content.Intent
import android.os.Looper
import com.base.util.SpHelper
import com.sun.net.httpserver.HttpServer
import com.tv.casttv.inapp.InAppUi
import com.tv.casttv.inapp.TranslucentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CaseDispatcher
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InAppPromotionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Server threads put "path?query" here while the test thread reads, hence a blocking queue.
     */
    private val requests = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system choose a free port, read back later from server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Each registered path answers 200 with a fixed body whose length is sent in the headers.
        fun answer(path: String, text: String) = createContext(path) { exchange ->
            requests.put(exchange.requestURI.path + "?" + exchange.requestURI.query)
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        answer("/api/userinfo", """{"data":{"user_name":"original","strategy":[
            {"type":"in-app","startDelay":1,"period":0,"showCount":3,"extra":"fullsc"}]}}""")
        answer("/api/clean/themeList", """{"data":[{"type":"fullsc","themeShowCount":1,"dialog":[
            {"id":"t1","title":"Movies","remark":"","img":"","url":"http://127.0.0.1/t1","btn_text":"Go",
             "pop_again_btn_text":"","is_pop_again":"0","is_recommend":"0"}]}]}""")
        answer("/api/clean/themeView", "{}")
        start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Idles the main looper every 20 ms until done holds or ten seconds pass; it never fails
     * itself, the later assertions do.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun promotionServedOnLoopbackOpensTheOverlayOnceAndCountsTheView() {
        // Both managers are process-wide and ask for the user info once: drop those an earlier
        // test's screens made, as a new process starts without them.
        for (type in listOf(StrategyManager::class.java, StrategyDataManager::class.java)) {
            // The static instance field is nulled by reflection, so the next getInstance builds a
            // fresh manager that fetches user info again.
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        val base = "http://127.0.0.1:${server.address.port}"
        StrategyDataManager.userInfoUrl = "$base/api/userinfo"
        ThemeRequest.baseUrl = base
        SpHelper.createInstance(app)

        val manager = StrategyManager.getInstance(app)
        manager.refreshThemes(true, "in-app")
        manager.runWhenDataReady(CaseDispatcher(manager, InAppUi(app), 5.toByte()))
        idleUntil { manager.strategies["in-app"]?.active == true }
        // Advances the main looper's clock one second, so posts delayed up to then run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        // nextStartedActivity pops the start, so the later null check sees only starts made after
        // this one.
        val overlay: Intent = shadowOf(app).nextStartedActivity
        assertEquals(TranslucentActivity::class.java.name, overlay.component!!.className)
        assertEquals("fullsc", overlay.getStringExtra("dialog_type"))
        assertEquals("t1", org.json.JSONObject(overlay.getStringExtra("dialog")!!).getString("id"))

        // The overlay marks the theme shown: the backend hears it and the count reaches its limit.
        manager.markThemesShown("t1")
        idleUntil { requests.any { it.startsWith("/api/clean/themeView") } }
        // The view count for t1 is now 1, equal to the themeShowCount of 1 from the theme list.
        assertEquals(1, ThemeCache.getInstance(app).themeMap["t1"])
        manager.strategies.getValue("in-app").show()
        // With t1 at its limit, show must start no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        // idleUntil only peeks, so poll returns the first request queued, which must be the
        // initial user-info fetch.
        assertEquals(true, requests.poll(1, TimeUnit.SECONDS)!!.startsWith("/api/userinfo"))
    }
}
