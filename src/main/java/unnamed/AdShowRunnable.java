/*
 * Runnable that flushes the video ad manager's pending preload requests and then, only when the
 * auto-show flag was set at construction, preloads an ad for the stored activity and video code
 * into the stored view group. Both type values take the identical path, so the type byte does not
 * change behavior.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.tv.common.video.VideoAdManager;

public final class AdShowRunnable implements Runnable {
    public final byte type;
    public final VideoAdManager manager;
    public final boolean autoShow;
    public final Activity activity;
    public final String videoCode;
    public final ViewGroup viewGroup;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.manager.flushPreloadRequests();
                if (this.autoShow) {
                    VideoAdManager.preLoadAd(this.manager, this.activity, this.videoCode, this.viewGroup);
                    return;
                }
                return;
            default:
                this.manager.flushPreloadRequests();
                if (this.autoShow) {
                    VideoAdManager.preLoadAd(this.manager, this.activity, this.videoCode, this.viewGroup);
                    return;
                }
                return;
        }
    }

    /**
     * Argument order differs from field order: the type byte comes last, after the manager, flag,
     * activity, video code and view group.
     */
    public AdShowRunnable(VideoAdManager videoAdManager, boolean z, Activity activity, String str, ViewGroup viewGroup, byte b) {
        this.type = b;
        this.manager = videoAdManager;
        this.autoShow = z;
        this.activity = activity;
        this.videoCode = str;
        this.viewGroup = viewGroup;
    }
}
