/*
 * MediaPlayer info listener that calls the adapter's onPlaying once, on the first
 * video-rendering-start notice, and ignores every other info code.
 */
package unnamed;

import android.media.MediaPlayer;

import com.melmerel.sdk.player.AndroidMediaPlayerAdapter;
import com.melmerel.sdk.player.VastPlayer;

public final class VastInfoListener implements MediaPlayer.OnInfoListener {
    public VastInfoListener(AndroidMediaPlayerAdapter androidMediaPlayerAdapter) {
        this.playerAdapter = androidMediaPlayerAdapter;
    }

    public final AndroidMediaPlayerAdapter playerAdapter;

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START.
        if (i == 3) {
            AndroidMediaPlayerAdapter androidMediaPlayerAdapter = this.playerAdapter;
            if (!androidMediaPlayerAdapter.startEventSent) {
                // The flag is set before the listener is checked, so a start with no listener
                // attached still counts and onPlaying will not fire later.
                androidMediaPlayerAdapter.startEventSent = true;
                VastPlayer.Listener listener = androidMediaPlayerAdapter.listener;
                if (listener == null) {
                    return false;
                }
                listener.onPlaying();
                return false;
            }
        }
        // Every path reports the info as not handled.
        return false;
    }
}
