package com.renrilin.receiver.protocol

import com.renrilin.receiver.protocol.core.NativeCalls
import com.tv.casttv.ui.MirrorCastApplication
import com.velderex.receiver.app.VeldeRexAppImpl
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the receivers the way the app does and waits for their thread. */
object ReceiverTestSupport {
    const val STARTS = "airplay.start,airtunes.start,dlna.start,cast.start,dial.start"
    const val STOPS = "airplay.stop,airtunes.stop,dlna.stop,cast.stop,dial.stop"

    fun startApp(): MirrorCastApplication {
        val app = RuntimeEnvironment.getApplication() as MirrorCastApplication
        app.startReceiverService()
        idle(app)
        return app
    }

    /** Runs every message already posted to the receiver thread. */
    fun idle(app: VeldeRexAppImpl) = shadowOf(app.airReceiverProcess.looper).idle()

    fun calls(kinds: String): List<String> = NativeCalls.of(*kinds.split(",").map { "$it(" }.toTypedArray())
}
