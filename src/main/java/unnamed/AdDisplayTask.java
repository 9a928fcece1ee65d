/*
 * Runnable that starts a video ad in the activity's ad_container view, with the mode byte chosen
 * at construction picking the path. Mode 0 asks the AdManager singleton to load the ad. Any other
 * mode starts playback at once through the companion, passing a callback adapter built on the same
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.activity.BaseActivity;
import com.tv.common.ad.AdManager;

public final class AdDisplayTask implements Runnable {
    public final byte mode;
    public final BaseActivity activity;

    public AdDisplayTask(BaseActivity baseActivity, byte b) {
        this.mode = b;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Boolean backPressed = BaseActivity.backPressed;
                AdManager adManager = AdManager.Companion.getInstance();
                // getInstance can return null, and then the task ends without showing anything.
                if (adManager != null) {
                    Activity activity = this.activity;
                    adManager.loadVideoAd(activity, (ViewGroup) activity.findViewById(R.id.ad_container), "video_final");
                    return;
                }
                return;
            default:
                Boolean backPressedState = BaseActivity.backPressed;
                Activity activity2 = this.activity;
                ViewGroup viewGroup = (ViewGroup) activity2.findViewById(R.id.ad_container);
                AdManager.Companion.startAdPlay(activity2, true, false, viewGroup, new AdCallbackAdapter(activity2, (byte) 0), false, "video_final");
                return;
        }
    }
}
