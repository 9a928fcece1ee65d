/*
 * Runnable that shows a prepared video ad in a container and hands the ad a ShowAdListener built
 * from the task's settings. If show throws a RuntimeException, it is logged under the VideoAD tag
 * and reported to that same listener through onAdFailedToShow. The listener therefore hears of a
 * failure even when show never reaches its own callbacks.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.tv.common.video.IVideoAd;
import com.tv.common.video.VideoAdManager;

public final class VideoAdShowTask implements Runnable {
    public final IVideoAd adSlot;
    public final Activity activity;
    public final ViewGroup container;
    public final boolean fullscreen;
    public final String slotId;
    public final String tag;
    public final int position;
    public final VideoAdManager manager;
    public final boolean muted;

    public VideoAdShowTask(IVideoAd adSlot, Activity activity, ViewGroup container, boolean fullscreen, String slotId, int position, String tag, VideoAdManager manager, boolean muted) {
        this.adSlot = adSlot;
        this.activity = activity;
        this.container = container;
        this.fullscreen = fullscreen;
        this.slotId = slotId;
        this.position = position;
        this.tag = tag;
        this.manager = manager;
        this.muted = muted;
    }

    @Override
    public final void run() {
        IVideoAd adslot = this.adSlot;
        Activity tempActivity = this.activity;
        ViewGroup tempContainer = this.container;
        // The listener gets every stored field except the ad itself, so its later callbacks use
        // the same activity, container and slot settings.
        VideoAdManager.ShowAdListener temp = new VideoAdManager.ShowAdListener(this.fullscreen, this.slotId, this.position, this.tag, this.manager, this.muted, tempActivity, tempContainer);
        try {
            adslot.show(tempActivity, tempContainer, temp);
        } catch (RuntimeException e) {
            Log.e("VideoAD", "\u5e7f\u544a\u542f\u52a8\u5931\u8d25", e);
            temp.onAdFailedToShow();
        }
    }
}
