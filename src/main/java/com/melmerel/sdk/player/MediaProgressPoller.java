package com.melmerel.sdk.player;

import android.media.MediaPlayer;

/**
 * Polls the MediaPlayer playhead every 500 ms while it is playing and reports the
 * start and the progress through the adapter's listener.
 *
 * <p>Reschedules itself on the adapter's main handler.
 */
public final class MediaProgressPoller implements Runnable {
    public final AndroidMediaPlayerAdapter adapter;

    public MediaProgressPoller(AndroidMediaPlayerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        MediaPlayer player = adapter.mediaPlayer;
        // Stops without rescheduling once the player is gone or released.
        if (player == null || adapter.released) return;
        try {
            // A tick that finds the player not playing does not repost. Polling then stays stopped
            // until this runnable is posted again.
            if (player.isPlaying()) {
                // The first tick that finds the player playing reports the start, once.
                if (!adapter.startEventSent) {
                    adapter.startEventSent = true;
                    VastPlayer.Listener listener = adapter.listener;
                    if (listener != null) listener.onPlaying();
                }
                // A null listener only skips the callback; polling still continues.
                VastPlayer.Listener listener = adapter.listener;
                if (listener != null) listener.onProgress(
                        player.getCurrentPosition(), player.getDuration());
                adapter.mainHandler.postDelayed(this, 500L);
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            // A failed query reports status 405 and ends polling, since nothing is reposted.
            adapter.reportError(405, e, "MediaPlayer progress query failed");
        }
    }
}
