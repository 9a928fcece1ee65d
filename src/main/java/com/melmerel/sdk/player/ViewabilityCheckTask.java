package com.melmerel.sdk.player;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

/**
 * Periodic viewability check that reschedules itself every 250 ms until VIEWABLE
 * has been reported.
 */
public final class ViewabilityCheckTask implements Runnable {
    public final AndroidVastViewabilityTracker tracker;

    public ViewabilityCheckTask(AndroidVastViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Checks run only after the impression and stop once VIEWABLE has been reported.
        if (!tracker.impressionSent || tracker.tracking) return;
        VastPlaybackController.State currentState;
        // The state is read under the controller's own lock.
        synchronized (tracker.playbackController) { currentState = tracker.playbackController.state; }
        if (currentState == VastPlaybackController.State.PLAYING) {
            // Viewable means shown, not transparent, focused, in a visible window and at least
            // half of the view on screen, continuously for two seconds.
            tracker.wasViewable = true;
            long now = SystemClock.elapsedRealtime();
            Rect view = tracker.visibleRect;
            boolean inView = false;
            if (tracker.view.isShown()
                    && !(tracker.view.getAlpha() <= 0.0f)
                    && tracker.view.hasWindowFocus()
                    && tracker.view.getWindowVisibility() == View.VISIBLE
                    && tracker.view.getWidth() > 0 && tracker.view.getHeight() > 0
                    && tracker.view.getGlobalVisibleRect(view)) {
                // Areas are computed as long so that width times height cannot overflow an int.
                long fullArea = (long) tracker.view.getWidth() * tracker.view.getHeight();
                long visArea = (long) view.width() * view.height();
                // Capped at 1.0. A 1000x500 view with a 1000x250 visible rect gives 0.5, which
                // counts as in view.
                double ratio = fullArea > 0 ? Math.min(1.0, (double) visArea / (double) fullArea) : 0.0;
                inView = ratio >= 0.5;
            }
            if (inView) {
                // A startTimeMillis of -1 means no in-view run is going on; the first in-view tick
                // starts one.
                if (tracker.startTimeMillis < 0) tracker.startTimeMillis = now;
                // elapsedRealtime keeps wall-clock changes out of the window. With ticks every 250
                // ms, VIEWABLE is sent on the ninth consecutive in-view tick.
                if (now - tracker.startTimeMillis >= 2000L) {
                    // A false return from the controller leaves tracking off, so the task keeps
                    // polling.
                    tracker.tracking = tracker.playbackController.reportViewability(VastViewability.VIEWABLE);
                }
            } else {
                // Any tick that is out of view restarts the two-second window.
                tracker.startTimeMillis = -1;
            }
        } else {
            tracker.startTimeMillis = -1;
        }
        if (!tracker.tracking) {
            tracker.handler.postDelayed(this, 250L);
        }
    }
}
