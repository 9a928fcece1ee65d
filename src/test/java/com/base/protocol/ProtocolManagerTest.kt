/*
 * Drives ProtocolManager under Robolectric with shadows that record each native call in
 * NativeCalls.calls. The tests check which start and stop calls each action or setting produces,
 * and that settings are stored. Each case clears the record, triggers the manager, and idles the
 * app so queued work runs. It then compares the filtered call list in order.
 */
package com.base.protocol

import com.renrilin.receiver.protocol.ReceiverTestSupport.STARTS
import com.renrilin.receiver.protocol.ReceiverTestSupport.STOPS
import com.renrilin.receiver.protocol.ReceiverTestSupport.calls
import com.renrilin.receiver.protocol.ReceiverTestSupport.idle
import com.renrilin.receiver.protocol.ReceiverTestSupport.startApp
import com.renrilin.receiver.protocol.core.NativeCalls
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [NativeCalls.ShadowNativePlayerControl::class, NativeCalls.ShadowAirPlayEventBridge::class,
        NativeCalls.ShadowCastBridge::class, NativeCalls.ShadowDlnaBridge::class, NativeCalls.ShadowDialYouTubeBridge::class]
)
class ProtocolManagerTest {
    /**
     * The call record is shared static state, so it is emptied before each test.
     */
    @Before
    fun clear() = NativeCalls.calls.clear()

    @Test
    fun eachStartAndStopActionReachesItsReceiver() {
        val app = startApp()
        val manager = ProtocolManager.getInstance()
        // linkedMapOf keeps insertion order, so the actions run as listed. Starting or stopping
        // AirPlay is expected to start or stop AirTunes as well.
        val expected = linkedMapOf(
            "stop_airplay" to listOf("airtunes.stop()", "airplay.stop()"),
            "start_airplay" to listOf("airtunes.start(ctx,6000)", "airplay.start(ctx,7000,7000)"),
            "stop_airtunes" to listOf("airtunes.stop()"),
            "start_airtunes" to listOf("airtunes.start(ctx,6000)"),
            "stop_cast" to listOf("cast.stop()"),
            "start_cast" to listOf("cast.start(ctx,${android.os.Build.MODEL},8008,8009)"),
            "stop_dmr" to listOf("dlna.stop()"),
            "start_dmr" to listOf("dlna.start(ctx,${android.os.Build.MODEL},3500)"),
            "stop_dial" to listOf("dial.stop()"),
            "start_dial" to listOf("dial.start(ctx,MC-${android.os.Build.MODEL}-Dial,3600)"),
            "stop_all" to listOf("airplay.stop()", "airtunes.stop()", "cast.stop()", "dial.stop()", "dlna.stop()"),
        )
        for ((action, want) in expected) {
            // Clearing before each action keeps earlier actions' calls out of the comparison.
            NativeCalls.calls.clear()
            manager.handleAction(action)
            idle(app)
            // The action name is the assertion message, so a failure names the action.
            assertEquals(action, want, calls("$STARTS,$STOPS"))
        }
        // start_all is checked only by count, five starts, without their order.
        manager.handleAction("start_all")
        idle(app)
        assertEquals(5, calls(STARTS).size)
    }

    @Test
    fun newAirPlayPasswordRestartsAirPlayAndAirTunesWithIt() {
        val app = startApp()
        NativeCalls.calls.clear()
        // Expected result: AirPlay and then AirTunes are each stopped and restarted, and every
        // password call carries the new value.
        ProtocolManager.getInstance().applySetting("s3cret", "set_airplay_password")
        idle(app)

        assertEquals(
            listOf("airplay.stop()", "airplay.start(ctx,7000,7000)", "airtunes.stop()", "airtunes.start(ctx,6000)"),
            calls("$STARTS,$STOPS")
        )
        assertTrue(calls("airplay.password").all { it == "airplay.password(s3cret)" })
    }

    @Test
    fun settingsSurviveARestart() {
        val app = startApp()
        val manager = ProtocolManager.getInstance()
        // Values go in as ints, a string and a boolean under their keys. stop_cast is an action,
        // and its effect is also expected to be stored.
        manager.applySetting(6, "airmirror_resolution_v3")
        manager.applySetting(2, "dlna_playback_player")
        manager.applySetting(2, "airplay_setting_sec_mode")
        manager.applySetting("s3cret", "airplay_setting_password")
        manager.applySetting(false, "dlna_broadcast_tweaks")
        manager.handleAction("stop_cast")

        // A new process reads the same store.
        val config = VeldeRexAppConfig(app)
        assertEquals(6, config.airMirrorResolution)
        assertEquals(2, config.dlnaPlaybackPlayer)
        assertEquals(2, config.airplaySecurityMode)
        assertEquals("s3cret", config.preferences.getString("airplay_setting_password", ""))
        assertFalse(config.preferences.getBoolean("dlna_broadcast_tweaks", true))
        assertFalse(config.isCastEnabled)
    }
}
