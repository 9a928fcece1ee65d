/*
 * Immutable record of a playback failure: an error code, which the controller sends as the
 * ERRORCODE macro, plus an optional message and cause.
 */
package com.melmerel.sdk.player;

public final class VastPlaybackError {
    public final int errorCode;
    public final String message;
    public final Throwable cause;

    public VastPlaybackError(int errorCode, String message, Throwable cause) {
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }
}
