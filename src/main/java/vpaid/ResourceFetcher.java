/*
 * Performs GET and HEAD requests, following redirects by hand, and tracks each open
 * HttpURLConnection so close can cancel them all. Each hop must pass VastUrl.parse and carry no
 * user info. The result is an HttpResponse2 whose LimitedInputStream then owns the connection.
 * Connections leave the set through release: fetch calls it on any other exit, and the body stream
 * calls it on close. cancelled and the set are guarded by this object's lock, which
 * LimitedInputStream also takes.
 */
package vpaid;

import com.melmerel.sdk.vast.VastUrl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResourceFetcher implements AutoCloseable {
    /**
     * Set by close and never cleared here, so a closed fetcher refuses new hops and further body
     * reads.
     */
    public boolean cancelled;

    /**
     * Connections opened by fetch and not yet released; close disconnects them.
     */
    public final Set<HttpURLConnection> connections = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public final void close() {
        ArrayList<HttpURLConnection> open;
        synchronized (this) {
            this.cancelled = true;
            // Copied under the lock and disconnected outside it, so slow disconnects run without
            // holding the lock.
            open = new ArrayList<>(connections);
            connections.clear();
        }
        for (HttpURLConnection connection : open) connection.disconnect();
    }

    public final HttpResponse2 fetch(String urlStr, String method, Map headers) throws IOException {
        try {
            if (!"GET".equals(method) && !"HEAD".equals(method)) throw new IOException("不支持带正文的受限请求");
            URL url = new URL(urlStr);

            HashSet visited = new HashSet<>();
            // Redirects are followed by hand, at most 10 of them, each checked against the policy.
            for (int redirects = 0; ; redirects++) {
                // Rechecked on every hop, so a redirect to a URL the policy rejects fails the
                // request.
                if (VastUrl.parse(url.toString()) == null || url.getUserInfo() != null)
                    throw new IOException("资源地址不符合网络策略");

                // Revisiting any earlier URL string fails at once. redirects reaches 11 only on an
                // 11th redirect target.
                if (!visited.add(url.toString()) || redirects > 10) throw new IOException("资源重定向循环");

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                // The check and the add share one lock, so a racing close either finds this
                // connection in the set or makes this fetch disconnect it.
                synchronized (this) {
                    if (this.cancelled) {
                        httpURLConnection.disconnect();
                        throw new IOException("资源请求已取消");
                    }
                    connections.add(httpURLConnection);
                }
                boolean handedOver = false;
                try {
                    // Turns off automatic following so 3xx responses come back to the loop.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod(method);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : ((Map<String, String>) headers).entrySet()) {
                            httpURLConnection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    int status = httpURLConnection.getResponseCode();
                    String location = httpURLConnection.getHeaderField("Location");
                    // A 3xx without Location falls through and is returned as a normal response.
                    // continue runs the finally, releasing this hop's connection before the next
                    // one.
                    if (status >= 300 && status < 400 && location != null) {
                        // A relative Location resolves against the current URL.
                        url = new URL(url, location);
                        continue;
                    }
                    LinkedHashMap<String, String> responseHeaders = new LinkedHashMap<>();
                    for (Map.Entry<String, List<String>> header : httpURLConnection.getHeaderFields().entrySet()) {
                        // getHeaderFields lists the status line under a null key, which is
                        // skipped. Only the first value of a repeated header is kept.
                        if (header.getKey() != null && !header.getValue().isEmpty()) {
                            responseHeaders.put(header.getKey(), header.getValue().get(0));
                        }
                    }
                    // Status 400 and up uses getErrorStream because getInputStream throws for
                    // those. HEAD requests and a null error stream get an empty stream, so the
                    // body is never null.
                    InputStream body = "HEAD".equals(method) ? null
                            : status >= 400 ? httpURLConnection.getErrorStream() : httpURLConnection.getInputStream();
                    String contentType = httpURLConnection.getContentType();
                    HttpResponse2 response = new HttpResponse2(status,
                            contentType == null ? "application/octet-stream" : contentType, responseHeaders,
                            new LimitedInputStream(this, body == null ? new ByteArrayInputStream(new byte[0]) : body, httpURLConnection));
                    handedOver = true;
                    return response;
                } finally {
                    // The body stream releases the connection when it is closed; any other way out
                    // releases it here.
                    if (!handedOver) release(httpURLConnection);
                }
            }
        } catch (Throwable th) {
            // Rethrows the throwable unchanged, checked or not, without wrapping it.
            throw sneakyThrow(th);
        }
    }

    public final void release(HttpURLConnection httpURLConnection) {
        synchronized (this) {
            connections.remove(httpURLConnection);
        }
        // Disconnects even if close already removed the connection from the set.
        httpURLConnection.disconnect();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
