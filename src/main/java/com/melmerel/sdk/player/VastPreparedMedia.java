/*
 * Downloads an ad pod's media files ahead of playback and owns every resulting download until
 * close. prepare walks the pod's main ads, then tries each fallback ad in a step guarded by a
 * snapshot, and closes everything if a failure or cancellation escapes. downloadForSession expands
 * one ad's media URL through macros once per repeat number, reuses downloads by the expanded URL
 * across ads and repeats, and enforces the request and byte limits. The downloads map owns each
 * Download, while sessionFiles only indexes them by media file and repeat number, so closing the
 * downloads map's values releases them all.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.VastAdPodSession;
import com.melmerel.sdk.VastAdSession;
import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.macro.VastMacroReplacer;
import com.melmerel.sdk.vast.VastMediaFile;
import com.melmerel.sdk.vast.VastUrl;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import unnamed.CacheBusterValue;
import unnamed.ErrorThrower;
import unnamed.MacroTimeSource;
import com.melmerel.sdk.resolve.VastCancellationToken;

/**
 * Temporary VAST media preparation cache.
 *
 * <p>Closing it releases every download it owns.
 */
public final class VastPreparedMedia implements AutoCloseable {
    /**
     * Per media file, compared by identity, maps each repeat number 1..sequence to its download;
     * every value here is also held in downloads, which owns it.
     */
    public final IdentityHashMap<VastMediaFile, Map<Integer, VastMediaDownloader.Download>> sessionFiles =
            new IdentityHashMap<VastMediaFile, Map<Integer, VastMediaDownloader.Download>>();
    /** Ownership registry for all downloads in this preparation, keyed by URL. */
    public final HashMap<String, VastMediaDownloader.Download> downloads =
            new HashMap<String, VastMediaDownloader.Download>();
    /**
     * Sum of the file lengths of the entries in downloads; a download reused by URL is counted
     * once.
     */
    public long downloadedBytes;
    /**
     * Set by the first close; later close calls return at once.
     */
    public boolean closed;

    /**
     * Returns the prepared cache or throws; on any IOException or RuntimeException, including
     * cancellation through the token's isStale, everything downloaded so far is closed before the
     * error propagates. A failing main ad fails the whole preparation, while a failing fallback is
     * rolled back and skipped.
     */
    public static VastPreparedMedia prepare(VastAdPodSession session,
            VastMediaDownloader downloader,
            VastCancellationToken analyticsEvent) throws IOException {
        Limits limits = Limits.INSTANCE;
        List<VastAdSession> sessions = (List<VastAdSession>) session.ads;
        VastPreparedMedia prepared = new VastPreparedMedia();
        // Keyed by instance so that each session instance keeps its own macro replacer.
        IdentityHashMap<VastAdSession, VastMacroReplacer> replacers = new IdentityHashMap<VastAdSession, VastMacroReplacer>();
        try {
            // The ad at index i is prepared with sequence i + 1 and so gets repeat numbers 1..i+1;
            // for example the third ad gets repeats 1, 2 and 3.
            for (int index = 0; index < sessions.size(); index++) {
                VastAdSession ad = sessions.get(index);
                prepared.downloadForSession(ad,
                        index + 1,
                        downloader,
                        analyticsEvent,
                        limits,
                        replacers);
            }
            // Counts fallbacks prepared successfully; each one raises by one the sequence numbers
            // used in later fallback steps.
            int preparedFallbacks = 0;
            // Each element of errorUrls is handled as a fallback ad session.
            for (VastAdSession error : (List<VastAdSession>) session.errorUrls) {
                if (analyticsEvent.isStale()) {
                    throw new IOException("VAST 媒体预下载已取消");
                }
                // An expired main ad ends the whole preparation with a 304 Failure, whereas an
                // expired fallback is only skipped.
                assertNotExpired(sessions);
                if (error.isExpired()) {
                    continue;
                }
                TrackedSnapshot before = prepared.createSnapshot();
                try {
                    // Prepare the main ads again, then the fallback itself; a failure rolls back to the snapshot.
                    for (int index = 1; index < sessions.size(); index++) {
                        // With three main ads and no earlier fallback, index 1 gets sequence 3,
                        // index 2 gets 4 and the fallback gets 4; after one success these become
                        // 4, 5 and 5. Repeats already in sessionFiles are skipped, so only the new
                        // numbers download, and the first main ad is not revisited.
                        prepared.downloadForSession(sessions.get(index),
                                index + preparedFallbacks + 2,
                                downloader,
                                analyticsEvent,
                                limits,
                                replacers);
                    }
                    prepared.downloadForSession(error,
                            sessions.size() + preparedFallbacks + 1,
                            downloader,
                            analyticsEvent,
                            limits,
                            replacers);
                    preparedFallbacks++;
                } catch (IOException | RuntimeException ignored) {
                    // Downloads added by the failed attempt are closed and the byte count is
                    // reset, so a failed fallback frees the request slots and bytes it used.
                    prepared.restoreSnapshot(before);
                    // Cancellation is never swallowed: the caught error is rethrown and the outer
                    // catch then closes everything.
                    if (analyticsEvent.isStale()) {
                        throw ignored;
                    }
                    assertNotExpired(sessions);
                }
            }
            // Checked again before returning, so the result holds no main ad that had expired when
            // preparation ended.
            assertNotExpired(sessions);
            return prepared;
        } catch (IOException | RuntimeException error) {
            prepared.close();
            throw error;
        }
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        for (VastMediaDownloader.Download download : downloads.values()) {
            download.close();
        }
        sessionFiles.clear();
        downloads.clear();
    }

