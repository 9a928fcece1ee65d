/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia), which no served registry has: only the members this app calls. It delivers no ad: every ads request ends in a no-fill error. */
package com.google.ads.interactivemedia.v3.api.player;

public final class VideoProgressUpdate {
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1L, -1L);

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {}
}
