/*
 * Sends VAST tracking pings as GET requests on a caller-supplied executor through a shared
 * VastNetworkClient, without reading the response body. send queues work only while the sink is
 * open, and close shuts the executor down under the same lock, so nothing is queued after
 * shutdown. sendTracking follows up to five HTTP(S) redirects by hand, opening and releasing a
 * fresh connection for each hop.
 */
package com.melmerel.sdk.network;

import com.melmerel.sdk.tracking.VastTrackingRequest;
import com.melmerel.sdk.tracking.VastTrackingSink;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import unnamed.ActionRunnable;
import unnamed.ErrorThrower;

public final class HttpTrackingSink implements VastTrackingSink, AutoCloseable {

    public interface Observer {
    }

    public static final class Config {

        public static final class Builder {
            public String userAgent;
        }

        public final String userAgent;

        public Config(Builder builder) {
            userAgent = builder.userAgent;
        }
    }

    /**
     * Applied to both the connect and read timeouts of every tracking connection.
     */
    private static final int TIMEOUT_MS = 3000;

    public final VastNetworkClient client;
    public final Config config;
    public final ExecutorService executor;
    /**
     * Guards open so that send and close cannot interleave.
     */
    public final Object lock = new Object();
    public boolean open = true;


    public HttpTrackingSink(Config config, Observer observer, ExecutorService executorService,
            VastNetworkClient client) {
        this.client = client;
        this.config = config;
        this.executor = (ExecutorService) Objects.requireNonNull(executorService);
    }


    @Override
    public final void close() {
        synchronized (lock) {
            if (open) {
                open = false;
                // shutdown stops new submissions; tasks already queued still run.
                executor.shutdown();
            }
        }
    }

    @Override
    public final void send(VastTrackingRequest request) {
        synchronized (lock) {
            // After close, the request is dropped silently rather than handed to a shut-down
            // executor.
            if (open) {
                executor.execute(new ActionRunnable(this, request, (byte) 9));
            }
        }
    }

    public final ProgressUpdater sendTracking(VastTrackingRequest request) throws IOException {
        String str = config.userAgent;
        URL url = new URL(request.url.value);
        if ("http".equalsIgnoreCase(url.getProtocol()) || "https".equalsIgnoreCase(url.getProtocol())) {
            int i = 0;
            while (true) {
                HttpURLConnection connection = client.openConnection(url, client.route, TIMEOUT_MS, TIMEOUT_MS);
                try {
                    try {
                        connection.setInstanceFollowRedirects(false);
                        connection.setConnectTimeout(TIMEOUT_MS);
                        connection.setReadTimeout(TIMEOUT_MS);
                        connection.setRequestMethod("GET");
                        if (str != null && !str.isEmpty()) {
                            connection.setRequestProperty("User-Agent", str);
                        }
                        int responseCode = connection.getResponseCode();
                        // Any other status, including 4xx and 5xx, counts as delivered; only these
                        // redirect codes continue the loop.
                        if (responseCode == 301 || responseCode == 302 || responseCode == 303 ||
                                responseCode == 307 || responseCode == 308) {
                            // i counts redirects already followed, so the sixth redirect response
                            // fails and at most five hops are followed.
                            if (i >= 5) {
                                throw new IOException("Tracking redirect limit reached");
                            }
                            String headerField = connection.getHeaderField("Location");
                            if (headerField == null || headerField.trim().isEmpty()) {
                                throw new IOException("Tracking redirect has no Location");
                            }
                            // A relative Location resolves against the current URL, keeping its
                            // host and scheme; the scheme is checked again so a redirect cannot
                            // leave HTTP(S).
                            url = new URL(url, headerField);
                            if (!"http".equalsIgnoreCase(url.getProtocol()) && !"https".equalsIgnoreCase(url.getProtocol())) {
                                throw new IOException("Only HTTP(S) tracking URLs are supported");
                            }
                            i++;
                        } else {
                            return new ProgressUpdater();
                        }
                    } catch (IOException e) {
                        // Failures, including the redirect errors thrown above, may be swapped for
                        // the proxy's recorded failure.
                        throw client.wrapProxyFailure(connection, e);
                    }
                } finally {
                    // Runs on every iteration, so each redirect hop frees its client slot before
                    // the next connection opens.
                    client.release(connection);
                }
            }
        } else {
            ErrorThrower.throwIoMessage("Only HTTP(S) tracking URLs are supported");
            return null;
        }
    }
}
