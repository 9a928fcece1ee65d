/*
 * Implements every VastPlayer.Listener callback; the buffering, pause, third-quartile, end, close,
 * click, volume-change and action callbacks ignore their arguments and return at once.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.vast.VastActionUri;

public final class PlayerListenerAdapter implements VastPlayer.Listener {
    @Override
    public void onLoaded() {
        throw null;
    }

    @Override
    public void onStarted() {
        throw null;
    }

    @Override
    public void onPlaying() {
        throw null;
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onProgress(long positionMillis, long durationMillis) {
        throw null;
    }

    @Override
    public void onFirstQuartile() {
        throw null;
    }

    @Override
    public void onMidpoint() {
        throw null;
    }

    @Override
    public void onThirdQuartile() {
    }

    @Override
    public void onComplete() {
        throw null;
    }

    @Override
    public void onMuteChanged(boolean muted) {
        throw null;
    }

    @Override
    public void onSkip() {
        throw null;
    }

    @Override
    public void onError(VastPlaybackError error) {
        throw null;
    }

    @Override
    public void onDurationKnown(long durationMillis) {
        throw null;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onClick(VastActionUri actionUri, boolean endedAfterClick) {
    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    @Override
    public void onAction(VastActionUri actionUri) {
    }

    @Override
    public void onSeek(long positionMillis) {
        throw null;
    }
}
