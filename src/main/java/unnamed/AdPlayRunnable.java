/*
 * Runs deferred work for the ad screen. Kind 0 refreshes the controls, shows the controls layout
 * and starts the skip timer, while any other kind only refreshes the controls.
 */
package unnamed;

import android.view.View;
import com.tv.common.activity.AdPlayActivity;
import com.tv.common.databinding.ActivityAdPlayBinding;
import com.tv.common.video.SdkAdManager;

public final class AdPlayRunnable implements Runnable {
    public final byte kind;
    public final AdPlayActivity activity;

    public AdPlayRunnable(AdPlayActivity adPlayActivity, byte kind) {
        this.kind = kind;
        this.activity = adPlayActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdPlayActivity adPlayActivity = this.activity;
        switch (this.kind) {
            case 0:
                SdkAdManager sdkAdManager = AdPlayActivity.adManager;
                // The controls are refreshed before the layout becomes visible, so they first
                // appear with current state.
                adPlayActivity.refreshControls();
                ((ActivityAdPlayBinding) adPlayActivity.binding).controlsLayout.setVisibility(View.VISIBLE);
                // The skip timer starts only after the controls are shown.
                adPlayActivity.startSkipTimer();
                break;
            default:
                SdkAdManager manager = AdPlayActivity.adManager;
                adPlayActivity.refreshControls();
                break;
        }
    }
}
