/*
 * Once a MediaPlayer is prepared, applies the adapter's mute setting, marks the adapter prepared
 * and passes the duration to the listener's onSeek.
 */
package unnamed;

import android.media.MediaPlayer;

import com.melmerel.sdk.player.AndroidMediaPlayerAdapter;
import com.melmerel.sdk.player.VastPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AndroidMediaPlayerAdapter adapter;

    public MediaPreparedListener(AndroidMediaPlayerAdapter adapterToRun) {
        this.adapter = adapterToRun;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer player) {
        AndroidMediaPlayerAdapter adapterToRun = this.adapter;
        try {
            float volume = 0.0f;
            // Muted maps to volume 0 and unmuted to full volume 1, applied to both the left and
            // right channels.
            if (!adapterToRun.muted) {
                volume = 1.0f;
            }
            player.setVolume(volume, volume);
            int duration = player.getDuration();
            // The flag is set only after setVolume and getDuration succeed. If either throws, the
            // error goes to reportError with code 405 and prepared keeps its earlier value.
            adapterToRun.prepared = true;
            VastPlayer.Listener listener = adapterToRun.listener;
            if (listener != null) {
                listener.onSeek(duration);
            }
        } catch (IllegalArgumentException error) {
            adapterToRun.reportError(405, error, "MediaPlayer prepared callback failed");
        } catch (IllegalStateException error) {
            adapterToRun.reportError(405, error, "MediaPlayer prepared callback failed");
        }
    }
}
