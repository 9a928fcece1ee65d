/*
 * Runs the phone-remote server on loopback and talks to it through a plain Socket. The test checks
 * incoming frames, the reply, connect and disconnect reports, and port fallback. Frames are a
 * four-byte length read by DataInputStream.readInt, followed by that many UTF-8 bytes. The
 * listener and callback append to lists that waitFor polls while idling the main looper, since
 * their calls may be posted there. setUp stops any leftover server and re-registers both; tearDown
 * removes them and puts the port back.
 */
package com.selsavio.mobile.smart.api

import android.os.Looper
import com.selsavio.mobile.smart.bean.ServerType
import java.io.DataInputStream
import java.net.ServerSocket
import java.net.Socket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The phone-remote server on loopback: a phone connects, sends framed messages and reads the
 * TV's replies.
 */
@RunWith(RobolectricTestRunner::class)
class SmartApiTest {
    /**
     * Messages the listener got, in arrival order; events records connect and disconnect in order.
     */
    private val received = mutableListOf<String>()
    private val events = mutableListOf<String>()
    private val listener = object : OnReceiveListener {
        override fun onReceive(message: String) {
            received += message
        }
    }
    private val callback = object : OnConnectCallback {
        override fun onConnected() {
            events += "connected"
        }

        override fun onDisconnected() {
            events += "disconnected"
        }

        override fun onError(exception: Exception) {}
    }

    @Before
    fun setUp() {
        // a server another test left running would hold the port and get the messages
        SmartApi.stop()
        SmartApiRegistry.receiveListeners.clear()
        SmartApiRegistry.connectCallbacks.clear()
        // the settings the server takes its addresses from, pointed at this machine
        NetUtil.localIp = "127.0.0.1"
        ServerSearchThread.broadcastHost = "127.0.0.1"
        SmartApiRegistry.registerSmartApiOnreceive(listener)
        SmartApiRegistry.registerSmartApiCallback(callback)
    }

    @After
    fun tearDown() {
        SmartApi.stop()
        SmartApiRegistry.receiveListeners.remove(listener)
        SmartApiRegistry.connectCallbacks.remove(callback)
        // One test moves the port to a taken one, so it is restored here for the next test.
        SmartApi.port = 45232
    }

    /**
     * Up to 300 rounds of idle, check and 10 ms sleep, about three seconds, then fails showing
     * both lists.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out; events $events, received $received")
    }

    /**
     * Reads the length, then exactly that many bytes; readFully blocks until all arrive or throws
     * EOFException.
     */
    private fun readFrame(input: DataInputStream): String {
        val text = ByteArray(input.readInt())
        input.readFully(text)
        return String(text, Charsets.UTF_8)
    }

    @Test
    fun `a phone's framed messages arrive whole, the reply reaches it, and connect and close are reported`() {
        // The port is read from acceptThread because the server may bind a different port than
        // SmartApi.port.
        SmartApi.start(ServerType.MirrcastTv, "MC-test")
        Socket("127.0.0.1", SmartApi.acceptThread.localPort).use { phone ->
            waitFor { events == listOf("connected") }
            val out = phone.getOutputStream()
            val play = """{"type":"play","url":"http://127.0.0.1/v.mp4","mediaType":"video"}"""
            val frame = PacketEncoder.toLengthPrefixed(play)
            // one message split across writes, then one over the 2000-byte limit, then another
            out.write(frame, 0, 3)
            out.flush()
            Thread.sleep(50)
            out.write(frame, 3, frame.size - 3)
            // A 2500-byte message exceeds the limit and must be dropped, yet the server must stay
            // aligned so the stop frame after it still arrives.
            out.write(PacketEncoder.toLengthPrefixed("x".repeat(2500)))
            out.write(PacketEncoder.toLengthPrefixed("""{"type":"stop"}"""))
            out.flush()
            waitFor { received.size == 2 }
            assertEquals(listOf(play, """{"type":"stop"}"""), received)

            SmartApi.sendMessage("""{"type":"state","state":"playing"}""")
            assertEquals("""{"type":"state","state":"playing"}""", readFrame(DataInputStream(phone.getInputStream())))
        }
        // Leaving the use block closes the socket, which the server must report as a disconnect
        // after the earlier connect.
        waitFor { events == listOf("connected", "disconnected") }
    }

    @Test
    fun `the server takes the next port when its port is taken`() {
        // ServerSocket(0) holds a free port open during start, so the server must move on; the
        // test expects exactly that port plus one.
        ServerSocket(0).use { taken ->
            SmartApi.port = taken.localPort
            SmartApi.start(ServerType.MirrcastTv, "MC-test")
            assertEquals(taken.localPort + 1, SmartApi.acceptThread.localPort)
        }
    }
}
