/*
 * Decides whether a VAST media file is playable under a fixed Config and, if not, reports the
 * first failed check as a RejectionReason. Config normalizes its builder lists once (trimmed,
 * lower-cased in Locale.US, deduplicated, read-only), and evaluate normalizes each file attribute
 * the same way, so the checks compare exact strings. VPAID JavaScript files take a separate path
 * that checks only vpaidMode and progressive delivery. Other files pass through the strict MIME,
 * MIME list, delivery, API framework, codec and bitrate checks in that order.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.vast.VastMediaFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 判断媒体文件是否受支持，并给出拒绝原因。
 */
public final class VastMediaSelector {

    public enum RejectionReason {
        SUPPORTED,
        MIME,
        DELIVERY,
        API_FRAMEWORK,
        CODEC,
        BITRATE
    }

    public final Config cfg;

    public VastMediaSelector(Config cfg) {
        this.cfg = cfg;
    }

    /**
     * True only when the framework is vpaid and the MIME type is one of the two JavaScript types,
     * ignoring case and surrounding spaces; null fields give false because the literal's equals is
     * called.
     */
    public static boolean isVpaidFile(VastMediaFile f) {
        String m = normalize(f.mimeType);
        return "vpaid".equals(normalize(f.apiFramework))
                && ("application/javascript".equals(m) || "text/javascript".equals(m));
    }

    /**
     * Returns at the first failing check, so when several checks fail, their order decides which
     * reason is reported.
     */
    public final RejectionReason evaluate(VastMediaFile f) {
        if (!isVpaidFile(f)) {
            if (cfg.strictMime && !VastMediaDownloader.isSupportedMediaType(f)) {
                return RejectionReason.MIME;
            }
            // A vpaid framework on a non-JavaScript file is rejected even when the config lists
            // vpaid.
            if ("vpaid".equals(normalize(f.apiFramework))) {
                return RejectionReason.API_FRAMEWORK;
            }
            // normalizeList drops nulls, so a file with no MIME type finds no entry and is
            // rejected; an empty mimeTypes or deliveryTypes list rejects every non-VPAID file.
            if (cfg.mimeTypes.indexOf(normalize(f.mimeType)) < 0) return RejectionReason.MIME;
            if (cfg.deliveryTypes.indexOf(normalize(f.delivery)) < 0) return RejectionReason.DELIVERY;
            String apiFramework = normalize(f.apiFramework);
            // A missing or blank framework passes, and only a declared one must appear in the set.
            if (apiFramework != null && !apiFramework.isEmpty()
                    && !cfg.apiFrameworks.contains(apiFramework)) {
                return RejectionReason.API_FRAMEWORK;
            }
            // matchIndex returns 0 for an empty codec list and size+1 for a file without a codec,
            // both non-negative, so only a declared codec matching no candidate is rejected.
            if (matchIndex(f.codec, cfg.codecs) < 0) return RejectionReason.CODEC;
            // A maxBitrate of zero or below disables the bitrate check.
            if (cfg.maxBitrate > 0) {
                int effective = f.bitrate;
                // Without a declared bitrate, use the middle of the min/max range
                if (effective <= 0 && f.minBitrate > 0 && f.maxBitrate > 0) effective = (f.maxBitrate - f.minBitrate) / 2 + f.minBitrate;
                // For example, bitrate 0 with min 500 and max 1500 gives (1500-500)/2+500 = 1000.
                // With an incomplete range, the declared value stays, and one at zero or below
                // never exceeds a positive limit.
                if (effective > cfg.maxBitrate) return RejectionReason.BITRATE;
            }
        } else if (cfg.vpaidMode != VpaidMode.ENABLED || !"progressive".equals(normalize(f.delivery))) {
            // VPAID files pass only with vpaidMode ENABLED and progressive delivery, and are
            // otherwise reported as API_FRAMEWORK.
            return RejectionReason.API_FRAMEWORK;
        }
        return RejectionReason.SUPPORTED;
    }

    /**
     * Returns the first candidate whose name equals the normalized value or prefixes it before a
     * dot or comma, so "avc1.abc" matches candidate "avc1" but "avc1x" does not. Candidates must
     * already be normalized.
     */
    public static int matchIndex(String value, List<String> candidates) {
        if (candidates.isEmpty()) return 0;
        String normalized = normalize(value);
        if (normalized == null || normalized.isEmpty()) return candidates.size() + 1;
        for (int i = 0; i < candidates.size(); i++) {
            String candidate = candidates.get(i);
            if (normalized.equals(candidate)
                    || normalized.startsWith(candidate + ".")
                    || normalized.startsWith(candidate + ",")) {
                return i;
            }
        }
        return -1;
    }

    public static String normalize(String value) {
        // Locale.US keeps lower-casing independent of the device locale, and null passes through
        // unchanged.
        return value == null ? null : value.trim().toLowerCase(Locale.US);
    }

    /**
     * Keeps first-seen order while dropping nulls and duplicates found after normalization; a null
     * input list throws NullPointerException at size().
     */
    public static List<String> normalizeList(List<String> values) {
        List<String> result = new ArrayList<String>(values.size());
        for (String value : values) {
            String normalized = normalize(value);
            if (normalized != null && !result.contains(normalized)) {
                result.add(normalized);
            }
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Every builder list is read during construction, so all four must be non-null, and later
     * builder changes do not reach this instance.
     */
    public static final class Config {
        public final List<String>        mimeTypes;
        public final List<String>        deliveryTypes;
        public final Set<String>         apiFrameworks;
        public final List<String> codecs;
        public final short                     minWidth;
        public final short                     minHeight;
        public final short                     maxWidth;
        public final short                     maxBitrate;
        public final VpaidMode           vpaidMode;
        public final boolean                   strictMime;

        public Config(Builder b) {
            mimeTypes      = normalizeList(b.mimeTypes);
            deliveryTypes  = normalizeList(b.deliveryTypes);
            // Stored as a set because evaluate only tests membership.
            apiFrameworks  = Collections.unmodifiableSet(new HashSet<String>(normalizeList(b.apiFrameworks)));
            codecs = normalizeList(b.codecs);
            minWidth       = b.minWidth;
            minHeight      = b.minHeight;
            maxWidth       = b.maxWidth;
            maxBitrate     = b.maxBitrate;
            vpaidMode      = b.vpaidMode;
            strictMime     = b.strictMime;
        }

        public static final class Builder {
            public List<String> mimeTypes;
            public List<String> deliveryTypes;
            public List<String> apiFrameworks;
            public List<String> codecs;
            public short               minWidth;
            public short               minHeight;
            public short               maxWidth;
            public short               maxBitrate;
            public VpaidMode      vpaidMode;
            public boolean             strictMime;
        }
    }
}
