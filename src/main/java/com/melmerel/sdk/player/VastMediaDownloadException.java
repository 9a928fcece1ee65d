/*
 * Carries a classified media-download failure as an IOException, with each constructor fixing the
 * failure kind, a status narrowed to a short, and optional detail code, byte counts and offset.
 * Fields not supplied are set to -1, except offset, which is 0. The truncation constructor wraps
 * an earlier exception of this type and forces kind TRUNCATED.
 */
package com.melmerel.sdk.player;

import java.io.IOException;

public final class VastMediaDownloadException extends IOException {
    public enum FailureKind {
        UNSUPPORTED,
        HTTP_STATUS,
        NOT_FOUND,
        TRUNCATED,
        INVALID_MP4,
        SIZE_LIMIT,
        REDIRECT,
        RESPONSE_ENCODING,
        TIMEOUT,
        TRANSPORT,
        CACHE
    }

    public final FailureKind failureKind;
    /**
     * Every constructor except the truncation one casts an int status to short, so values outside
     * -32768..32767 wrap, while a status such as 404 stays 404.
     */
    public final short statusCode;
    public final int detailCode;      // -1 when not given
    public final long received;       // -1 when unknown
    /**
     * Like received, this is -1 in every constructor except the truncation one.
     */
    public final long expected;
    /**
     * This is nonzero only when the truncation constructor is given a nonzero offset.
     */
    public final int offset;

    public VastMediaDownloadException(int statusCode, FailureKind kind, String message) {
        super(message);
        this.statusCode  = (short) statusCode;
        this.failureKind = kind;
        this.detailCode  = -1;
        this.received    = -1L;
        this.expected    = -1L;
        this.offset      = 0;
    }

    /**
     * The status is fixed at 400 and detailCode at -1 whatever the wrapped cause holds, so callers
     * must read the cause for its original status.
     */
    public VastMediaDownloadException(VastMediaDownloadException cause, int offset, long received, long expected) {
        super("媒体文件被截断", cause);
        this.statusCode  = 400;
        this.failureKind = FailureKind.TRUNCATED;
        this.detailCode  = -1;
        this.offset      = offset;
        this.received    = received;
        this.expected    = expected;
    }

    public VastMediaDownloadException(int statusCode, FailureKind kind, String message, Exception cause) {
        super(message, cause);
        this.statusCode  = (short) statusCode;
        this.failureKind = kind;
        this.detailCode  = -1;
        this.received    = -1L;
        this.expected    = -1L;
        this.offset      = 0;
    }

    public VastMediaDownloadException(int statusCode, FailureKind kind, String message, int detailCode) {
        super(message);
        this.statusCode  = (short) statusCode;
        this.failureKind = kind;
        this.detailCode  = detailCode;
        this.offset      = 0;
        this.received    = -1L;
        this.expected    = -1L;
    }
}
