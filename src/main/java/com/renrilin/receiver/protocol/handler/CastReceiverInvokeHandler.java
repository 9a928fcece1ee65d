/*
 * Maps audio focus changes onto the cast bridge volume: 1.0 on gain, 0.3 for a duckable transient
 * loss, and 0.0 for any other loss.
 */
package com.renrilin.receiver.protocol.handler;

import android.content.Context;
import android.media.AudioManager;

import com.renrilin.receiver.protocol.core.NativeCast;
import com.velderex.receiver.app.VeldeRexAppImpl;

import app.dial.bridge.CastBridge;

import unnamed.CommonUtils2;

public class CastReceiverInvokeHandler implements NativeCast.ActionInterface, AudioManager.OnAudioFocusChangeListener {

    public int streamCount;
    public boolean hasFocus;
    public final AudioManager audioManager;

    public CastReceiverInvokeHandler(VeldeRexAppImpl activity) {
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        CommonUtils2.logDebug(focusChange, "onAudioFocusChange: ", "CastInvokeHandler");
        float volume = 1.0F;
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
            // A loss with streamCount zero or below leaves the volume as it is, while a gain
            // restores 1.0 regardless. Example: AUDIOFOCUS_LOSS_TRANSIENT with streamCount 2 sets
            // 0.0.
            if (this.streamCount <= 0) {
                return;
            }

            // Duck when allowed, otherwise mute
            volume = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ? 0.3F : 0.0F;
        }

        CastBridge.setVolume(0L, volume);
    }
}
