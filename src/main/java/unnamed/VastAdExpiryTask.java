/*
 * Runs after a VAST ad pod has loaded, to decide whether to publish it or fail it. If the client's
 * session counter no longer equals the stored generation, or the client was released, it cleans up
 * and returns without telling the listener. Otherwise it looks for the first expired ad. With
 * none, it stores the pod and preloader on the client, reports "loadSuccess" and calls
 * onAllAdsLoaded. With one, it reports error 304 through the client and the flow, finishes the
 * flow, cleans up and calls onError.
 */
package unnamed;

import com.melmerel.sdk.VastAdPodSession;
import com.melmerel.sdk.VastAdSession;
import com.melmerel.sdk.diagnostics.VastFailureDetails;
import com.melmerel.sdk.network.VastNetworkRoute;
import com.melmerel.sdk.tracking.VastTrackingDispatcher;
import com.tv.common.video.TvVastClient;
import com.tv.common.video.TvVastMediaPreloader;
import com.tv.common.video.TvVastRequestNetwork;
import com.tv.common.video.VastSlsFlow;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class VastAdExpiryTask implements Runnable {
    /**
     * Compared with the client's sessionCounter when the task runs; any mismatch makes this run a
     * no-op apart from cleanup.
     */
    public final int generation;
    public final TvVastClient client;
    public final VastAdPodSession session;
    public final TvVastRequestNetwork network;
    public final TvVastMediaPreloader preloader;
    public final VastSlsFlow flow;
    public final VastTrackingDispatcher dispatcher;

    public VastAdExpiryTask(int generation, TvVastClient tvVastClient, VastAdPodSession vastAdPodSession, TvVastRequestNetwork tvVastRequestNetwork, TvVastMediaPreloader tvVastMediaPreloader, VastSlsFlow vastSlsFlow, VastTrackingDispatcher vastTrackingDispatcher) {
        this.generation = generation;
        this.client = tvVastClient;
        this.session = vastAdPodSession;
        this.network = tvVastRequestNetwork;
        this.preloader = tvVastMediaPreloader;
        this.flow = vastSlsFlow;
        this.dispatcher = vastTrackingDispatcher;
    }

    @Override
    public final void run() {
        int i = this.generation;
        TvVastClient tvVastClient = this.client;
        VastAdPodSession vastAdPodSession = this.session;
        TvVastRequestNetwork tvVastRequestNetwork = this.network;
        TvVastMediaPreloader tvVastMediaPreloader = this.preloader;
        VastSlsFlow vastSlsFlow = this.flow;
        VastTrackingDispatcher vastTrackingDispatcher = this.dispatcher;
        // A stale or released load only schedules PreloaderRunnable mode 1 and closes the network,
        // so client state and the listener are left untouched.
        if (i != tvVastClient.sessionCounter.get() || tvVastClient.released) {
            TvVastMediaPreloader.executor.execute(new PreloaderRunnable(tvVastMediaPreloader, (byte) 1));
            tvVastRequestNetwork.close();
            return;
        }

        Iterable collection = vastAdPodSession.ads;
        collection.getClass();
        Iterator it = collection.iterator();
        VastAdSession vastAdSession = null;
        while (it.hasNext()) {
            Object next = it.next();
            // The search stops at the first expired ad; only that ad's errors and macro context
            // are reported.
            if (((VastAdSession) next).isExpired()) {
                vastAdSession = (VastAdSession) next;
                break;
            }
        }

        if (vastAdSession == null) {
            // started is true only when the request used the DIRECT route.
            tvVastClient.started = tvVastRequestNetwork.route == VastNetworkRoute.DIRECT;
            // The pod and preloader become client state only on this path, so an expired pod is
            // never stored.
            tvVastClient.adPodSession = vastAdPodSession;
            tvVastClient.mediaPreloader = tvVastMediaPreloader;
            vastSlsFlow.reportTrigger("loadSuccess", tvVastClient.playbackState.snapshot());
            tvVastClient.listener.onAllAdsLoaded();
            return;
        }

        // The failure is described as a media-download error with -1, null, and an IOException
        // whose message says the ad expired before it was shown.
        VastFailureDetails describe = VastFailureDetails.describe(VastFailureDetails.Stage.MEDIA_DOWNLOAD, VastFailureDetails.Reason.MEDIA_DOWNLOAD_ERROR, -1, null, new IOException("广告发布前已过期"));
        List list = vastAdSession.ad.errors;
        // A null error list throws here, before any report is sent.
        list.getClass();
        tvVastClient.reportError(304, list, vastAdSession.macroContext, vastSlsFlow, vastTrackingDispatcher, describe);
        vastSlsFlow.reportLoadError(304, tvVastClient.playbackState.snapshot(), describe);
        // The flow is finished after both error reports have been sent.
        vastSlsFlow.finish();
        // The same cleanup as the stale path runs before the listener hears of the error.
        TvVastMediaPreloader.executor.execute(new PreloaderRunnable(tvVastMediaPreloader, (byte) 1));
        tvVastRequestNetwork.close();
        tvVastClient.listener.onError(304, "VAST 广告已过期");
    }
}
