/*
 * Handles MediaPlayer completion for two kinds of player adapter, chosen by the kind byte. Kinds 0
 * and 1 treat the target as an ImaAdPlayerAdapter and notify each registered VideoAdPlayerCallback
 * that the ad ended or that the content completed. Any other kind treats it as an
 * AndroidMediaPlayerAdapter and reports the final progress and end to its VastPlayer listener. The
 * target must match the kind, or the cast throws ClassCastException.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.melmerel.sdk.player.AndroidMediaPlayerAdapter;
import com.melmerel.sdk.player.VastPlayer;
import com.tv.common.video.ImaAdPlayerAdapter;

import java.util.ArrayList;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    // Selects which adapter type the target is and which completion is reported.
    public final byte kind;

    public final Object target;

    public MediaCompletionListener(Object adapter, byte b) {
        this.kind = b;
        this.target = adapter;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer player) {
        int i = 0;
        switch (this.kind) {
            case 0:
                ImaAdPlayerAdapter imaAdPlayerAdapter = (ImaAdPlayerAdapter) this.target;
                imaAdPlayerAdapter.pausePosition = 0;
                Log.i("VideoAD.ImaAdPlayerAdapter", "notifyImaSdkAboutAdEnded");
                imaAdPlayerAdapter.pausePosition = 0;
                ArrayList callbacks = imaAdPlayerAdapter.callbacks;
                // The size is read once before the loop, and each callback receives the adapter's
                // mediaInfo in onEnded.
                int size = callbacks.size();
                while (i < size) {
                    Object callback = callbacks.get(i);
                    i++;
                    ((VideoAdPlayer.VideoAdPlayerCallback) callback).onEnded(imaAdPlayerAdapter.mediaInfo);
                }
                return;
            case 1:
                // Unlike kind 0, this branch leaves pausePosition untouched and calls
                // onContentComplete, which takes no media info.
                ImaAdPlayerAdapter contentAdapter = (ImaAdPlayerAdapter) this.target;
                Log.i("VideoAD.ImaAdPlayerAdapter", "notifyImaOnContentCompleted");
                ArrayList contentCallbacks = contentAdapter.callbacks;
                int contentSize = contentCallbacks.size();
                while (i < contentSize) {
                    Object callback = contentCallbacks.get(i);
                    i++;
                    ((VideoAdPlayer.VideoAdPlayerCallback) callback).onContentComplete();
                }
                return;
            default:
                AndroidMediaPlayerAdapter androidMediaPlayerAdapter = (AndroidMediaPlayerAdapter) this.target;
                // Removes any pending progressUpdater post from the main handler, so no progress
                // tick runs after completion is reported.
                androidMediaPlayerAdapter.mainHandler.removeCallbacks(androidMediaPlayerAdapter.progressUpdater);
                // If completion arrives before the start event was sent, onPlaying goes out once,
                // ahead of onEnd. The flag is set even when no listener is attached.
                if (!androidMediaPlayerAdapter.startEventSent) {
                    androidMediaPlayerAdapter.startEventSent = true;
                    VastPlayer.Listener listener = androidMediaPlayerAdapter.listener;
                    if (listener != null) {
                        listener.onPlaying();
                    }
                }
                VastPlayer.Listener endListener = androidMediaPlayerAdapter.listener;
                if (endListener != null) {
                    try {
                        // One last onProgress with the current position and duration precedes
                        // onEnd. If either MediaPlayer query throws, the error is reported with
                        // code 405 and onEnd is not sent.
                        endListener.onProgress(player.getCurrentPosition(), player.getDuration());
                        endListener.onEnd();
                        return;
                    } catch (IllegalArgumentException error) {
                        androidMediaPlayerAdapter.reportError(405, error, "MediaPlayer completion query failed");
                        return;
                    } catch (IllegalStateException error) {
                        androidMediaPlayerAdapter.reportError(405, error, "MediaPlayer completion query failed");
                        return;
                    }
                }
                return;
        }
    }
}
