package com.melmerel.sdk.player;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView for VPAID creatives. Records the time of the last touch or confirm key
 * and turns the media keys into pauseAd / resumeAd commands.
 */
public final class VpaidWebView extends WebView {
    public final AndroidVpaidPlayerAdapter adapter;

    public VpaidWebView(AndroidVpaidPlayerAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // A confirm key counts as a click only on its first down event, not on auto-repeat.
        if ((code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER
                || code == KeyEvent.KEYCODE_NUMPAD_ENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // Uses elapsedRealtime, the same clock as the touch path.
            adapter.clickTimeMs = SystemClock.elapsedRealtime();
        }
        // Media keys are always consumed; they toggle the ad only while it is running
        // and no other command is pending.
        if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || code == KeyEvent.KEYCODE_MEDIA_PLAY
                || code == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
                    && adapter.adStarted && !adapter.stopped
                    && !adapter.pauseRequested && adapter.pendingCommand == null) {
                // PLAY_PAUSE toggles, PLAY only resumes and PAUSE only pauses. For example, PLAY
                // while the ad is not paused sends nothing.
                if (adapter.adPaused && code != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    adapter.sendPauseCommand("resumeAd");
                } else if (!adapter.adPaused && code != KeyEvent.KEYCODE_MEDIA_PLAY) {
                    adapter.sendPauseCommand("pauseAd");
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first finger down is recorded. The event still reaches the WebView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.clickTimeMs = SystemClock.elapsedRealtime();
        }
        return super.dispatchTouchEvent(event);
    }
}
