/*
 * Runnable that serves a preload request for ad slot "1". It fails at once if the activity is
 * closing, and it parks the request while an ad is showing. It reports success if any cached ad
 * for the slot is ready; otherwise the request joins or starts a shared waiting queue in the
 * manager's preloadRequests map. A new queue goes to strategy.loadStrategies with a
 * PreloadResultHandler bound to that same list, so either this task or the handler starts the load
 * for the newest request whose activity is still alive.
 */
package com.tv.common.video;

import android.app.Activity;
import android.view.ViewGroup;

import com.tv.common.ad.VideoAdStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class AdPreloadTask implements Runnable {

    public final Activity activity;

    public final ViewGroup container;

    public final String mediaId;

    public final VideoAdManager manager;

    public final VideoAdManager.OnLoadCallback callback;

    public AdPreloadTask(Activity activity, VideoAdManager.OnLoadCallback onLoadCallback, VideoAdManager tag, String templateId, ViewGroup viewGroup) {
        this.activity = activity;
        this.callback = onLoadCallback;
        this.manager = tag;
        this.mediaId = templateId;
        this.container = viewGroup;
    }

    @Override
    public void run() {
        // Checked first so that a closed page never queues a request or triggers a load; the
        // callback gets a failure message instead.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            this.callback.onLoadFailed("\u9875\u9762\u5df2\u5173\u95ed");
            return;
        }

        VideoAdManager manager = this.manager;
        // While an ad is on screen, the request waits in pendingPreloads and no load starts.
        if (manager.isShowing) {
            manager.pendingPreloads.add(new VideoAdManager.PreloadRequest(this.activity, this.mediaId, this.container, "1", this.callback));
            return;
        }

        VideoAdStrategy strategy = manager.strategy;
        Map preloadRequests = manager.preloadRequests;
        VideoAdManager.debugToast(this.activity, "Load ad  1");

        Map cachedBatch = (Map) manager.adCache.get("1");

        // One ready ad in the slot's cached batch is enough to satisfy the request.
        if (cachedBatch != null) {
            for (Map.Entry entry : (Set<Map.Entry>) cachedBatch.entrySet()) {
                IVideoAd ad = (IVideoAd) entry.getValue();
                if (ad.isReady(this.activity, this.container)) {

                    this.callback.onLoaded();
                    return;
                }
            }
        }

        VideoAdManager.PreloadRequest request = new VideoAdManager.PreloadRequest(this.activity, this.mediaId, this.container, "1", this.callback);

        List existingWaitingList = (List) preloadRequests.get("1");

        // An existing list means a load for slot "1" is already underway, so this request only
        // waits to be notified with the others.
        if (existingWaitingList != null) {

            existingWaitingList.add(request);
            return;
        }

        ArrayList<VideoAdManager.PreloadRequest> newQueue = CollectionsKt.arrayListOf(new VideoAdManager.PreloadRequest[]{request});

        preloadRequests.put("1", newQueue);


        // The handler holds newQueue itself and later acts only if the map still holds this exact
        // list.
        List strategies = strategy.loadStrategies(new PreloadResultHandler(manager, newQueue));

        // A request for this slot is already in flight; its handler will pick up the queue.
        if (strategies.isEmpty() && strategy.requests.pending.containsKey("1")) {

            return;
        }

        ArrayList list = newQueue;
        // Walks from the end so the most recently added request with a live activity wins. For
        // example, with queue [A, B] where B's activity is finishing, A is chosen.
        ListIterator iterator = list.listIterator(list.size());

        VideoAdManager.PreloadRequest latestActive = null;
        while (true) {
            if (!iterator.hasPrevious()) {
                break;
            }

            Object item = iterator.previous();
            VideoAdManager.PreloadRequest candidate = (VideoAdManager.PreloadRequest) item;
            if (!candidate.getActivity().isFinishing() && !candidate.getActivity().isDestroyed()) {
                latestActive = candidate;
                break;
            }
        }

        VideoAdManager.PreloadRequest activeRequest = latestActive;

        // If every queued activity is closing, all waiting requests are notified with an empty
        // string.
        if (activeRequest == null) {
            manager.notifyPreloads("");
            return;
        }

        manager.startLoadWithStrategy(activeRequest.getActivity(), activeRequest.getContainer(), activeRequest.getDotTag(), strategies);
    }
}
