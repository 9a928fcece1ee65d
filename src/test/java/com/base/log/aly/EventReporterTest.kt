/*
 * Runs EventReporter and the device report against an HTTP server on 127.0.0.1. The server records
 * each POST to the track path: its JSON body, its API-version header, and the declared and actual
 * body sizes. Its reply status is a mutable field, so one test can switch from success to failure.
 * nextLog blocks until the next post arrives and returns the first entry of that post's __logs__
 * array.
 */
package com.base.log.aly

import android.os.Looper
import com.Start
import com.android.ilib.AdvertisingIdClient2
import com.android.ilib.UaReportHandler
import com.calreTor.UaReportListener
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventReporterTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server's handler thread fills these queues and the test thread polls them, so a test can
     * wait for a post.
     */
    private val posts = LinkedBlockingQueue<Pair<String, JSONObject>>()
    private val rawSizes = LinkedBlockingQueue<Pair<String, Int>>()
    private var status = 200
    /**
     * Port 0 lets the system choose a free port, and the init block reads it back into the URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/logstores/data/track") { exchange ->
            val bytes = exchange.requestBody.readBytes()
            rawSizes.put(exchange.requestHeaders.getFirst("x-log-bodyrawsize") to bytes.size)
            val body = JSONObject(bytes.toString(Charsets.UTF_8))
            posts.put(exchange.requestHeaders.getFirst("x-log-apiversion") to body)
            val answer = "ok".toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and
     * EventReporter.url points at it.
     */
    init {
        EventReporter.url = "http://127.0.0.1:${server.address.port}/logstores/data/track"
    }

    @After
    fun stop() = server.stop(0)

    private fun nextLog(): JSONObject {
        // If nothing arrives within ten seconds the null assertion fails the test. Only the first
        // log in the batch is returned.
        val (apiVersion, body) = posts.poll(10, TimeUnit.SECONDS)!!
        assertEquals("0.6.0", apiVersion)
        return body.getJSONArray("__logs__").getJSONObject(0)
    }

    @Test
    fun eventPairsArePostedWithTheDeviceHeader() {
        EventReporter.getInstance().header = ReportHeader(app)
        // After the event name this call passes three strings, which leaves a key without a value,
        // and the test expects it to post nothing.
        EventReporter.getInstance().reportPairs("feedback", "feedback_event", "stutter", "message")
        EventReporter.getInstance().reportPairs("feedback", "feedback_event", "stutter", "note", "画面卡顿")

        // The only post comes from the second call. Its key and value pairs sit beside the event
        // name and the header's device fields.
        val log = nextLog()
        assertEquals("feedback", log.getString("event"))
        assertEquals("stutter", log.getString("feedback_event"))
        assertEquals("画面卡顿", log.getString("note"))
        // The declared raw size is the body's length in bytes.
        val (declared, received) = rawSizes.poll()!!
        // The header is a string, so the byte count is compared as text.
        assertEquals(received.toString(), declared)
        assertEquals("mirrcast receiver", log.getString("app"))
        assertTrue(log.has("model") && log.has("netType") && log.has("create_time"))
        // The odd-length call sent nothing.
        assertTrue(posts.isEmpty())
    }

    @Test
    fun deviceReportReachesTheEndpointAndTheListenerHearsTheOutcome() {
        val outcomes = LinkedBlockingQueue<String>()
        val listener = object : UaReportListener {
            override fun onSuccess(msg: String) {
                outcomes.put("ok:$msg")
            }

            override fun onFailure(msg: String) {
                outcomes.put("failed:$msg")
            }
        }
        // The advertising-id fetch is started before message 0 reaches the handler.
        Start(app, listener).run {
            AdvertisingIdClient2.fetchAdInfoAsync(app)
            UaReportHandler(app, listener, this).sendEmptyMessage(0)
        }
        // The report waits at most ten half-second rounds for the advertising id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        val log = nextLog()
        assertEquals("device_info", log.getString("event"))
        assertEquals(app.packageName, log.getString("package"))
        assertTrue(log.has("device_id") && log.has("gaid") && log.has("ua"))
        assertEquals("ok:ok", outcomes.poll(10, TimeUnit.SECONDS))

        status = 503
        // Message 10 is sent and the looper is only idled, not advanced by six seconds, yet a post
        // with the 503 reply is still expected.
        UaReportHandler(app, listener, Start(app, listener)).sendEmptyMessage(10)
        shadowOf(Looper.getMainLooper()).idle()
        nextLog()
        // The failure message carries the HTTP status code.
        assertEquals("failed:HTTP 503", outcomes.poll(10, TimeUnit.SECONDS))
    }
}
