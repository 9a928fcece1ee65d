/*
 * Holds a load result made of status, body, redirect count and duration, and rejects negative
 * redirect counts.
 */
package com.melmerel.sdk.resolve;

import unnamed.ThrowingBundleCreator;

public final class VastLoadResponse {

    public final int status;

    public final String body;

    public final int redirectCount;

    public final long duration;

    /**
     * The parameter order is duration, body, redirectCount, status, which differs from the field
     * order.
     */
    public VastLoadResponse(long duration, String body, int redirectCount, int status) {
        this.status = status;
        this.duration = duration;
        if (redirectCount >= 0) {
            this.body = body;
            this.redirectCount = redirectCount;
            return;
        }
        ThrowingBundleCreator.throwIllegalArgument("redirectCount");
        // This makes the negative path always end by throwing, even if the helper above were to
        // return.
        throw null;
    }
}
