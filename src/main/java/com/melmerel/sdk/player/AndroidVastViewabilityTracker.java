/*
 * Holds the state for checking whether a view is visible on screen during playback: a main-looper
 * handler, a reusable visible rectangle, and a check task bound to this tracker. The constructor
 * stores the view, playback controller and configuration; impression, tracking and viewability
 * flags start false, and startTimeMillis starts at -1.
 */
package com.melmerel.sdk.player;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AndroidVastViewabilityTracker {

    public static final class Config {
        public static final class Builder {
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View view;
    public final VastPlaybackController playbackController;
    public final Config config;
    public final Rect visibleRect = new Rect();
    public final ViewabilityCheckTask checkRunnable = new ViewabilityCheckTask(this);

    public long startTimeMillis = -1L;
    public boolean impressionSent;
    public boolean tracking;
    public boolean wasViewable;

    public AndroidVastViewabilityTracker(View view, VastPlaybackController playbackController, Config config) {
        this.view = view;
        this.playbackController = playbackController;
        this.config = config;
    }
}
