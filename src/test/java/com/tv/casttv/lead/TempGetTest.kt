package com.tv.casttv.lead

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TempGetTest {
    private lateinit var server: HttpServer
    private val queries = LinkedBlockingQueue<String>()
    private var body = ""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/clean/tempList") { exchange ->
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            queries.add(exchange.requestURI.query)
        }
        server.start()
        TempGet.url = "http://127.0.0.1:${server.address.port}/api/clean/tempList"
        TempGet.cache.clear()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun awaitCached(bundle: String): TempData? {
        val end = System.currentTimeMillis() + 10_000
        while (TempGet.getCached(bundle) == null && System.currentTimeMillis() < end) Thread.sleep(20)
        return TempGet.getCached(bundle)
    }

    @Test
    fun aPromoIsFetchedOnceAndCachedPerPackage() {
        body = """{"code":"200","data":{"title":"Free for a week","app_name":"Cast Browser",
            "content":["Cast web videos","No account needed"],"btn_text":"Get it","down_addr":"http://127.0.0.1/get"}}"""
        TempGet.load("com.tv.casttv")
        assertEquals("bundle=com.tv.casttv&id=3", queries.poll(10, TimeUnit.SECONDS))
        val data = awaitCached("com.tv.casttv")!!
        assertEquals("Cast Browser", data.appName)
        assertEquals(listOf("Cast web videos", "No account needed"), data.content)
        assertEquals(emptyList<String>(), data.imgs)

        // A cached promo is not asked for again.
        TempGet.load("com.tv.casttv")
        assertNull(queries.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun anAnswerWithoutCode200LeavesNothingCachedSoALaterLoadAsksAgain() {
        body = """{"code":"500","data":{"title":"x"}}"""
        TempGet.load("com.example.other")
        queries.poll(10, TimeUnit.SECONDS)
        Thread.sleep(200)
        assertNull(TempGet.getCached("com.example.other"))
        TempGet.load("com.example.other")
        assertEquals("bundle=com.example.other&id=3", queries.poll(10, TimeUnit.SECONDS))
    }
}
