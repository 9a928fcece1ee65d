/*
 * Presents a VastCancellationSource as a token. Registering and staleness checks read the source's
 * cancelled flag under the source's own lock, so they agree with cancel().
 */
package com.melmerel.sdk.resolve;

import unnamed.SourceRegistration;

public final class SourceCancellationToken implements VastCancellationCallbackToken {

    public final VastCancellationSource source;

    public SourceCancellationToken(VastCancellationSource source) {
        this.source = source;
    }

    // Runs the callback at once when the source is already cancelled.
    @Override
    public final Registration register(Runnable runnable) {
        // The check and the add share one lock. Without it, a callback could be added after
        // cancel() has taken its snapshot, and it would never run.
        synchronized (this.source.lock) {
            VastCancellationSource vastCancellationSource = this.source;
            if (!vastCancellationSource.cancelled) {
                vastCancellationSource.callbacks.add(runnable);
                return new SourceRegistration(this, runnable);
            }
        }
        // This runs outside the lock, and a RuntimeException from the callback is dropped.
        try {
            runnable.run();
        } catch (RuntimeException unused) {
        }
        return Registration.EMPTY;
    }

    @Override
    public final boolean isStale() {
        synchronized (this.source.lock) {
            return this.source.cancelled;
        }
    }
}
