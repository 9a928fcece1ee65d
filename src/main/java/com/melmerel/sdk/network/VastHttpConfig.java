/*
 * Holds the optional User-Agent value for VAST requests, copied from its Builder.
 */
package com.melmerel.sdk.network;

public final class VastHttpConfig {

    public static final class Builder {
        public String userAgent;
    }

    public final String userAgent;

    public VastHttpConfig(Builder builder) {
        userAgent = builder.userAgent;
    }
}
