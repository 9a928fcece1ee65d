/*
 * Keeps the AVTransport state of one renderer instance and passes events in both directions.
 * Control point commands such as play, pause, stop, seek and set URI are forwarded to the
 * AVTransEventListener given at construction. Media player callbacks, registered on the
 * DMREventManager singleton, rebuild the cached media, position and transport info and write
 * changed state variables into the LastChange. The getters answer from those cached objects, so a
 * control point sees the result of the last player callback or URI set, not a live reading of the
 * player.
 */
package com.telrozo.dlna_dmr;

import android.util.Log;

import com.telrozo.dlna_dmr.iml.AVTransEventListener;
import com.telrozo.dlna_dmr.iml.IRenderInterface;
import com.telrozo.dlna_dmr.iml.MediaPlayerEventListener;
import com.telrozo.dlna_dmr.manager.DMREventManager;

import java.net.URI;

import org.jupnp.model.ModelUtil;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.lastchange.AVTransportVariable;
import org.jupnp.support.lastchange.EventedValue;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;

public class AVTransportController implements IRenderInterface.IAVTransportControl {
    private static final String TAG = "AVTransportController";

    /**
     * Receives the forwarded commands; each forwarding method checks it for null before use, so a
     * controller built without one only logs.
     */
    private AVTransEventListener listener;
    /**
     * Identifies this instance when evented values are written into the LastChange.
     */
    private UnsignedIntegerFourBytes mInstanceId;
    /**
     * Replaced by a new object, not mutated, in transportStateChanged; starts as a default
     * TransportInfo.
     */
    private TransportInfo mTransportInfo = new TransportInfo();
    private final TransportSettings mTransportSettings = new TransportSettings();
    private LastChange avTransportLastChange;

    private MediaInfo currentMediaInfo = new MediaInfo();
    private PositionInfo currentPositionInfo = new PositionInfo();

    /**
     * Static accessors that reach the instance fields; the player callbacks read the media info
     * through getCurrentMediaInfo(AVTransportController.this).
     */
    public static MediaInfo getCurrentMediaInfo(AVTransportController controller) {
        return controller.currentMediaInfo;
    }

    public static void setCurrentMediaInfo(AVTransportController controller, MediaInfo mediaInfo) {
        controller.currentMediaInfo = mediaInfo;
    }

    public static void setCurrentPositionInfo(AVTransportController controller, PositionInfo positionInfo) {
        controller.currentPositionInfo = positionInfo;
    }

    public AVTransportController(UnsignedIntegerFourBytes instanceId, LastChange avTransportLastChange, AVTransEventListener listener) {
        this.mInstanceId = instanceId;
        this.avTransportLastChange = avTransportLastChange;
        this.listener = listener;
        initListener();
    }

