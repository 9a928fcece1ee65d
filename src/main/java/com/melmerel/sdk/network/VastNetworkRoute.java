/*
 * Selects direct connections or routing through a per-connection SOCKS5 ProxyServer.
 */
package com.melmerel.sdk.network;

public enum VastNetworkRoute {
    DIRECT,
    SOCKS5
}
