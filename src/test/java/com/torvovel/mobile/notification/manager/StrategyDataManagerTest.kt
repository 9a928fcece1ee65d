/*
 * Checks that StrategyDataManager parses a user-info answer and then fetches themes from a
 * loopback HttpServer. The test sends the user-info request itself through HttpManager, with a
 * UserResponseCallback. That callback's follow-up asks for themes and counts down a latch. The
 * wait loop idles the main looper so that follow-up can run. The test then checks the user type,
 * the strategy's show count, the parsed "fullsc" feature and the exact query sent for themes.
 */
package com.torvovel.mobile.notification.manager

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.torvovel.mobile.notification.bean.DialogBean
import com.torvovel.mobile.notification.bean.UserType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StrategyDataManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Server threads append here, so writes are synchronized on the list.
     */
    private val queries = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/userinfo") { exchange ->
            reply(exchange, """{"data":{"user_name":"Premium","strategy":[
                {"type":"in-app","startDelay":5,"period":60,"showCount":2,"extra":""}]}}""")
        }
        createContext("/api/clean/themeList") { exchange ->
            synchronized(queries) { queries += exchange.requestURI.query }
            reply(exchange, """{"data":[{"type":"fullsc","themeShowCount":1,"dialog":[
                {"id":"t1","title":"Movies","remark":"","img":"","url":"http://127.0.0.1/t1","btn_text":"Go",
                 "pop_again_btn_text":"","is_pop_again":"0","is_recommend":"1"}]}]}""")
        }
        start()
    }

    /**
     * Sends 200 with the exact body length, then closing the body ends the exchange.
     */
    private fun reply(exchange: com.sun.net.httpserver.HttpExchange, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun userInfoThenThemesAreFetchedAndTheWaitingWorkRuns() {
        val base = "http://127.0.0.1:${server.address.port}"
        ThemeRequest.baseUrl = base
        val data = StrategyDataManager.getInstance(app)
        val ready = CountDownLatch(1)

        // The user-info answer runs its follow-up on the main thread, as NotificationStopAction does.
        val userInfo = UserResponseCallback(data) { data.requestTheme { ready.countDown() } }
        com.gardelia.httplib.HttpManager.get("$base/api/userinfo", mapOf("bundle" to app.packageName), userInfo)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits at most ten seconds, idling the main looper every 20 ms so posted callbacks run.
        while (ready.count > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // await returns false if the latch never opened, which fails this check.
        assertEquals(true, ready.await(1, TimeUnit.SECONDS))

        val user = data.userData!!
        // An unknown user name counts as ORIGINAL.
        assertEquals(UserType.ORIGINAL, user.userType)
        assertEquals(2L, user.strategy.getValue("in-app").showCount)
        val feature = data.features.getValue("fullsc")
        assertEquals("t1", (feature.dialog.single() as DialogBean).id)
        assertEquals(1L, feature.themeShowCount)
        // Exactly one theme request was made, and its query carries the lower-case user type and
        // the package name as bundle.
        assertEquals(listOf("userType=original&bundle=${app.packageName}"), queries)
    }
}
