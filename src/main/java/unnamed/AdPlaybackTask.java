/*
 * Runs one of three deferred ad-player actions on the object in target, chosen by kind, and passes
 * the boolean flag along. Kind 0 shows or hides the countdown text of an ad play screen. Kind 1
 * mutes or unmutes a MediaPlayer-backed adapter and tells its listener. Any other kind passes a
 * mute change from a VAST playback controller on to the TV VAST client. The task keeps no state
 * beyond its constructor arguments, so each kind must be paired with a target of the matching type
 * or the cast in run fails.
 */
package unnamed;

import android.media.MediaPlayer;

import androidx.viewbinding.ViewBinding;

import com.melmerel.sdk.player.AdPodListener;
import com.melmerel.sdk.player.AndroidMediaPlayerAdapter;
import com.melmerel.sdk.player.VastAdPodController;
import com.melmerel.sdk.player.VastPlaybackController;
import com.melmerel.sdk.player.VastPlayer;
import com.tv.common.activity.AdPlayActivity;
import com.tv.common.databinding.ActivityAdPlayBinding;
import com.tv.common.video.SdkAdManager;
import com.tv.common.video.TvVastClient;

public final class AdPlaybackTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value for the default branch.
     */
    public final byte kind;
    /**
     * Cast in run to AdPlayActivity, AndroidMediaPlayerAdapter or VastPlaybackController according
     * to kind; a mismatched pair throws ClassCastException.
     */
    public final Object target;
    /**
     * In kind 0, true shows the countdown text; in the other kinds, true means muted.
     */
    public final boolean isLoading;

    public AdPlaybackTask(Object target, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.isLoading = flag;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                AdPlayActivity activity = (AdPlayActivity) target;
                boolean isLoading = this.isLoading;
                SdkAdManager sdkAdManager = AdPlayActivity.adManager;

                ViewBinding viewBinding = activity.binding;
                ((ActivityAdPlayBinding) viewBinding).countdownText.setVisibility(isLoading ? 0 : 8);

                // Only a countdown that was just hidden while it held focus triggers updateFocus;
                // a visible countdown, or a hidden one without focus, leaves focus as it is.
                if (!isLoading) {
                    ViewBinding viewBinding2 = activity.binding;
                    if (((ActivityAdPlayBinding) viewBinding2).countdownText.hasFocus()) {
                        activity.updateFocus();
                    }
                }
            }

            case 1 -> {
                AndroidMediaPlayerAdapter androidMediaPlayerAdapter = (AndroidMediaPlayerAdapter) target;
                boolean isLoading = this.isLoading;
                // The muted flag is stored before the player is touched, so it keeps the new value
                // even if the volume change below fails.
                androidMediaPlayerAdapter.muted = isLoading;
                MediaPlayer mediaPlayer = androidMediaPlayerAdapter.mediaPlayer;
                if (mediaPlayer != null) {
                    // The same gain goes to the left and right channels: 0.0 when muted, 1.0
                    // otherwise.
                    float f = isLoading ? 0.0f : 1.0f;
                    try {
                        mediaPlayer.setVolume(f, f);
                    } catch (IllegalStateException e) {
                        // If setVolume throws IllegalStateException, the error is reported with
                        // code 405 and the return skips the listener, so onMuteChanged fires only
                        // when the volume was applied or there was no player.
                        androidMediaPlayerAdapter.reportError(405, e, "MediaPlayer volume change failed");
                        return;
                    }
                }
                VastPlayer.Listener listener = androidMediaPlayerAdapter.listener;
                if (listener != null) {
                    listener.onMuteChanged(isLoading);
                }
            }

            default -> {
                VastPlaybackController vastPlaybackController = (VastPlaybackController) target;
                boolean isLoading = this.isLoading;
                AdPodListener adPodListener = vastPlaybackController.callback;

                VastAdPodController lock;
                // The mute change is dropped when the listener's createdAt differs from the pod
                // controller's current sessionCounter, or when the pod is RELEASED. Both are read
                // while holding the pod controller's monitor.
                lock = adPodListener.podController;
                VastAdPodController podController;
                synchronized (lock) {
                    long createdAt = adPodListener.createdAt;
                    podController = adPodListener.podController;
                    long sessionCounter = podController.sessionCounter;
                    if (createdAt != sessionCounter || podController.state == VastAdPodController.State.RELEASED) {
                        return;
                    }
                }
                // The client step runs outside the lock. It passes the change on only when the
                // callback's generation equals the client's and the client isn't released, so a
                // callback from an earlier start reaches no listener. A RuntimeException here is
                // caught and dropped and doesn't leave run.
                try {
                    TvVastClient.StartCallback callback = (TvVastClient.StartCallback) podController.startCallback;
                    int generation = callback.generation;
                    TvVastClient tvVastClient = callback.client;
                    if (generation == tvVastClient.generation && !tvVastClient.released) {
                        tvVastClient.listener.onMuteStateChanged(isLoading);
                    }
                } catch (RuntimeException unused) {
                }
            }
        }
    }
}
