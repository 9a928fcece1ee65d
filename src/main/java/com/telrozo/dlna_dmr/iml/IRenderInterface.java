/*
 * Sets the contract between the UPnP services and the objects that act for one renderer instance.
 * Every control reports the id that RenderControlManager files it under. The two sub-interfaces
 * separate transport actions from volume and mute, and one object may implement both. Of the
 * transport methods, only the transport-actions query, pause, play and stop declare checked
 * exceptions; the rest declare none.
 */
package com.telrozo.dlna_dmr.iml;

import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;

/**
 * A control of one renderer instance, kept by RenderControlManager under its instance id.
 */
public interface IRenderInterface {
    /**
     * Must not change after registration, because RenderControlManager keys its maps by the value
     * it read in addControl.
     */
    UnsignedIntegerFourBytes getInstanceId();

    /**
     * What AVTransportService hands each AVTransport action to.
     */
    interface IAVTransportControl extends IRenderInterface {
        /**
         * Declares any Exception, which is wider than the AVTransportException declared by pause,
         * play and stop.
         */
        TransportAction[] getCurrentTransportActions() throws Exception;

        DeviceCapabilities getDeviceCapabilities();

        MediaInfo getMediaInfo();

        PositionInfo getPositionInfo();

        TransportInfo getTransportInfo();

        TransportSettings getTransportSettings();

        void next();

        void pause() throws AVTransportException;

        void play(String speed) throws AVTransportException;

        void previous();

        void record();

        void seek(String unit, String target);

        void setAVTransportURI(String uri, String meta, String type, String title);

        void setNextAVTransportURI(String uri, String meta);

        void setPlayMode(String newPlayMode);

        void setRecordQualityMode(String newRecordQualityMode);

        void stop() throws AVTransportException;
    }

    /**
     * What AudioRenderingControl hands each RenderingControl action to.
     */
    interface IAudioControl extends IRenderInterface {
        /**
         * channelName is passed through from the action; AudioRenderController ignores it and
         * reads the music stream.
         */
        boolean getMute(String channelName);

        UnsignedIntegerTwoBytes getVolume(String channelName);

        void setMute(String channelName, boolean desiredMute);

        /**
         * desiredVolume is in UPnP units; AudioRenderController treats 100 as full volume.
         */
        void setVolume(String channelName, UnsignedIntegerTwoBytes desiredVolume);
    }
}
