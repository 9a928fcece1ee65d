/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia), which no served registry has: only the members this app calls. It delivers no ad: every ads request ends in a no-fill error. */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsLoader {
    private final CopyOnWriteArrayList<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();

    AdsLoader() {}

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) { errorListeners.add(listener); }

    public void addAdsLoadedListener(AdsLoadedListener listener) {}

    /** There is never an ad to serve: every error listener gets a no-fill error on the main thread. */
    public void requestAds(AdsRequest request) {
        AdErrorEvent event = new AdErrorEvent(new AdError(1009, "The VAST response document is empty."));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AdErrorEvent.AdErrorListener listener : errorListeners) listener.onAdError(event);
        });
    }

    public void release() { errorListeners.clear(); }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
