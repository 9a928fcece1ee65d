/*
 * Bundles an identity-keyed entry map, a key set and a time value; the references are stored as
 * given and are not copied.
 */
package com.melmerel.sdk.player;

import java.util.HashSet;
import java.util.IdentityHashMap;

public final class TrackedSnapshot {

    public final IdentityHashMap entries;

    public final HashSet keys;

    public final long time;

    public TrackedSnapshot(IdentityHashMap entries, HashSet keys, long time) {
        this.entries = entries;
        this.keys = keys;
        this.time = time;
    }
}
