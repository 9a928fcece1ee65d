/*
 * Checks under Robolectric that a boot broadcast starts the mirror service and that the service
 * then starts its receivers. It also checks that a connectivity change re-advertises every running
 * receiver over mDNS. The native bridge classes are replaced by shadows that log each call as text
 * into NativeCalls.calls. Each test reads that log only after idling the main looper, so posted
 * work has run. The log is emptied before every test, so counts never include calls from an
 * earlier test.
 */
package com.renrilin.receiver.protocol.receiver

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.renrilin.receiver.protocol.ReceiverTestSupport.STARTS
import com.renrilin.receiver.protocol.ReceiverTestSupport.calls
import com.renrilin.receiver.protocol.ReceiverTestSupport.idle
import com.renrilin.receiver.protocol.ReceiverTestSupport.startApp
import com.renrilin.receiver.protocol.core.NativeCalls
import com.renrilin.receiver.protocol.service.MirrorCastService
import com.velderex.receiver.app.VeldeRexAppImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetAddress

/**
 * Robolectric swaps these five shadow classes in for the matching bridge classes for every test in
 * this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [NativeCalls.ShadowNativePlayerControl::class, NativeCalls.ShadowAirPlayEventBridge::class,
        NativeCalls.ShadowCastBridge::class, NativeCalls.ShadowDlnaBridge::class, NativeCalls.ShadowDialYouTubeBridge::class]
)
class BootAndNetworkTest {
    @Before
    fun clear() = NativeCalls.calls.clear()

    @Test
    fun bootStartsTheServiceWhichStartsTheReceivers() {
        val app = RuntimeEnvironment.getApplication() as VeldeRexAppImpl
        // The receiver is called directly with the boot action; Robolectric records the service
        // start it asks for instead of running it.
        BootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        // nextStartedService pops the first recorded service start; if nothing was started it is
        // null and component!! fails the test.
        val started = shadowOf(app).nextStartedService
        assertEquals(MirrorCastService::class.java.name, started.component!!.className)
        // Building the service from the recorded intent and calling create runs its onCreate; idle
        // then drains the main looper so posted receiver starts are logged before counting.
        Robolectric.buildService(MirrorCastService::class.java, started).create()
        idle(app)
        assertEquals(5, calls(STARTS).size)
    }

    @Test
    fun newAddressReAdvertisesTheRunningReceivers() {
        val app = startApp()
        // The address is set before the log is cleared, so only calls caused by the broadcast
        // below are counted.
        app.airReceiverProcess.localAddress = InetAddress.getByName("192.0.2.1")
        NativeCalls.calls.clear()
        // A connected Wi-Fi NetworkInfo, passed under the "networkInfo" extra of the connectivity
        // broadcast.
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
            0, true, NetworkInfo.State.CONNECTED)
        NetworkStateReceiver().onReceive(app, Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("networkInfo", wifi))
        idle(app)

        // Unregister calls are logged as name(type); the part between the parentheses is kept, so
        // "mdns.unregister(_raop._tcp)" gives "_raop._tcp", and the order must match exactly.
        assertEquals(
            listOf("_airplay._tcp", "_raop._tcp", "_raop._tcp.2", "_googlecast._tcp"),
            calls("mdns.unregister").map { it.substringAfter('(').removeSuffix(")") }
        )
        // Register calls carry more arguments after the type, so only the text before the first
        // comma is compared.
        assertEquals(
            listOf("_airplay._tcp", "_raop._tcp", "_raop._tcp.2", "_googlecast._tcp"),
            calls("mdns.register").map { it.substringAfter('(').substringBefore(',') }
        )
    }
}
