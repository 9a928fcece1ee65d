/*
 * Single-method target that receives each request the dispatcher sends.
 */
package com.melmerel.sdk.tracking;

@FunctionalInterface
public interface VastTrackingSink {
    void send(VastTrackingRequest vastTrackingRequest);
}
