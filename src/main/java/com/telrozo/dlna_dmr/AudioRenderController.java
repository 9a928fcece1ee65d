/*
 * Answers RenderingControl volume and mute actions from the device's music stream through
 * AudioManager. It caches no volume or mute state, so each call reads or writes the stream as it
 * is at that moment, including changes made with the device's own keys. The channel name is never
 * read, so every channel maps onto the same stream.
 */
package com.telrozo.dlna_dmr;

import android.content.Context;
import android.media.AudioManager;

import com.telrozo.dlna_dmr.iml.IRenderInterface;

import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;

/**
 * RenderingControl of instance 0 on the device's music stream: UPnP volume 0-100 is scaled to the
 * stream's own range.
 */
public class AudioRenderController implements IRenderInterface.IAudioControl {
    private static final int MAX_VOLUME = 100;

    private final AudioManager audioManager;
    private final UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(0);

    public AudioRenderController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public UnsignedIntegerFourBytes getInstanceId() {
        return instanceId;
    }

    @Override
    public boolean getMute(String channelName) {
        return audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(String channelName) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume is multiplied in int and divided as a float, then rounded: with a max of 15
        // and a volume of 7, 700 / 15.0 = 46.67 gives 47. A max of 0 returns 0 instead of dividing
        // by zero.
        return new UnsignedIntegerTwoBytes(max == 0 ? 0 : Math.round(volume * MAX_VOLUME / (float) max));
    }

    @Override
    public void setMute(String channelName, boolean desiredMute) {
        // Flags 0 change the mute state without showing the system volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                desiredMute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    @Override
    public void setVolume(String channelName, UnsignedIntegerTwoBytes desiredVolume) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This is the reverse of getVolume's scaling: a desired 50 on a max of 15 gives 750 /
        // 100.0 = 7.5, which rounds to 8. Flags 0 keep the volume panel hidden.
        int volume = Math.round(desiredVolume.getValue() * max / (float) MAX_VOLUME);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
