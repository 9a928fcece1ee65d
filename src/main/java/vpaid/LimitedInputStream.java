/*
 * Wraps a ResourceFetcher response body and counts the bytes read. It fails once the fetcher is
 * cancelled or once more than 67108864 bytes (64 MiB) have been read. Any IOException during a
 * read closes the stream, and closing hands the HttpURLConnection to fetcher.release.
 */
package vpaid;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import unnamed.ErrorThrower;

public final class LimitedInputStream extends FilterInputStream {
    public final HttpURLConnection connection;
    public final ResourceFetcher fetcher;
    public long bytesRead;
    public boolean closed;

    public LimitedInputStream(ResourceFetcher resourceFetcher, InputStream inputStream, HttpURLConnection httpURLConnection) {
        super(inputStream);
        this.connection = httpURLConnection;
        this.fetcher = resourceFetcher;
    }

    @Override
    public void close() throws IOException {
        HttpURLConnection httpURLConnection = this.connection;
        ResourceFetcher resourceFetcher = this.fetcher;
        // Repeat closes do nothing, so release runs once even when a failed read and the caller
        // both close the stream.
        if (this.closed) return;
        this.closed = true;
        try {
            super.close();
        } finally {
            // Done in finally so the connection is released even if closing the underlying stream
            // throws.
            resourceFetcher.release(httpURLConnection);
        }
    }

    /**
     * A count of -1 marks end of stream and is not added, but the cancel check still runs on every
     * read. It locks the fetcher because ResourceFetcher sets cancelled under that same lock.
     */
    public final void accountBytes(int count) throws IOException {
        synchronized (this.fetcher) {
            if (this.fetcher.cancelled) {
                throw new IOException("资源请求已取消");
            }
        }

        if (count >= 0) {
            this.bytesRead += count;
            // The limit is exceeded at byte 67108865, so a body of exactly 64 MiB passes.
            if (this.bytesRead > 67108864) {
                close();
                ErrorThrower.throwIoMessage("资源响应过大");
            }
        }
    }

    @Override
    public int read() throws IOException {
        try {
            int b = super.read();
            // A single byte counts as 1, and end of stream is passed as -1.
            accountBytes(b < 0 ? -1 : 1);
            return b;
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        try {
            int n = super.read(buffer, off, len);
            accountBytes(n);
            return n;
        } catch (IOException e) {
            close();
            throw e;
        }
    }
}
