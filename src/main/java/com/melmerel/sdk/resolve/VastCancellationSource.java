/*
 * Owns the cancelled flag and the pending callbacks, both guarded by lock, and hands out a single
 * token bound to itself.
 */
package com.melmerel.sdk.resolve;

import java.util.ArrayList;

public final class VastCancellationSource {

    public final Object lock = new Object();

    public final ArrayList callbacks = new ArrayList();

    public final SourceCancellationToken token = new SourceCancellationToken(this);

    public boolean cancelled;

    // Callbacks run outside the lock; exceptions thrown by them are ignored.
    public final void cancel() {
        ArrayList arrayList;
        synchronized (this.lock) {
            // A repeated cancel() returns here, so each registered callback runs at most once.
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            // The list is copied and cleared under the lock and run afterwards. A register() from
            // another thread during the run sees cancelled and runs its own callback instead of
            // adding it.
            arrayList = new ArrayList(this.callbacks);
            this.callbacks.clear();
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Runnable runnable = (Runnable) arrayList.get(i);
            try {
                runnable.run();
            } catch (RuntimeException unused) {
            }
        }
    }
}
