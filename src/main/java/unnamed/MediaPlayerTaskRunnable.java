/*
 * Runnable that makes one state change on a media player adapter, chosen by type byte. Type 0
 * releases, 1 stops, 2 starts and 3 suspends. Any other value resumes, but only if the adapter is
 * suspended. Every branch reads and writes fields the adapter shares with its own methods, so the
 * outcome depends on what those methods last set.
 */
package unnamed;

import android.media.MediaPlayer;

import com.melmerel.sdk.player.AndroidMediaPlayerAdapter;

public final class MediaPlayerTaskRunnable implements Runnable {
    public final byte type;
    public final AndroidMediaPlayerAdapter adapter;

    public MediaPlayerTaskRunnable(AndroidMediaPlayerAdapter androidMediaPlayerAdapter, byte b) {
        this.type = b;
        this.adapter = androidMediaPlayerAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.type;
        AndroidMediaPlayerAdapter androidMediaPlayerAdapter = this.adapter;
        switch (b) {
            case 0:
                if (!androidMediaPlayerAdapter.released) {
                    // Setting the flag first makes release one-shot, so a second run returns at
                    // once. Progress updates and the surface callback are removed before the
                    // player is released, and the listener is cleared last.
                    androidMediaPlayerAdapter.released = true;
                    androidMediaPlayerAdapter.mediaFile = null;
                    androidMediaPlayerAdapter.mainHandler.removeCallbacks(androidMediaPlayerAdapter.progressUpdater);
                    androidMediaPlayerAdapter.surfaceHolder.removeCallback(androidMediaPlayerAdapter);
                    androidMediaPlayerAdapter.releasePlayer();
                    androidMediaPlayerAdapter.listener = null;
                    return;
                }
                return;
            case 1:
                // Stopping clears any pending resume and the suspended state, so a resume task run
                // later does nothing.
                androidMediaPlayerAdapter.resumePending = false;
                androidMediaPlayerAdapter.resumeMuted = false;
                androidMediaPlayerAdapter.suspended = false;
                androidMediaPlayerAdapter.mainHandler.removeCallbacks(androidMediaPlayerAdapter.progressUpdater);
                MediaPlayer mediaPlayer = androidMediaPlayerAdapter.mediaPlayer;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                        return;
                    } catch (IllegalStateException ignored) {
                        // the player was not in a state that allows stopping
                        return;
                    }
                }
                return;
            case 2:
                androidMediaPlayerAdapter.startPlayback(false);
                return;
            case 3:
                androidMediaPlayerAdapter.suspendPlayback(false);
                return;
            default:
                // The flag is cleared before playback restarts, so a second resume task does
                // nothing.
                if (androidMediaPlayerAdapter.suspended) {
                    androidMediaPlayerAdapter.suspended = false;
                    androidMediaPlayerAdapter.startPlayback(true);
                    return;
                }
                return;
        }
    }
}
