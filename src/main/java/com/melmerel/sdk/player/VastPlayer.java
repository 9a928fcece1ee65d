package com.melmerel.sdk.player;

import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.vast.VastActionUri;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;

/**
 * Minimal playback abstraction.
 */
public interface VastPlayer {

    /**
     * Loads the media file together with its linear; start also takes a macro context snapshot.
     */
    void load(VastMediaFile mediaFile, VastLinear linear);

    void play();

    void pause();

    void resume();

    void stop();

    void release();

    boolean isReady();

    boolean isPlaying();

    boolean isPaused();

    boolean isFinished();

    boolean isMuted();

    void setMuted(boolean muted);

    void setListener(Listener listener);

    void start(VastMediaFile mediaFile, VastLinear linear, VastMacroContext contextSnapshot);

    /**
     * Receives player events. Positions and durations are in milliseconds.
     */
    interface Listener {

        void onLoaded();

        void onStarted();

        void onPlaying();

        void onBuffering();

        void onPaused();

        /**
         * MediaProgressPoller calls this about every 500 ms while the player is playing.
         */
        void onProgress(long positionMillis, long durationMillis);

        void onFirstQuartile();

        void onMidpoint();

        void onThirdQuartile();

        void onComplete();

        void onMuteChanged(boolean muted);

        void onSkip();

        void onError(VastPlaybackError error);

        void onDurationKnown(long durationMillis);

        void onEnd();

        void onClose();

        void onClick(VastActionUri actionUri, boolean endedAfterClick);

        void onVolumeChanged(int volume);

        void onAction(VastActionUri actionUri);

        void onSeek(long positionMillis);
    }
}
