/*
 * Starts the receiver app under Robolectric with the native bridges shadowed. The tests check
 * which native start calls and mDNS registrations it makes, and how premium mirror settings fare
 * in a VIP expiry check. The shadows record each native call in NativeCalls, which
 * ReceiverTestSupport filters by call prefix. Config's VIP flags are global, so they are reset
 * after each test.
 */
package com.renrilin.receiver.protocol

import android.os.Build
import com.base.Config
import com.base.protocol.ProtocolManager
import com.renrilin.receiver.protocol.ReceiverTestSupport.STARTS
import com.renrilin.receiver.protocol.ReceiverTestSupport.calls
import com.renrilin.receiver.protocol.ReceiverTestSupport.startApp
import com.renrilin.receiver.protocol.core.NativeCalls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig
import java.io.File

@RunWith(RobolectricTestRunner::class)
@RoboConfig(
    shadows = [NativeCalls.ShadowNativePlayerControl::class, NativeCalls.ShadowAirPlayEventBridge::class,
        NativeCalls.ShadowCastBridge::class, NativeCalls.ShadowDlnaBridge::class, NativeCalls.ShadowDialYouTubeBridge::class]
)
class ProtocolMainTest {
    /**
     * NativeCalls.calls is shared by every test, so it is cleared before each one.
     */
    @Before
    fun clear() = NativeCalls.calls.clear()

    @After
    fun resetVip() {
        // Config fields outlive the test, so the VIP flags set by the expiry test are put back.
        Config.vip = false
        Config.vipActive = false
    }

    @Test
    fun appStartStartsEveryReceiverAndAdvertisesIt() {
        val app = startApp()
        val name = Build.MODEL

        // The five start calls must come in this order; the device model is passed as the name to
        // dlna.start and cast.start and appears inside the dial.start name.
        assertEquals(
            listOf("airplay.start(ctx,7000,7000)", "airtunes.start(ctx,6000)", "dlna.start(ctx,$name,3500)",
                "cast.start(ctx,$name,8008,8009)", "dial.start(ctx,MC-$name-Dial,3600)"),
            calls(STARTS)
        )
        assertEquals(
            setOf("_raop._tcp", "_airplay._tcp", "_raop._tcp.2", "_googlecast._tcp"),
            calls("mdns.register").map { it.substringAfter('(').substringBefore(',') }.toSet()
        )
        // The Cast server reads its configuration from the copy of the bundled file.
        assertTrue(File(app.getDir("cast", 0), "config.json").isFile)
    }

    @Test
    fun premiumSettingsAreResetWhenAnUnpaidTrialLapsesAndKeptForAPaidUser() {
        val app = startApp()
        val manager = ProtocolManager.getInstance()
        fun premium() = listOf(manager.getSetting("airmirror_resolution_v3"), manager.getSetting("airmirror_force_30fps"),
            manager.getSetting("airmirror_use_mediacodec"))
        // Each lapse marks the trial active and clears the last check time before checking, so
        // both runs check from the same state.
        fun lapse() {
            Config.vipActive = true
            Config.lastCheckTime = 0L
            Config.checkVipExpired()
        }
        manager.applySetting(7, "airmirror_resolution_v3")
        manager.applySetting(true, "airmirror_force_30fps")
        manager.applySetting(true, "airmirror_use_mediacodec")

        Config.vip = true
        lapse()
        // A paid user keeps the stored values.
        assertEquals(listOf(7, true, true), premium())

        Config.vip = false
        lapse()
        // Without pay, the lapse resets the three settings to 1, false and false.
        assertEquals(listOf(1, false, false), premium())
    }
}
