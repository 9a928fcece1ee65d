package com.melmerel.sdk.player;

import com.melmerel.sdk.VastAdSession;

/**
 * Bridges the events of one playback controller to its pod: each event goes to the pod's start
 * callback, and completion, skip, error and close move the pod on.
 */
public final class AdPodListener implements VastAdListener {
    public final long createdAt;
    public final VastAdPodController podController;

    /**
     * Both the pod controller and the creation time are fixed at construction.
     */
    public AdPodListener(VastAdPodController controller, long createdAt) {
        this.podController = controller;
        this.createdAt = createdAt;
    }

    /**
     * Events from an older session, or for a released pod, are dropped. The event and the pod
     * bookkeeping all run while holding the pod controller's lock.
     */
    @Override
    public void onAdEvent(VastAdEvent event) {
        VastAdPodController pod = podController;
        synchronized (pod) {
            if (createdAt != pod.sessionCounter || pod.state == VastAdPodController.State.RELEASED) {
                return;
            }
            try {
                pod.startCallback.onAdEvent(event);
            } catch (RuntimeException ignored) {
            }
            VastAdEvent.Type type = event.type;
            // The session and state are checked again after the callback, so a release or new
            // session made during it skips the pod logic below.
            if (createdAt != pod.sessionCounter || pod.state == VastAdPodController.State.RELEASED) {
                return;
            }
            // sequence counts sessions. It is bumped only on the first STARTED of a session, not
            // on repeated STARTED events.
            if (type == VastAdEvent.Type.STARTED && !pod.sessionActive) {
                pod.sessionActive = true;
                pod.sequence++;
            }
            if (type == VastAdEvent.Type.COMPLETED || type == VastAdEvent.Type.SKIPPED) {
                pod.playWithFallback(pod.nextAd());
                return;
            }
            if (type == VastAdEvent.Type.ERROR) {
                // After an error, the fallback queue is tried first, then the next ad. The pod
                // ends FAILED only when both are empty.
                VastAdSession next = (VastAdSession) pod.fallbackQueue.poll();
                if (next == null) {
                    next = pod.nextAd();
                }
                if (next == null) {
                    pod.finish(VastAdPodController.State.FAILED, false);
                } else {
                    pod.playWithFallback(next);
                }
                return;
            }
            // Event types not handled above, such as STARTED, change nothing further.
            if (type == VastAdEvent.Type.CLOSED || type == VastAdEvent.Type.NOT_USED) {
                pod.finish(VastAdPodController.State.COMPLETED, false);
            }
        }
    }
}
