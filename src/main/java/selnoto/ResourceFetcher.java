package selnoto;

import com.melmerel.sdk.vast.VastUrl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;

/**
 * cancelled is read and written under this object's lock; LimitedInputStream checks it under the
 * same lock before counting bytes.
 */
public final class ResourceFetcher implements AutoCloseable {
    public boolean cancelled;

    @Override
    public final void close() {
        synchronized (this) {
            this.cancelled = true;
            throw null;
        }
    }

    public final HttpResponse2 fetch(String urlStr, String method, Map headers) {
        try {
            // Only GET and HEAD are accepted; anything else fails before the URL is parsed.
            if (!"GET".equals(method) && !"HEAD".equals(method)) throw new IOException("不支持带正文的受限请求");
            URL url = new URL(urlStr);

            HashSet visited = new HashSet<>();
            // URLs for which VastUrl.parse returns null, or that carry user info, are refused.
            if (VastUrl.parse(url.toString()) == null || url.getUserInfo() != null)
                throw new IOException("资源地址不符合网络策略");

            if (!visited.add(url.toString())) throw new IOException("资源重定向循环");

            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

            synchronized (this) {
                if (!this.cancelled) throw null;
                httpURLConnection.disconnect();
                throw new IOException("资源请求已取消");
            }
        } catch (Throwable th) {
            // Checked exceptions leave unwrapped, so callers see the original IOException.
            throw sneakyThrow(th);
        }
    }

    public final void release(HttpURLConnection httpURLConnection) {
        synchronized (this) {
            throw null;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
