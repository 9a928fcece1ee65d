/*
 * Checks that a media file is progressive MP4, WebM or 3GPP and copies it from a URL into a
 * temporary file, returned as a Download whose close deletes the file. download loops over HTTP
 * hops. Each hop opens a connection, ties it to the cancellation token, then either follows a 3xx
 * Location or rejects bad statuses and sizes before streaming the body to disk. Every hop's
 * registration and connection are released in finally, also when a redirect continues the loop.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.network.VastNetworkClient;
import com.melmerel.sdk.resolve.VastCancellationCallbackToken;
import com.melmerel.sdk.resolve.VastCancellationToken;
import com.melmerel.sdk.vast.VastMediaFile;
import com.melmerel.sdk.vast.VastUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import unnamed.ActionRunnable;

/**
 * Downloads progressive MP4, WebM and 3GPP media files into temporary files (the app's cache
 * directory on Android), through the given network client, so they can be played locally.
 */
public final class VastMediaDownloader {
    /**
     * MIME types that can be played from a downloaded file.
     */
    public static final Pattern PATTERN = Pattern.compile("video/(mp4|webm|3gpp)");

    /**
     * Used as both the connect and the read timeout of each hop.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * 512 MiB, that is 536,870,912 bytes; checked against the Content-Length header and against
     * the bytes actually read.
     */
    private static final long MAX_FILE_BYTES = 512L * 1024L * 1024L;

    public final VastNetworkClient client;

    public VastMediaDownloader(VastNetworkClient client) {
        this.client = client;
    }

    public static boolean isSupportedMediaType(VastMediaFile mediaFile) {
        // The whole normalized string must match, so video/mp4 passes while video/mp4v or
        // application/x-mpegURL do not.
        String mimeType = VastMediaSelector.normalize(mediaFile.mimeType);
        return mimeType != null && PATTERN.matcher(mimeType).matches();
    }

    /**
     * Only progressive files of a supported type can be downloaded.
     */
    public static boolean supports(VastMediaFile mediaFile) {
        // Delivery must normalize to exactly progressive; any other delivery value is refused.
        return "progressive".equals(VastMediaSelector.normalize(mediaFile.delivery)) && isSupportedMediaType(mediaFile);
    }

    /**
     * Fetches url, following at most 5 redirects, into a new temporary file.
     */
    public Download download(VastMediaFile mediaFile, VastUrl vastUrl, VastCancellationToken token) throws IOException {
        // Checked first, so an unsupported file fails with the UNSUPPORTED kind before any
        // connection is opened.
        if (!supports(mediaFile)) {
            throw new VastMediaDownloadException(403, VastMediaDownloadException.FailureKind.UNSUPPORTED, "不支持的媒体类型");
        }
        // The address comes from vastUrl, not from mediaFile.url; mediaFile supplies only the type
        // checks and the resulting playback source.
        URL url = new URL(vastUrl.value);
        // redirects counts the hops already followed; continue increments it.
        for (int redirects = 0; ; redirects++) {
            // Checked before each hop, so a cancel between redirects opens no new connection.
            if (token.isStale()) throw new IOException("VAST 媒体预下载已取消");
            HttpURLConnection connection = client.openConnection(url, client.route, TIMEOUT_MS, TIMEOUT_MS);
            // A cancel aborts the transfer by releasing the connection.
            AutoCloseable registration = token instanceof VastCancellationCallbackToken
                    ? ((VastCancellationCallbackToken) token).register(new ActionRunnable(this, connection, (byte) 23))
                    : VastCancellationToken.Registration.EMPTY;
            try {
                connection.setRequestMethod("GET");
                int status = connection.getResponseCode();
                if (status >= 300 && status < 400) {
                    String location = connection.getHeaderField("Location");
                    // A 3xx without Location fails, and so does the sixth 3xx: hops 0 to 4 are
                    // followed, and at redirects 5 the loop stops.
                    if (location == null || redirects >= 5) {
                        throw new VastMediaDownloadException(400, VastMediaDownloadException.FailureKind.REDIRECT, "媒体重定向无效");
                    }
                    // Resolved against the current URL, so a relative Location such as
                    // /media/a.mp4 keeps the previous hop's host.
                    url = new URL(url, location);
                    // continue runs the finally block first, so this hop's registration and
                    // connection are released before the next hop opens.
                    continue;
                }
                // 404 and 410 get their own NOT_FOUND kind with the status attached.
                if (status == 404 || status == 410) {
                    throw new VastMediaDownloadException(401, VastMediaDownloadException.FailureKind.NOT_FOUND, "媒体文件不存在", status);
                }
                // Any other status outside 2xx, such as 100 or 500, is an HTTP_STATUS failure.
                if (status < 200 || status >= 300) {
                    throw new VastMediaDownloadException(400, VastMediaDownloadException.FailureKind.HTTP_STATUS, "媒体请求失败", status);
                }
                // -1 when no length is known; then both the early size check and the truncation
                // check are skipped.
                long expected = connection.getContentLengthLong();
                if (expected > MAX_FILE_BYTES) {
                    throw new VastMediaDownloadException(400, VastMediaDownloadException.FailureKind.SIZE_LIMIT, "媒体文件过大");
                }
                // supports already required the normalized type to match the pattern, so dropping
                // the six characters of video/ leaves mp4, webm or 3gpp; video/webm gives a .webm
                // suffix.
                File file = File.createTempFile("vast-media-", "." + VastMediaSelector.normalize(mediaFile.mimeType).substring(6));
                long received = 0L;
                try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[16384];
                    int read;
                    while ((read = input.read(buffer)) >= 0) {
                        // Cancellation is also polled after each chunk of up to 16384 bytes.
                        if (token.isStale()) throw new IOException("VAST 媒体预下载已取消");
                        received += read;
                        // Catches a body longer than announced or of unknown length; the chunk
                        // that crosses the limit is not written.
                        if (received > MAX_FILE_BYTES) {
                            throw new VastMediaDownloadException(400, VastMediaDownloadException.FailureKind.SIZE_LIMIT, "媒体文件过大");
                        }
                        output.write(buffer, 0, read);
                    }
                    // With a known length, any byte count other than the announced one is reported
                    // as TRUNCATED, carrying received and expected.
                    if (expected >= 0 && received != expected) {
                        throw new VastMediaDownloadException(
                                new VastMediaDownloadException(400, VastMediaDownloadException.FailureKind.TRUNCATED, "媒体文件被截断"),
                                0, received, expected);
                    }
                } catch (IOException error) {
                    // Removes the partial file before the error is rethrown through the client's
                    // proxy wrapping.
                    file.delete();
                    throw client.wrapProxyFailure(connection, error);
                }
                // The caller owns the returned Download and closes it to delete the file.
                return new Download(new VastPlaybackSource(mediaFile, file));
            } finally {
                try {
                    // A failing close is swallowed so that the release below still runs.
                    registration.close();
                } catch (Exception ignored) {
                }
                client.release(connection);
            }
        }
    }

    /**
     * One downloaded file; close deletes it.
     */
    public static final class Download implements AutoCloseable {
        public final VastPlaybackSource entry;

        public Download(VastPlaybackSource entry) {
            this.entry = entry;
        }

        @Override
        public void close() {
            entry.file.delete();
        }
    }
}
