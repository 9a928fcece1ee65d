/*
 * Implements the UPnP RenderingControl audio actions for the instances that RenderControlManager
 * reports. Each get or set first checks that the requested channel is Master and then delegates
 * mute or volume to that instance's audio control.
 */
package com.telrozo.dlna_dmr;

import java.util.logging.Logger;

import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.Channel;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.RenderingControlException;

import unnamed.StringConcat;

/**
 * 当前Render音量控制
 */
public class AudioRenderingControl extends AbstractAudioRenderingControl {
    private static final Logger log = Logger.getLogger(AudioRenderingControl.class.getName());

    /**
     * Master is the only channel advertised and the only one that checkChannel accepts.
     */
    private static final Channel[] mMasterChannel = new Channel[]{Channel.Master};
    private RenderControlManager render;


    public AudioRenderingControl(LastChange lastChange, RenderControlManager render) {
        super(lastChange);
        this.render = render;
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        return render.getAudioControlCurrentInstanceIds();
    }

    /**
     * Resolves the name through the base class's getChannel and rejects any channel other than
     * Master, for example LF, with ARGUMENT_VALUE_INVALID. Every getter and setter calls it before
     * touching the audio control.
     */
    public void checkChannel(String channelName) throws RenderingControlException {
        Channel requestedChannel = getChannel(channelName);
        if (!requestedChannel.equals(Channel.Master)) {
            throw new RenderingControlException(
                    ErrorCode.ARGUMENT_VALUE_INVALID, StringConcat.concatPair("Unsupported audio channel: ", channelName)
            );
        }
    }

    @Override
    public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        checkChannel(channelName);
        return render.getAudioControl(instanceId).getMute(channelName);
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        checkChannel(channelName);
        return render.getAudioControl(instanceId).getVolume(channelName);
    }

    @Override
    public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) throws RenderingControlException {
        checkChannel(channelName);
        log.fine("Setting backend mute to: " + desiredMute);
        render.getAudioControl(instanceId).setMute(channelName, desiredMute);
    }

    @Override
    public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume) throws RenderingControlException {
        checkChannel(channelName);
        // The fraction is used only in the log message, for example 50 gives 0.5; the audio
        // control receives desiredVolume unchanged.
        double normalizedVolume = desiredVolume.getValue().longValue() / 100d;
        log.fine("Setting backend volume to: " + normalizedVolume);
        render.getAudioControl(instanceId).setVolume(channelName, desiredVolume);
    }

    @Override
    public Channel[] getCurrentChannels() {
        return mMasterChannel;
    }
}
