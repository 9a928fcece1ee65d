/*
 * Implements VastPlayer; setListener assigns the given listener to the public listener field.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;

public final class VastPreparedPlayer implements VastPlayer {
    public Listener listener;

    @Override
    public void load(VastMediaFile mediaFile, VastLinear linear) {
        throw null;
    }

    @Override
    public void play() {
        throw null;
    }

    @Override
    public void pause() {
        throw null;
    }

    @Override
    public void resume() {
        throw null;
    }

    @Override
    public void stop() {
        throw null;
    }

    @Override
    public void release() {
        throw null;
    }

    @Override
    public boolean isReady() {
        throw null;
    }

    @Override
    public boolean isPlaying() {
        throw null;
    }

    @Override
    public boolean isPaused() {
        throw null;
    }

    @Override
    public boolean isFinished() {
        throw null;
    }

    @Override
    public boolean isMuted() {
        throw null;
    }

    @Override
    public void setMuted(boolean muted) {
        throw null;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
        throw null;
    }

    @Override
    public void start(VastMediaFile mediaFile, VastLinear linear, VastMacroContext contextSnapshot) {
        throw null;
    }

}
