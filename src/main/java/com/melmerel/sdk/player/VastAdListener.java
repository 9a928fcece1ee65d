package com.melmerel.sdk.player;

/**
 * Receives the ad events of a playback or of a whole pod.
 */
public interface VastAdListener {
    void onAdEvent(VastAdEvent event);
}
