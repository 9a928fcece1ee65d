/*
 * Holds one outgoing tracking request: session, kind, event name, time and the macro-expanded URL
 * built by VastTrackingDispatcher.
 */
package com.melmerel.sdk.tracking;

import com.melmerel.sdk.vast.VastUrl;

public final class VastTrackingRequest {

    public final String sessionId;

    public final Kind kind;

    public final String name;

    public final long time;

    public final VastUrl url;

    /**
     * The kind is part of the dispatcher's dedup key, so one URL can be sent once per kind.
     */
    public enum Kind {
        IMPRESSION,
        EVENT,
        CLICK,
        ERROR,
        VIEWABILITY,
        VERIFICATION
    }

    public VastTrackingRequest(String sessionId, Kind kind, String name, long time, VastUrl url) {
        this.sessionId = sessionId;
        this.kind = kind;
        this.name = name;
        this.time = time;
        this.url = url;
    }
}