    /**
     * Copies the outer map and every inner map, but not the Download objects, along with the
     * download keys and downloadedBytes, so later additions to the live maps do not show up in the
     * snapshot.
     */
    public TrackedSnapshot createSnapshot() {
        IdentityHashMap<VastMediaFile, Map<Integer, VastMediaDownloader.Download>> map =
                new IdentityHashMap<VastMediaFile, Map<Integer, VastMediaDownloader.Download>>();
        for (IdentityHashMap.Entry<VastMediaFile, Map<Integer, VastMediaDownloader.Download>> entry : sessionFiles.entrySet()) {
            map.put(entry.getKey(), new HashMap<Integer, VastMediaDownloader.Download>(entry.getValue()));
        }
        return new TrackedSnapshot(map,
                new HashSet<String>(downloads.keySet()),
                downloadedBytes);
    }

    /**
     * Iterates over a copy of the key set so that removing entries does not disturb the loop; then
     * the snapshot's sessionFiles entries are put back and downloadedBytes is set from the
     * snapshot's time field. Downloads present in the snapshot stay open and referenced.
     */
    public void restoreSnapshot(TrackedSnapshot snapshot) {
        // Close only the downloads added since the snapshot was taken.
        for (String key : new HashSet<String>(downloads.keySet())) {
            if (!snapshot.keys.contains(key)) {
                downloads.remove(key).close();
            }
        }
        sessionFiles.clear();
        sessionFiles.putAll(snapshot.entries);
        downloadedBytes = snapshot.time;
    }

