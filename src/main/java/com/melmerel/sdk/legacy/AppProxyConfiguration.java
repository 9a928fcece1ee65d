package com.melmerel.sdk.legacy;

/**
 * Proxy settings of the older integration; only the shared default instance is used.
 */
public final class AppProxyConfiguration {
    public static final AppProxyConfiguration DEFAULT = new AppProxyConfiguration();
}
