/*
 * Pairs a selected ad session with its pod sequence; null marks a standalone ad filling a slot.
 */
package com.melmerel.sdk;

public final class VastPodEntry {
    public final VastAdSession session;
    public final Integer podSequence;

    public VastPodEntry(VastAdSession session, Integer podSequence) {
        this.session = session;
        this.podSequence = podSequence;
    }
}
