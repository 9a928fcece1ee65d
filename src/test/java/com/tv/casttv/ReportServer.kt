/*
 * Stands up a loopback HttpServer on a free port whose /track handler queues each request body in
 * arrival order. Creating it also points EventReporter.url at that handler. next(event) consumes
 * queued bodies until one contains the given event name, and close stops the server.
 */
package com.tv.casttv

import com.base.log.aly.EventReporter
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A loopback endpoint that EventReporter posts to: each report's body, in order. */
class ReportServer : AutoCloseable {
    private val reports = LinkedBlockingQueue<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/track") { exchange ->
            reports.add(exchange.requestBody.readBytes().decodeToString())
            // A length of -1 means the answer has no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
        EventReporter.url = "http://127.0.0.1:${address.port}/track"
    }

    /** The next report of [event], skipping the others. */
    fun next(event: String): String {
        // Each poll waits up to ten seconds; on timeout it returns null and !! throws, so a
        // missing event fails instead of hanging, and skipped reports are gone from the queue.
        var report = reports.poll(10, TimeUnit.SECONDS)!!
        while (!report.contains("\"event\":\"$event\"")) report = reports.poll(10, TimeUnit.SECONDS)!!
        return report
    }

    override fun close() = server.stop(0)
}
