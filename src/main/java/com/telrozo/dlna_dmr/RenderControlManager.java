/*
 * Routes UPnP AVTransport and RenderingControl actions to the control registered for the requested
 * instance id. addControl files a control in each map whose interface it implements, so one object
 * can serve both services under the same id. The LinkedHashMaps keep ids in the order they were
 * first added, and the instance-id arrays report that order. Looking up an unknown id throws the
 * service's own INVALID_INSTANCE_ID exception, so callers never receive a null control.
 */
package com.telrozo.dlna_dmr;

import com.telrozo.dlna_dmr.iml.IRenderInterface;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.AVTransportErrorCode;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.renderingcontrol.RenderingControlErrorCode;
import org.jupnp.support.renderingcontrol.RenderingControlException;

/**
 * The renderer's controls by instance id, one map for AVTransport and one for audio.
 */
public class RenderControlManager {
    private final Map<UnsignedIntegerFourBytes, IRenderInterface.IAVTransportControl> avTransportControls = new LinkedHashMap<>();
    private final Map<UnsignedIntegerFourBytes, IRenderInterface.IAudioControl> audioControls = new LinkedHashMap<>();

    /**
     * A control that implements neither sub-interface is ignored. Adding a second control under an
     * id that is already present replaces the first one in that map.
     */
    public void addControl(IRenderInterface control) {
        if (control instanceof IRenderInterface.IAVTransportControl) {
            avTransportControls.put(control.getInstanceId(), (IRenderInterface.IAVTransportControl) control);
        }
        if (control instanceof IRenderInterface.IAudioControl) {
            audioControls.put(control.getInstanceId(), (IRenderInterface.IAudioControl) control);
        }
    }

    public UnsignedIntegerFourBytes[] getAvTransportCurrentInstanceIds() {
        // Copies the keys into a new array, so later registrations do not change arrays already
        // handed out. The array is empty when nothing is registered.
        return avTransportControls.keySet().toArray(new UnsignedIntegerFourBytes[0]);
    }

    public IRenderInterface.IAVTransportControl getAvTransportControl(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        IRenderInterface.IAVTransportControl control = avTransportControls.get(instanceId);
        // An id that was never registered becomes the AVTransport error code instead of a null
        // control.
        if (control == null) {
            throw new AVTransportException(AVTransportErrorCode.INVALID_INSTANCE_ID);
        }
        return control;
    }

    public UnsignedIntegerFourBytes[] getAudioControlCurrentInstanceIds() {
        // Same copy semantics as the AVTransport ids, over the audio map.
        return audioControls.keySet().toArray(new UnsignedIntegerFourBytes[0]);
    }

    public IRenderInterface.IAudioControl getAudioControl(UnsignedIntegerFourBytes instanceId) throws RenderingControlException {
        IRenderInterface.IAudioControl control = audioControls.get(instanceId);
        // An unknown id is reported with RenderingControl's own INVALID_INSTANCE_ID error code.
        if (control == null) {
            throw new RenderingControlException(RenderingControlErrorCode.INVALID_INSTANCE_ID);
        }
        return control;
    }
}
