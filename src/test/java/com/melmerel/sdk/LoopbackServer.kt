package com.melmerel.sdk

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** HTTP server on 127.0.0.1 for the tests: serves fixed responses by path and records each request. */
class LoopbackServer : AutoCloseable {
    class Response(val status: Int, val body: ByteArray, val headers: Map<String, String> = emptyMap())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = HashMap<String, (String) -> Response>()
    /** Path and query of every request, in arrival order. */
    val requests = CopyOnWriteArrayList<String>()
    val base: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val target = exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
            requests.add(target)
            val response = routes[exchange.requestURI.rawPath]?.invoke(target) ?: Response(404, ByteArray(0))
            response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
            exchange.responseBody.use { it.write(response.body) }
        }
        server.start()
    }

    fun route(path: String, handler: (String) -> Response) {
        routes[path] = handler
    }

    /** Serves text with [BASE] replaced by this server's address. */
    fun text(path: String, body: String, type: String = "application/xml") =
        route(path) { Response(200, body.replace("BASE", base).toByteArray(), mapOf("Content-Type" to type)) }

    /** Waits until a request for [path] has arrived, or fails after 5 s. */
    fun awaitPath(path: String): String {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (System.nanoTime() < deadline) {
            requests.firstOrNull { it == path || it.startsWith("$path?") }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no request for $path; got $requests")
    }

    override fun close() = server.stop(0)
}
