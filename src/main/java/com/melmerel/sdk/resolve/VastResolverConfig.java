/*
 * Supplies a shared DEFAULT instance; neither the config nor its Builder carries any settings.
 */
package com.melmerel.sdk.resolve;

public final class VastResolverConfig {

    public static final VastResolverConfig DEFAULT;

    public static final class Builder {
    }

    static {
        DEFAULT = new VastResolverConfig();
    }
}
