/*
 * An IOException for failed VAST loads that carries a bodiless VastLoadResponse with length -1,
 * plus the last status code and redirect count.
 */
package com.melmerel.sdk.network;

import com.melmerel.sdk.resolve.VastLoadResponse;

import java.io.IOException;

public final class VastHttpException extends IOException {

    public final VastLoadResponse response;

    public VastHttpException(IOException cause, int statusCode, int redirectCount) {
        super("VAST HTTP request failed", cause);
        this.response = new VastLoadResponse(-1L, null, redirectCount, statusCode);
    }
}
