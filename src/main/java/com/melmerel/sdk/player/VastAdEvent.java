/*
 * Immutable record of one ad event: its kind, a time in milliseconds, and a playback error that
 * the pod controller leaves null for AD_BREAK_ENDED.
 */
package com.melmerel.sdk.player;

public final class VastAdEvent {
    public final long timeMs;
    public final Type type;
    public final VastPlaybackError error;

    public VastAdEvent(long timeMs, Type type, VastPlaybackError error) {
        this.type = type; this.timeMs = timeMs; this.error = error;
    }

    /**
     * Kinds of event a VastAdListener can receive; the pod controller shown here posts
     * AD_BREAK_ENDED with time 0.
     */
    public enum Type {
        LOADED, STARTED, IMPRESSION, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED, ALL_ADS_COMPLETED, AD_BREAK_ENDED,
        CLICKED, SKIPPED, PAUSED, RESUMED, MUTE, UNMUTE, REWOUND, CLOSED, NOT_USED, CUSTOM_CLICKED,
        FULLSCREEN, EXIT_FULLSCREEN, PLAYER_EXPANDED, PLAYER_COLLAPSED, OTHER_AD_INTERACTION,
        INTERACTIVE_STARTED, INTERACTIVE_NOT_EXECUTED, VIEWABLE, NOT_VIEWABLE, VIEW_UNDETERMINED,
        VERIFICATION_NOT_EXECUTED, ICON_VIEWED, ICON_CLICKED, NON_LINEAR_EVENT, NON_LINEAR_CLICKED,
        COMPANION_VIEWED, COMPANION_CLICKED, ERROR
    }
}
