/*
 * Runs a real VAST load through VastNetworkClient's SOCKS5 route against two loopback servers.
 * LoopbackServer serves the ad tag and records request paths. serveSocks plays a minimal SOCKS5
 * proxy that checks a password and relays bytes to the requested target. The proxy thread stores
 * the username and target port it saw in seenUser and seenPort, and the tests read them after load
 * returns. serveSocks must start before load, because load blocks on the proxy exchange and the
 * thread accepts a single connection.
 */
package proxy

import com.melmerel.sdk.LoopbackServer
import com.melmerel.sdk.network.HttpVastResourceLoader
import com.melmerel.sdk.network.Socks5Config
import com.melmerel.sdk.network.VastHttpConfig
import com.melmerel.sdk.network.VastHttpException
import com.melmerel.sdk.network.VastNetworkClient
import com.melmerel.sdk.network.VastNetworkRoute
import com.melmerel.sdk.network.VastProxyException
import com.melmerel.sdk.network.VastProxyFailure
import com.melmerel.sdk.resolve.VastCancellationSource
import com.melmerel.sdk.vast.VastUrl
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class ProxyServerTest {
    private val target = LoopbackServer()
    /**
     * Port 0 picks a free port, which load reads back through localPort. The socket is bound to
     * loopback with a backlog of one.
     */
    private val socks = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    /**
     * Both fields are written on the proxy thread and read by the test thread only after load has
     * returned.
     */
    private var seenUser = ""
    private var seenPort = 0

    @After
    fun close() {
        target.close()
        socks.close()
    }

    /** A SOCKS5 server on loopback that takes user/pass "user"/[password] and relays one CONNECT. */
    private fun serveSocks(password: String) = thread(isDaemon = true) {
        socks.accept().use { client ->
            val input = DataInputStream(client.getInputStream())
            val output = client.getOutputStream()
            // Greeting: version 5 and the offered methods; username/password (2) is chosen.
            input.readUnsignedByte()
            // Reads the method count, then discards that many method bytes.
            input.readFully(ByteArray(input.readUnsignedByte()))
            output.write(byteArrayOf(5, 2))
            // Skips the version byte of the username/password exchange. Each credential then
            // arrives as a length byte followed by that many bytes.
            input.readUnsignedByte()
            seenUser = String(ByteArray(input.readUnsignedByte()).also { input.readFully(it) })
            val pass = String(ByteArray(input.readUnsignedByte()).also { input.readFully(it) })
            // On a mismatch the thread replies and returns without reading a CONNECT request, so
            // nothing reaches the target.
            if (pass != password) {
                output.write(byteArrayOf(1, 1))
                return@thread
            }
            output.write(byteArrayOf(1, 0))
            // Skips the first three bytes of the CONNECT request without checking them.
            input.readFully(ByteArray(3))
            // The proxy sends the target as an IPv4 address (type 1).
            input.readUnsignedByte()
            val host = InetAddress.getByAddress(ByteArray(4).also { input.readFully(it) })
            // Reads the port as an unsigned 16-bit big-endian value, which the first test compares
            // with the target's port.
            seenPort = input.readUnsignedShort()
            // The reply goes out before the upstream socket opens, so the client starts sending
            // its HTTP request into the relay below.
            output.write(byteArrayOf(5, 0, 0, 1, 0, 0, 0, 0, 0, 0))
            Socket(host, seenPort).use { upstream ->
                thread(isDaemon = true) { runCatching { client.getInputStream().copyTo(upstream.getOutputStream()) } }
                // This thread copies responses back until upstream closes. Both use blocks then
                // close the sockets.
                upstream.getInputStream().copyTo(output)
            }
        }
    }

    private fun load(password: String): String {
        // Points the client at the proxy's loopback port with user "user" and the given password.
        val client = VastNetworkClient(Socks5Config("127.0.0.1", socks.localPort, "user", password), VastNetworkRoute.SOCKS5, null)
        val loader = HttpVastResourceLoader(VastHttpConfig(VastHttpConfig.Builder()), client)
        // Blocks until the body arrives or the load throws. The query string is kept so the target
        // can confirm it was relayed intact.
        return loader.load(VastUrl.parse(target.base + "/tag.xml?x=1"), VastCancellationSource().token).body
    }

    @Test
    fun vastRequestGoesThroughLocalProxyAndSocks5Upstream() {
        target.text("/tag.xml", "<VAST/>")
        serveSocks("secret")

        assertEquals("<VAST/>", load("secret"))
        assertEquals("user", seenUser)
        // The proxy must have seen the target's own port. For example, a base ending in ":40123"
        // must give seenPort 40123.
        assertEquals(target.base.substringAfterLast(':').toInt(), seenPort)
        assertEquals(listOf("/tag.xml?x=1"), target.requests)
    }

    @Test
    fun refusedCredentialsFailAsProxyAuthenticationError() {
        serveSocks("secret")
        try {
            load("wrong")
            fail("loaded")
        } catch (e: VastHttpException) {
            // A refused login surfaces as a VastHttpException caused by a VastProxyException. Any
            // other cause type makes the cast throw and fails the test.
            assertEquals(VastProxyFailure.Reason.AUTHENTICATION_ERROR, (e.cause as VastProxyException).reason)
        }
        // A refused login must send no request to the target.
        assertEquals(emptyList<String>(), target.requests)
    }
}
