/*
 * Immutable download settings: a network route, a retry count held in a byte, and a cache key. The
 * constructor copies the three Builder fields once, so later changes to the builder do not reach
 * it.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.network.VastNetworkRoute;

public final class VastMediaDownloadConfig {
    public final VastNetworkRoute route;
    public final byte retries;
    public final String cacheKey;

    public VastMediaDownloadConfig(Builder builder) {
        this.route = builder.route;
        this.retries = builder.retries;
        this.cacheKey = builder.cacheKey;
    }

    public static final class Builder {
        public VastNetworkRoute route;

        public byte retries;

        public String cacheKey;

    }
}
