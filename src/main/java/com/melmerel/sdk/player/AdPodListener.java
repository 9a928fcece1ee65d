package com.melmerel.sdk.player;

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
}
