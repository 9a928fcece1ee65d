/*
 * Extends the staleness check with registering a callback that runs on cancellation.
 */
package com.melmerel.sdk.resolve;

public interface VastCancellationCallbackToken extends VastCancellationToken {
    Registration register(Runnable runnable);
}
