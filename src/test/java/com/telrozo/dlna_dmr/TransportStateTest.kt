package com.telrozo.dlna_dmr

import com.telrozo.dlna_dmr.manager.DMREventManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.model.types.UnsignedIntegerFourBytes
import org.jupnp.support.avtransport.AVTransportErrorCode
import org.jupnp.support.avtransport.AVTransportException
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser
import org.jupnp.support.lastchange.LastChange
import org.jupnp.support.model.TransportState
import org.robolectric.RobolectricTestRunner

/** AVTransport actions through RenderControlManager: DMREventManager moves the transport state. */
@RunWith(RobolectricTestRunner::class)
class TransportStateTest {
    private val render = RenderControlManager().apply {
        addControl(AVTransportController(UnsignedIntegerFourBytes(0), LastChange(AVTransportLastChangeParser()), DMREventManager.getInstance()))
    }
    private val control = render.getAvTransportControl(UnsignedIntegerFourBytes(0))

    @Test
    fun eachActionSetsTheTransportState() {
        assertEquals(TransportState.NO_MEDIA_PRESENT, control.transportInfo.currentTransportState)
        control.setAVTransportURI("http://127.0.0.1/clip.mp4", "", "video", "Clip")
        assertEquals(TransportState.STOPPED, control.transportInfo.currentTransportState)
        control.play("1")
        assertEquals(TransportState.PLAYING, control.transportInfo.currentTransportState)
        control.pause()
        assertEquals(TransportState.PAUSED_PLAYBACK, control.transportInfo.currentTransportState)
        control.stop()
        assertEquals(TransportState.STOPPED, control.transportInfo.currentTransportState)
    }

    @Test
    fun anUnknownInstanceIsRefused() {
        val error = assertThrows(AVTransportException::class.java) { render.getAvTransportControl(UnsignedIntegerFourBytes(1)) }
        assertEquals(AVTransportErrorCode.INVALID_INSTANCE_ID.code, error.errorCode)
    }
}
