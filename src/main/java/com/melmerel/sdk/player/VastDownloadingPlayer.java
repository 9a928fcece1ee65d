/*
 * VastPlayer that reports itself never ready, never interactive and never skippable, and that
 * draws no controls of its own. skip() always returns false without acting. The listener is
 * volatile, so a value set on one thread is seen by others, such as the worker of the shared
 * executor. That executor is static, so every instance submits to the same single worker thread.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.NamedThreadFactory2;

public final class VastDownloadingPlayer implements VastPlayer {

    /**
     * One worker thread shared by all instances, so tasks submitted here run one at a time in
     * order.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 3));

    public volatile VastPlayer.Listener listener;

    public VastDownloadingPlayer() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setMuted(boolean enabled) {
        throw null;
    }

    @Override
    public void setListener(VastPlayer.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void load(VastMediaFile mediaFile, VastLinear linear) {
        throw null;
    }

    @Override
    public void start(VastMediaFile mediaFile, VastLinear linear, VastMacroContext macroContext) {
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
    public boolean isInteractive() {
        return false;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public boolean rendersOwnControls() {
        return false;
    }

    @Override
    public boolean skip() {
        return false;
    }

    @Override
    public void stop() {
        throw null;
    }

    @Override
    public void release() {
        throw null;
    }

    public interface ExpiryCheck {
    }
}
