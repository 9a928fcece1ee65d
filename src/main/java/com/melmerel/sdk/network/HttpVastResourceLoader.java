/*
 * Downloads a VAST document over HTTP(S) through VastNetworkClient, following redirects by hand
 * and honouring a cancellation token. Each loop pass opens one connection and registers it with
 * the token when the token accepts callbacks. The pass then returns a VastLoadResponse with the
 * decoded body, moves on to the redirect target, or throws. The token is polled before each
 * connection, before reading the status, after every chunk and after the body ends.
 */
package com.melmerel.sdk.network;

import com.melmerel.sdk.resolve.VastCancellationCallbackToken;
import com.melmerel.sdk.resolve.VastCancellationToken;
import com.melmerel.sdk.resolve.VastLoadResponse;
import com.melmerel.sdk.resolve.VastResourceLoader;
import com.melmerel.sdk.vast.VastUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import unnamed.ActionRunnable;
import unnamed.ErrorThrower;

public final class HttpVastResourceLoader implements VastResourceLoader {

    public final VastHttpConfig config;
    public final VastNetworkClient client;

    public HttpVastResourceLoader(VastHttpConfig config, VastNetworkClient client) {
        this.config = config;
        this.client = client;
    }

    /**
     * Scans the Content-Type parameters for charset, e.g. "text/xml; charset=ISO-8859-1" yields
     * ISO-8859-1; a missing header, a missing parameter or a name Charset.forName rejects, such as
     * a quoted "utf-8", falls back to UTF-8.
     */
    public static Charset getCharset(HttpURLConnection connection) {
        String contentType = connection.getContentType();
        if (contentType != null) {
            String[] split = contentType.split(";");
            for (String part : split) {
                if (part.trim().toLowerCase(Locale.US).startsWith("charset=")) {
                    try {
                        // The value after the first '=' is trimmed, so spaces around the name are
                        // ignored.
                        String charsetName = part.substring(part.indexOf('=') + 1).trim();
                        return Charset.forName(charsetName);
                    } catch (IllegalArgumentException e) {
                        return StandardCharsets.UTF_8;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }


    /**
     * Failures after a connection opens become VastHttpException with the last status and the
     * redirects followed. Checked exceptions leave through sneakyThrow.
     */
    public final VastLoadResponse load(VastUrl vastUrl, VastCancellationToken vastAnalyticsEvent) throws IOException {
        try {
            String userAgent = config.userAgent;
            URL url = new URL(vastUrl.value);
            // Counts redirects followed so far; reported in responses and errors.
            int redirectCount = 0;
            while (true) {
                // Cancellation is checked before opening each connection, including every redirect
                // hop.
                if (!vastAnalyticsEvent.isStale()) {
                    if ("http".equalsIgnoreCase(url.getProtocol()) || "https".equalsIgnoreCase(url.getProtocol())) {
                        HttpURLConnection connection = client.openConnection(url, client.route, 5000, 8000);
                        connection.setInstanceFollowRedirects(false);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(8000);
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("Accept", "application/vast+xml, application/xml, text/xml");
                        if (userAgent != null && !userAgent.isEmpty()) {
                            connection.setRequestProperty("User-Agent", userAgent);
                        }
                        // Reported on failure; stays 0 until this attempt has a response code
                        int statusCode = 0;
                        try {
                            // Tokens that accept callbacks get one built from this loader and the
                            // connection, and others use Registration.EMPTY; the registration is
                            // closed on both the success and failure paths below.
                            AutoCloseable closeable = vastAnalyticsEvent instanceof VastCancellationCallbackToken
                                    ? ((VastCancellationCallbackToken) vastAnalyticsEvent).register(new ActionRunnable(this, connection, (byte) 10))
                                    : VastCancellationToken.Registration.EMPTY;
                            VastLoadResponse response = null;
                            try {
                                // Re-checked after registration, before waiting for a status.
                                if (vastAnalyticsEvent.isStale()) {
                                    throw new IOException("VAST request cancelled");
                                }
                                int responseCode = connection.getResponseCode();
                                // Copied out so the catch below can report the status even when
                                // the body read fails.
                                statusCode = responseCode;
                                boolean redirect = (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307 || responseCode == 308);
                                if (!redirect) {
                                    // Non-2xx codes that are not redirects fail, e.g. a 404 ends
                                    // as a VastHttpException with status 404 and the current
                                    // redirect count.
                                    if (statusCode < 200 || statusCode >= 300) {
                                        throw new IOException("Unexpected HTTP status " + statusCode);
                                    }
                                    int contentLength = connection.getContentLength();
                                    // getContentLength returns -1 when the length is unknown, so
                                    // this only rejects declared sizes above 2 MiB; the read loop
                                    // enforces the limit for everything else.
                                    if (contentLength > 2097152) {
                                        throw new IOException("VAST response exceeds size limit");
                                    }
                                    InputStream inputStream = connection.getInputStream();
                                    byte[] body;
                                    try {
                                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                        byte[] buffer = new byte[8192];
                                        while (true) {
                                            int read = inputStream.read(buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            // Checked between chunks, so a cancelled download
                                            // stops within one 8 KiB read.
                                            if (vastAnalyticsEvent.isStale()) {
                                                throw new IOException("VAST request cancelled");
                                            }
                                            // Tested before writing: 2,093,000 buffered bytes plus
                                            // an 8,192-byte read exceeds 2,097,152 and fails
                                            // without storing the chunk.
                                            if (outputStream.size() + read > 2097152) {
                                                throw new IOException("VAST response exceeds size limit");
                                            }
                                            outputStream.write(buffer, 0, read);
                                        }
                                        body = outputStream.toByteArray();
                                    } catch (Throwable th) {
                                        // Closes the stream on failure and keeps any close error
                                        // as a suppressed exception.
                                        try {
                                            inputStream.close();
                                        } catch (Throwable th2) {
                                            th.addSuppressed(th2);
                                        }
                                        throw th;
                                    }
                                    inputStream.close();
                                    if (vastAnalyticsEvent.isStale()) {
                                        throw new IOException("VAST request cancelled");
                                    }
                                    // With a null cause this returns null unless the proxy
                                    // recorded a failure, so a relay error during the transfer
                                    // still fails a body that ended normally.
                                    IOException failure = client.wrapProxyFailure(connection, null);
                                    if (failure != null) {
                                        throw failure;
                                    }
                                    // Decoded with the Content-Type charset or UTF-8; the raw byte
                                    // length is reported alongside the text.
                                    String xml = new String(body, getCharset(connection));
                                    VastUrl.parse(url.toString());
                                    response = new VastLoadResponse(body.length, xml, redirectCount, statusCode);
                                } else if (redirectCount < 10) {
                                    String location = connection.getHeaderField("Location");
                                    if (location == null || location.trim().isEmpty()) {
                                        throw new IOException("HTTP redirect has no Location");
                                    }
                                    // A relative Location resolves against the current URL; the
                                    // scheme is rechecked so a hop cannot leave HTTP(S).
                                    url = new URL(url, location);
                                    if (!"http".equalsIgnoreCase(url.getProtocol())
                                            && !"https".equalsIgnoreCase(url.getProtocol())) {
                                        throw new IOException("Only HTTP(S) URLs are supported");
                                    }
                                    redirectCount++;
                                } else {
                                    throw new IOException("HTTP redirect limit reached");
                                }
                            } catch (Throwable th) {
                                try {
                                    closeable.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            closeable.close();
                            // Null here means a redirect was taken, so the loop continues with the
                            // new URL.
                            if (response != null) {
                                return response;
                            }
                        } catch (IOException e) {
                            // An already classified proxy exception is kept, and anything else may
                            // be replaced by the proxy's recorded failure; throwables that are not
                            // IOExceptions skip this wrapping.
                            IOException ioe = !(e instanceof VastProxyException) ? client.wrapProxyFailure(connection, e) : e;
                            throw new VastHttpException(ioe, statusCode, redirectCount);
                        } finally {
                            // Runs for every attempt, freeing the client's connection slot before
                            // the next hop.
                            client.release(connection);
                        }
                    } else {
                        ErrorThrower.throwIoMessage("Only HTTP(S) URLs are supported");
                        return null;
                    }
                } else {
                    ErrorThrower.throwIoMessage("VAST request cancelled");
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, checked or not, without adding a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
