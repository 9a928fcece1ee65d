/*
 * Checked exception carrying a fixed message and no cause.
 */
package com.melmerel.sdk.resolve;

public final class VastResolutionCancelledException extends Exception {
    public VastResolutionCancelledException() {
        super("VAST resolution was cancelled");
    }
}
