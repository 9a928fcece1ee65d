/*
 * Opens and tracks HTTP(S) connections for the loader and tracking sink, either directly or
 * through a per-connection SOCKS5 ProxyServer. Every connection from openConnection stays
 * registered until release, which frees one of 16 slots, closes its proxy and disconnects it.
 * abort and close cut connections short and run the follow-up work on a shared pool.
 * wrapProxyFailure reads the proxy's recorded failure, so it must be called before release. The
 * client's own monitor guards all of this bookkeeping.
 */
package com.melmerel.sdk.network;

import com.melmerel.sdk.vast.VastUrl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import proxy.ProxyServer;
import unnamed.NamedThreadFactory2;
import unnamed.ThrowingBundleCreator;
import unnamed.VastNetworkTask;

public final class VastNetworkClient implements AutoCloseable {

    /**
     * Shared by all clients; abort hands each aborted connection to this pool instead of doing the
     * follow-up on the caller's thread.
     */
    public static final ExecutorService callbackExecutor = Executors.newFixedThreadPool(4, new NamedThreadFactory2((byte) 5));

    public final Socks5Config socksConfig;
    public final VastNetworkRoute route;
    public final VastProxyFailure.Listener failureListener;
    public boolean closed;
    /**
     * Maps each open connection to its ProxyServer, or to null on the direct route; its size is
     * the concurrency count.
     */
    public final IdentityHashMap connectionAgents = new IdentityHashMap<>();
    /**
     * Connections already aborted, so abort acts only once per connection.
     */
    public final Set abortedConnections = Collections.newSetFromMap(new IdentityHashMap<HttpURLConnection, Boolean>());
    /**
     * Connections whose proxy failure was already reported to the listener.
     */
    public final Set failedConnections = Collections.newSetFromMap(new IdentityHashMap<HttpURLConnection, Boolean>());

    public VastNetworkClient(Socks5Config socksConfig, VastNetworkRoute route, VastProxyFailure.Listener failureListenerHandler) {
        this.route = route;
        this.socksConfig = socksConfig;
        this.failureListener = failureListenerHandler;
        if (route == VastNetworkRoute.SOCKS5 && socksConfig == null) {
            ThrowingBundleCreator.throwIllegalArgument("SOCKS5 路由缺少配置");
            throw null;
        }
    }

    @Override
    public final void close() {
        HttpURLConnection[] arr;
        synchronized (this) {
            if (closed) return;
            closed = true;
            // The snapshot is taken under the lock; the aborts run outside it, each taking the
            // lock again.
            arr = (HttpURLConnection[]) connectionAgents.keySet().toArray(new HttpURLConnection[0]);
        }
        for (HttpURLConnection httpURLConnection : arr) {
            abort(httpURLConnection);
        }
    }

    public final synchronized HttpURLConnection openConnection(URL url, VastNetworkRoute vastNetworkRoute, int connectTimeoutMs, int readTimeoutMs) throws IOException {
        if (closed) {
            throw new IOException("网络客户端已关闭");
        }
        // Rejects URLs that VastUrl.parse refuses, non-HTTP(S) schemes and any embedded user info.
        if (VastUrl.parse(url.toExternalForm()) == null
                || (!"http".equalsIgnoreCase(url.getProtocol()) && !"https".equalsIgnoreCase(url.getProtocol()))
                || url.getUserInfo() != null) {
            throw new IOException("只支持不含身份信息的 HTTP(S) 地址");
        }
        if (connectTimeoutMs <= 0 || readTimeoutMs <= 0) {
            throw new IllegalArgumentException("超时必须为正数");
        }
        // The 17th concurrent open fails; slots come back only through release.
        if (connectionAgents.size() >= 16) {
            throw new IOException("网络并发已达上限");
        }
        ProxyServer proxyServer = null;
        try {
            Proxy proxy = Proxy.NO_PROXY;
            if (vastNetworkRoute == VastNetworkRoute.SOCKS5) {
                if (socksConfig == null) {
                    throw new IOException("SOCKS5 路由缺少配置");
                }
                // Each SOCKS5 connection gets its own ProxyServer, registered with the connection
                // and closed on release or abort.
                proxyServer = new ProxyServer(url, socksConfig, connectTimeoutMs, readTimeoutMs);
                proxy = proxyServer.getProxy();
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connectionAgents.put(connection, proxyServer);
            return connection;
        } catch (IOException | RuntimeException e) {
            // A proxy created for a connection that never got registered is closed here, since
            // release would not find it.
            if (proxyServer != null) {
                proxyServer.close();
            }
            throw e;
        }
    }

    public final void abort(HttpURLConnection connection) {
        synchronized (this) {
            // Unknown or already aborted connections are ignored, so repeated aborts have no
            // effect.
            if (!connectionAgents.containsKey(connection) || !abortedConnections.add(connection)) {
                return;
            }
            ProxyServer proxyServer = (ProxyServer) connectionAgents.get(connection);
            if (proxyServer != null) {
                proxyServer.close();
            }
        }
        // Runs outside the lock, on the callback pool, with this client and the connection.
        callbackExecutor.execute(new VastNetworkTask(this, connection, (byte) 2));
    }


    public final void release(HttpURLConnection connection) {
        ProxyServer proxyServer;
        synchronized (this) {
            // Clears all three records under the lock; closing the proxy and disconnecting happen
            // outside it.
            proxyServer = (ProxyServer) connectionAgents.remove(connection);
            abortedConnections.remove(connection);
            failedConnections.remove(connection);
        }
        if (proxyServer != null) {
            proxyServer.close();
        }
        connection.disconnect();
    }

    public final IOException wrapProxyFailure(HttpURLConnection connection, IOException ioException) {
        VastProxyFailure failureReport = null;
        VastProxyException proxyException;
        synchronized (this) {
            ProxyServer proxyServer = (ProxyServer) connectionAgents.get(connection);
            // Only proxied connections can have a recorded failure; otherwise the given exception
            // is returned as is, even when it is null.
            IOException abnormal = proxyServer != null ? proxyServer.failure : null;
            if (abnormal == null) {
                return ioException;
            }
            if (abnormal instanceof VastProxyException) {
                proxyException = (VastProxyException) abnormal;
            } else {
                // Socket timeouts map to TIMEOUT; any other relay failure maps to RELAY_ERROR.
                VastProxyFailure.Reason reason = (abnormal instanceof SocketTimeoutException)
                        ? VastProxyFailure.Reason.TIMEOUT
                        : VastProxyFailure.Reason.RELAY_ERROR;
                proxyException = new VastProxyException(reason, abnormal);
            }
            // Report each connection's proxy failure only once
            if (failedConnections.add(connection)) {
                failureReport = new VastProxyFailure(VastProxyFailure.Stage.TRANSPORT, proxyException.reason);
            }
        }
        if (failureReport != null) {
            // The listener is called outside the lock.
            VastProxyFailure.dispatch(failureListener, failureReport);
        }
        return proxyException;
    }
}
