/*
 * Defers the loading of a video ad into a Runnable. The constructor captures the ad, its bean, the
 * activity, the container view, the manager and the caller's callback, and run() later asks the ad
 * to load the bean's thirdId into that container.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.tv.common.ad.VideoAdBean;
import com.tv.common.video.IVideoAd;
import com.tv.common.video.VideoAdManager;

public final class AdLoadTask implements Runnable {
    public final Activity activity;

    public final IVideoAd ad;

    public final VideoAdBean bean;

    public final VideoAdManager.OnLoadCallback callback;

    public final ViewGroup container;

    public final VideoAdManager manager;

    public AdLoadTask(IVideoAd ad, VideoAdBean bean, Activity activity, ViewGroup container, VideoAdManager manager, VideoAdManager.OnLoadCallback callback) {
        this.ad = ad;
        this.bean = bean;
        this.activity = activity;
        this.container = container;
        this.manager = manager;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IVideoAd ad = this.ad;
        String thirdId = this.bean.thirdId;
        // The ad never receives the caller's callback directly; it receives a ProxyLoadCallback
        // built from the manager and that callback.
        VideoAdManager.ProxyLoadCallback loadCallback = new VideoAdManager.ProxyLoadCallback(this.manager, this.callback);
        ad.loadAd(thirdId, this.activity, this.container, loadCallback);
    }
}
