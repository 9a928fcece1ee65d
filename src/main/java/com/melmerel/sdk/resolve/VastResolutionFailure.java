/*
 * Records one resolution failure: an error code, the chain as a read-only copy, an optional depth,
 * a retry flag and details.
 */
package com.melmerel.sdk.resolve;

import com.melmerel.sdk.diagnostics.VastFailureDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VastResolutionFailure {

    public final short errorCode;

    public final List chain;

    /**
     * Boxed, so it may be null.
     */
    public final Integer depth;

    public final boolean retryable;

    public final VastFailureDetails details;

    public VastResolutionFailure(int errorCode, List chain, Integer depth, boolean retryable, VastFailureDetails details) {
        this.details = details;
        // The code is narrowed to short, and values outside -32768..32767 wrap; for example, 70000
        // is stored as 4464.
        this.errorCode = (short) errorCode;
        // The copy shields the field from later edits to the caller's list, and a null chain
        // throws NullPointerException here.
        this.chain = Collections.unmodifiableList(new ArrayList(chain));
        this.depth = depth;
        this.retryable = retryable;
    }
}