    /**
     * Assigns the singleton's playerListener field, so a later controller replaces an earlier one
     * and only the most recently constructed controller receives player events. The state
     * callbacks go through transportStateChanged and catch its exceptions with a stack trace, so a
     * failing event write does not propagate back into the player.
     */
    private void initListener() {
        DMREventManager.getInstance().playerListener = new MediaPlayerEventListener() {
            @Override
            public void pause() {
                try {
                    transportStateChanged(TransportState.PAUSED_PLAYBACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void start() {
                try {
                    transportStateChanged(TransportState.PLAYING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void durationChanged(int duration) {
                // The duration is divided by 1000 before formatting, so a value of 125000 becomes
                // 125 seconds, that is 2 minutes 5 seconds.
                String time = ModelUtil.toTimeString(duration / 1000);
                // Rebuilds the media info and keeps only the current URI; the metadata stored by
                // setAVTransportURI is replaced by an empty string, the track count is fixed at 1
                // and the medium is NETWORK.
                currentMediaInfo = new MediaInfo(getCurrentMediaInfo(AVTransportController.this).getCurrentURI(), "",
                        new UnsignedIntegerFourBytes(1L),
                        time,
                        StorageMedium.NETWORK);
                // The track duration and media duration variables are evented with the same value.
                getAvTransportLastChange().setEventedValue(getInstanceId(),
                        new AVTransportVariable.CurrentTrackDuration(time),
                        new AVTransportVariable.CurrentMediaDuration(time));
            }

            @Override
            public void positionChanged(int currentPosition, int totalDuration) {
                // Builds position info for track 1 from the duration and URI that currentMediaInfo
                // holds, so the duration is whatever durationChanged last stored, and
                // totalDuration is not read. Position changes are only cached here and are not
                // written to LastChange.
                currentPositionInfo = new PositionInfo(1L, getCurrentMediaInfo(AVTransportController.this).getMediaDuration(), getCurrentMediaInfo(AVTransportController.this).getCurrentURI(), ModelUtil.toTimeString(currentPosition / 1000),
                        ModelUtil.toTimeString(currentPosition / 1000));
            }

            @Override
            public void stop() {
                try {
                    transportStateChanged(TransportState.STOPPED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void endOfMedia() {
                try {
                    // End of media is reported as NO_MEDIA_PRESENT, and getCurrentTransportActions
                    // returns null for that state.
                    transportStateChanged(TransportState.NO_MEDIA_PRESENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    public LastChange getAvTransportLastChange() {
        return avTransportLastChange;
    }

    @Override
    public TransportAction[] getCurrentTransportActions() throws Exception {
        // Maps the cached state to the actions a control point may invoke: STOPPED allows only
        // Play, PLAYING allows Stop, Pause and Seek, and PAUSED_PLAYBACK adds Play to those.
        TransportState state = mTransportInfo.getCurrentTransportState();
        switch (state) {
            case STOPPED:
                return new TransportAction[]{TransportAction.Play};
            case PLAYING:
                return new TransportAction[]{
                        TransportAction.Stop,
                        TransportAction.Pause,
                        TransportAction.Seek};
            case PAUSED_PLAYBACK:
                return new TransportAction[]{
                        TransportAction.Stop,
                        TransportAction.Pause,
                        TransportAction.Seek,
                        TransportAction.Play};
            // Any other state, for example NO_MEDIA_PRESENT or TRANSITIONING, yields null rather
            // than an empty array.
            default:
                return null;
        }
    }

    @Override
    public DeviceCapabilities getDeviceCapabilities() {
        // Advertises NETWORK as the only playback medium.
        return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
    }

    @Override
    public UnsignedIntegerFourBytes getInstanceId() {
        return mInstanceId;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return currentMediaInfo;
    }

    @Override
    public PositionInfo getPositionInfo() {
        return currentPositionInfo;
    }

    @Override
    public TransportInfo getTransportInfo() {
        return mTransportInfo;
    }

    @Override
    public TransportSettings getTransportSettings() {
        return mTransportSettings;
    }

    @Override
    public void next() {
        Log.d(TAG, "next not implemented");
    }

    /**
     * Does not touch mTransportInfo; the state moves only when the player reports back through its
     * pause callback into transportStateChanged.
     */
    @Override
    public void pause() throws AVTransportException {
        Log.d(TAG, "pause");
        if (listener != null)
            listener.pause();

    }

    /**
     * As with pause, PLAYING is published only once the player's start callback arrives.
     */
    @Override
    public void play(String speed) throws AVTransportException {
        if (listener != null)
            listener.play(speed);
        Log.d(TAG, "play");
    }

    @Override
    public void previous() {
        Log.d(TAG, "previous not implemented");
    }

    @Override
    public void record() {
        Log.d(TAG, "record not implemented");
    }

    @Override
    public void seek(String unit, String target) {
        Log.d(TAG, "seek");
        if (listener != null) {
            listener.seek(unit, target);
        }
    }

    @Override
    public void setAVTransportURI(String uri, String meta, String type, String title) {
        // Resets media and position info to the new URI with the raw metadata, so the previous
        // item's duration is gone until durationChanged fires again.
        currentMediaInfo = new MediaInfo(uri, meta);
        currentPositionInfo = new PositionInfo(1L, meta, uri);

        // URI.create throws IllegalArgumentException on invalid syntax; AVTransportService
        // re-encodes the URI before it reaches here. The variables are evented before the listener
        // is told about the new item.
        getAvTransportLastChange().setEventedValue(getInstanceId(),
                new AVTransportVariable.AVTransportURI(URI.create(uri)),
                new AVTransportVariable.CurrentTrackURI(URI.create(uri))
        );
        if (listener != null)
            listener.setAVTransportURI(uri, meta, type, title);
    }

    @Override
    public void setNextAVTransportURI(String uri, String meta) {
        Log.d(TAG, "setNextAVTransportURI not implemented");
    }

    @Override
    public void setPlayMode(String newPlayMode) {
        Log.d(TAG, "setPlayMode not implemented");
    }

    @Override
    public void setRecordQualityMode(String newRecordQualityMode) {
        Log.d(TAG, "setRecordQualityMode not implemented");
    }

    @Override
    public void stop() throws AVTransportException {
        Log.d(TAG, "stop");
        if (listener != null) {
            listener.stop();
        }
    }

    /**
     * Synchronized so that state changes from concurrent callbacks are applied one at a time.
     * mTransportInfo must be assigned first because getCurrentTransportActions reads it, so the
     * evented action list matches newState; for example, PAUSED_PLAYBACK publishes Stop, Pause,
     * Seek and Play.
     */
    public synchronized void transportStateChanged(TransportState newState) throws Exception {
        mTransportInfo = new TransportInfo(newState);

        getAvTransportLastChange().setEventedValue(getInstanceId(),
                new EventedValue[]{new AVTransportVariable.TransportState(newState),
                new AVTransportVariable.CurrentTransportActions(getCurrentTransportActions())});
    }
}
