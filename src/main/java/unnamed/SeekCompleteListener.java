/*
 * Reports the player's position after each seek to the adapter's current VAST listener, doing
 * nothing while no listener is set.
 */
package unnamed;

import android.media.MediaPlayer;

import com.melmerel.sdk.player.AndroidMediaPlayerAdapter;
import com.melmerel.sdk.player.VastPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final AndroidMediaPlayerAdapter adapter;

    public SeekCompleteListener(AndroidMediaPlayerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        VastPlayer.Listener listener = this.adapter.listener;
        if (listener != null) {
            // The position from MediaPlayer, in milliseconds, is passed to onDurationKnown
            // unchanged.
            listener.onDurationKnown(mediaPlayer.getCurrentPosition());
        }
    }
}
