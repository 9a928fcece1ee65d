/*
 * Function1 called with the resolved strategy configs. It starts a load for the newest queued
 * request whose activity is alive. When no request is alive or the config list is empty, it
 * notifies the queue with an empty string instead.
 */
package com.tv.common.video;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreloadResultHandler implements Function1 {

    public final ArrayList requests;
    public final VideoAdManager manager;

    public PreloadResultHandler(VideoAdManager obj, ArrayList list) {
        this.manager = obj;
        this.requests = list;
    }

    @Override
    public Object invoke(Object p1) {
        List configs = (List) p1;
        VideoAdManager manager = this.manager;
        Object item = manager.preloadRequests.get("1");
        ArrayList queue = this.requests;


        // Identity check: this acts only if slot "1" still maps to the queue the handler was built
        // with; if the map holds another list or none, the result is ignored.
        if (item == queue) {

            ArrayList list = queue;
            // Scans from the back, as AdPreloadTask does, so the latest live request supplies the
            // activity, container and tag.
            ListIterator iterator = list.listIterator(list.size());

            VideoAdManager.PreloadRequest lastValid = null;
            while (true) {
                if (!iterator.hasPrevious()) {
                    break;
                }
                Object candidate = iterator.previous();
                VideoAdManager.PreloadRequest req = (VideoAdManager.PreloadRequest) candidate;
                if (!req.getActivity().isFinishing() && !req.getActivity().isDestroyed()) {
                    lastValid = req;
                    break;
                }
            }

            VideoAdManager.PreloadRequest request = lastValid;

            if (request != null && !configs.isEmpty()) {
                manager.startLoadWithStrategy(request.getActivity(), request.getContainer(), request.getDotTag(), configs);
            } else {
                manager.notifyPreloads("");
            }
        }

        return Unit.INSTANCE;
    }
}