    /**
     * Fills repeats 1..sequence of the session's media file, each from its own URL expansion.
     * Failures come as Failure with a status code: 304 expired, 403 unsupported, 400 invalid URL
     * or over a limit, or the download's status. Cancellation goes through ErrorThrower instead.
     */
    public void downloadForSession(VastAdSession session,
            int sequence,
            VastMediaDownloader downloader,
            VastCancellationToken analyticsEvent,
            Limits limits,
            IdentityHashMap<VastAdSession, VastMacroReplacer> replacers) throws Failure {
        if (analyticsEvent.isStale()) {
            ErrorThrower.throwIoMessage("VAST 媒体预下载已取消");
            return;
        }
        if (session.isExpired()) {
            throw new Failure(session, 304, Failure.Kind.EXPIRED, new IOException("广告下载前已过期"));
        }
        VastMediaFile mediaFile = session.mediaFile;
        // VPAID files are not pre-downloaded and get no entry in sessionFiles.
        if (VastMediaSelector.isVpaidFile(mediaFile)) {
            return;
        }
        if (!VastMediaDownloader.supports(mediaFile)) {
            throw new Failure(session, 403, Failure.Kind.UNSUPPORTED_MEDIA, new IOException("预下载不支持该媒体"));
        }
        // The replacer is built once per session instance with a fixed time and cache-buster
        // value, so expanding the same repeat in a later step yields the same URL and hits the
        // existing download.
        VastMacroReplacer replacer = replacers.get(session);
        if (replacer == null) {
            replacer = new VastMacroReplacer(new MacroTimeSource(System.currentTimeMillis()),
                    new CacheBusterValue(ThreadLocalRandom.current().nextInt(100000000)));
            replacers.put(session, replacer);
        }
        Map<Integer, VastMediaDownloader.Download> fileEntries = sessionFiles.get(mediaFile);
        if (fileEntries == null) {
            fileEntries = new HashMap<Integer, VastMediaDownloader.Download>();
            sessionFiles.put(mediaFile, fileEntries);
        }
        for (int repeat = 1; repeat <= sequence; repeat++) {
            if (analyticsEvent.isStale()) {
                ErrorThrower.throwIoMessage("VAST 媒体预下载已取消");
                return;
            }
            if (session.isExpired()) {
                throw new Failure(session, 304, Failure.Kind.EXPIRED, new IOException("广告下载中已过期"));
            }
            // A repeat already recorded for this media file is skipped, so a later call with a
            // larger sequence adds only the missing numbers.
            if (fileEntries.containsKey(repeat)) {
                continue;
            }
            // The macro context comes from withAdCount(repeat, ad.sequence), so the expanded URL
            // can differ for each repeat.
            VastMacroContext macroContext = session.withAdCount(repeat, session.ad.sequence).macroContext;
            VastUrl editUrl = replacer.replaceUrl(mediaFile.url, macroContext);
            if (editUrl == null) {
                throw new Failure(session, 400, Failure.Kind.INVALID_URL, new IOException("媒体地址无效"));
            }
            String key = editUrl.value;
            // Downloads are deduplicated by the expanded URL string: two repeats or ads that
            // expand to the same URL share one Download, counted once toward both limits.
            VastMediaDownloader.Download download = downloads.get(key);
            if (download == null) {
                // At most 64 distinct URLs are downloaded; the 65th new URL fails with
                // REQUEST_LIMIT before any request is made.
                if (downloads.size() >= limits.maxDownloadRequests) {
                    throw new Failure(session, 400, Failure.Kind.REQUEST_LIMIT, new IOException("预下载请求数超限"));
                }
                try {
                    download = downloader.download(mediaFile, editUrl, analyticsEvent);
                } catch (IOException error) {
                    int status;
                    if (error instanceof VastMediaDownloadException) {
                        status = ((VastMediaDownloadException) error).statusCode;
                    } else {
                        // A timeout anywhere in the first eight causes counts as 402.
                        status = 400;
                        Throwable cause = error;
                        // Index 0 is the error itself; for example an IOException wrapping a
                        // SocketTimeoutException gives 402, while a chain with no timeout gives
                        // 400.
                        for (int index = 0; cause != null && index < 8; index++, cause = cause.getCause()) {
                            if (cause instanceof SocketTimeoutException) {
                                status = 402;
                                break;
                            }
                        }
                    }
                    throw new Failure(session, status, Failure.Kind.DOWNLOAD, error);
                }
                // The limit is checked once the file is on disk, written as length > max -
                // downloadedBytes so that no sum can overflow. With the 536870912-byte cap and 500
                // MiB already held, a 20 MiB file fails because only 12 MiB remain, and the new
                // download is closed rather than left open.
                long length = download.entry.file.length();
                if (length
                        > limits.maxCacheBytes - downloadedBytes) {
                    download.close();
                    throw new Failure(session, 400, Failure.Kind.CACHE_LIMIT, new IOException("预下载缓存容量超限"));
                }
                downloads.put(key, download);
                downloadedBytes += length;
            }
            // A reused download is recorded for this repeat as well, without changing either
            // counter.
            fileEntries.put(repeat, download);
        }
        if (session.isExpired()) {
            throw new Failure(session, 304, Failure.Kind.EXPIRED, new IOException("广告下载后已过期"));
        }
    }

    /**
     * Throws a 304 EXPIRED Failure for the first expired session in list order; an empty list
     * passes.
     */
    public static void assertNotExpired(List<VastAdSession> sessions) throws Failure {
        for (VastAdSession session : sessions) {
            if (session.isExpired()) {
                throw new Failure(session,
                        304,
                        Failure.Kind.EXPIRED,
                        new IOException("广告下载后已过期"));
            }
        }
    }

    /**
     * Fixed limits shared by every preparation: 512 MiB of downloaded bytes and 64 distinct
     * download URLs per VastPreparedMedia instance.
     */
    public static final class Limits {
        public static final Limits INSTANCE = new Limits();
        private final long maxCacheBytes = 512L * 1024L * 1024L;
        private final int maxDownloadRequests = 64;
    }

    /**
     * Carries the failing ad, a numeric status code and a Kind; the message is constant, and the
     * underlying IOException is kept as the cause.
     */
    public static final class Failure extends IOException {
        public enum Kind {
            EXPIRED,
            MISSING_MEDIA,
            UNSUPPORTED_MEDIA,
            INVALID_URL,
            REQUEST_LIMIT,
            CACHE_LIMIT,
            DOWNLOAD
        }
        public final VastAdSession session;
        public final int statusCode;
        public final Kind kind;

        public Failure(VastAdSession session, int statusCode, Kind kind, IOException cause) {
            super("VAST 媒体预下载失败", cause);
            this.session = session;
            this.statusCode = statusCode;
            this.kind = kind;
        }
    }

}
