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

    /**
     * True when the player reports the impression itself instead of at start.
     */
    boolean isReady();

    default boolean isPlaying() { return false; }

    default boolean isPaused() { return false; }

    default boolean isFinished() { return false; }

    default boolean isMuted() { return false; }

    default boolean isBuffering() { return false; }

    /**
     * True when the player runs an interactive creative that reports its own quartiles.
     */
    default boolean isInteractive() { return false; }

    /**
     * True when the creative draws its own controls and decides when it may be skipped.
     */
    default boolean rendersOwnControls() { return false; }

    /**
     * Whether the creative currently allows a skip; read only when rendersOwnControls is true.
     */
    default boolean isSkippable() { return false; }

    /**
     * Asks the creative to skip; false when the player has nothing to skip.
     */
    default boolean skip() { return false; }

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
