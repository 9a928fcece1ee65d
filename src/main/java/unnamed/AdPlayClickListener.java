/*
 * Handles clicks on the ad playback screen, with kind choosing the action: 0 tries to skip the
 * running VAST ad, 1 toggles mute, and any other value closes the ad. The skip and mute paths read
 * the ad manager shared statically through AdPlayActivity, while the close path calls closeAd
 * whatever the manager is. Before skipping or unmuting, the playback controller's state is checked
 * while holding the controller's lock. The player calls that follow happen under the same lock, so
 * code that also locks the controller sees them as one step.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.base.ui.BasicActivity;
import com.melmerel.sdk.player.VastAdEvent;
import com.melmerel.sdk.player.VastPlaybackController;
import com.tv.common.activity.AdPlayActivity;
import com.tv.common.databinding.ActivityAdPlayBinding;
import com.tv.common.video.SdkAdManager;
import com.tv.common.video.TvVastClient;

public final class AdPlayClickListener implements View.OnClickListener {
    public final byte kind;
    public final AdPlayActivity activity;

    public AdPlayClickListener(AdPlayActivity adPlayActivity, byte kind) {
        this.kind = kind;
        this.activity = adPlayActivity;
    }

    /**
     * The client's autoPlay flag is flipped and the player follows it: true becomes false and
     * unmutes, false becomes true and mutes. Example: with autoPlay true and a started,
     * non-terminal controller, a click sets autoPlay to false and calls setMuted(false).
     */
    private final void toggleMute(View view) {
        AdPlayActivity activity = this.activity;
        SdkAdManager sdkAdManager = AdPlayActivity.adManager;
        if (sdkAdManager != null && sdkAdManager.getVastClient().autoPlay) {
            SdkAdManager manager = AdPlayActivity.adManager;
            if (manager != null) {
                TvVastClient client = manager.getVastClient();
                client.autoPlay = false;
                VastPlaybackController controller = client.getPlaybackController();
                if (controller != null) {
                    synchronized (controller) {
                        // Unmuting is skipped before playback starts or after a terminal state, so
                        // in those cases only the flag changes and the next toggle mutes.
                        if (!controller.isTerminal() && controller.started) {
                            controller.player.setMuted(false);
                        }
                    }
                }
            }
        } else {
            SdkAdManager manager = AdPlayActivity.adManager;
            if (manager != null) {
                TvVastClient client = manager.getVastClient();
                client.autoPlay = true;
                VastPlaybackController controller = client.getPlaybackController();
                if (controller != null) {
                    // Muting takes no lock and makes no state check.
                    controller.player.setMuted(true);
                }
            }
        }
        // Controls are refreshed on both paths, even when there is no manager, so they match the
        // flag.
        activity.refreshControls();
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                BasicActivity basicActivity = this.activity;
                SdkAdManager sdkAdManager = AdPlayActivity.adManager;
                if (sdkAdManager != null) {
                    Log.d("AdPlayActivity", "real skip");
                    VastPlaybackController controller = sdkAdManager.getVastClient().getPlaybackController();
                    if (controller != null) {
                        synchronized (controller) {
                            // When the ad is skip-eligible and not terminal, the skip is completed
                            // inside the lock; otherwise control leaves the lock and the button is
                            // hidden.
                            if (controller.isSkipEligible() && !controller.isTerminal()) {
                                // The state becomes SKIPPED before the skip gate is redrawn. The
                                // "skip" event is tracked before the player stops, and the SKIPPED
                                // event is dispatched last.
                                VastPlaybackController.State state = VastPlaybackController.State.SKIPPED;
                                controller.state = state;
                                controller.dispatchState();
                                controller.fireTrackingEvents(0L, "skip", controller.currentPosition);
                                controller.player.stop();
                                VastAdEvent.Type type = VastAdEvent.Type.SKIPPED;
                                controller.postAdEvent(controller.currentPosition, type, null);
                                return;
                            }
                        }
                    }
                    // The ad cannot be skipped or has already finished, so the skip button is
                    // hidden.
                    ActivityAdPlayBinding activityAdPlayBinding = (ActivityAdPlayBinding) basicActivity.binding;
                    activityAdPlayBinding.skipButton.setVisibility(View.GONE);
                    return;
                }
                // Without an ad manager the skip click changes nothing.
                return;
            case 1:
                toggleMute(it);
                return;
            default:
                AdPlayActivity adPlayActivity = this.activity;
                SdkAdManager manager = AdPlayActivity.adManager;
                adPlayActivity.closeAd();
                return;
        }
    }
}
