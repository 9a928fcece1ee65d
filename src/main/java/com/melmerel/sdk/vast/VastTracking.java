/*
 * Immutable tracking entry that pairs a required event name with an optional URL and offset.
 * Equality and hashing use all three fields, and URL and offset are compared with null allowed, so
 * equal entries collapse in hash-based collections.
 */
package com.melmerel.sdk.vast;

import java.util.Objects;

public final class VastTracking {
    public final String event;
    public final VastUrl url;
    public final VastOffset offset;

    public VastTracking(final String event, final VastUrl url, final VastOffset offset) {
        // A null event throws NullPointerException here, which lets equals call event.equals
        // without a null check.
        this.event = Objects.requireNonNull(event);
        this.url = url;
        this.offset = offset;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VastTracking vastTracking)) {
            return false;
        }
        return event.equals(vastTracking.event)
                && Objects.equals(url, vastTracking.url)
                && Objects.equals(offset, vastTracking.offset);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, url, offset);
    }
}
