/*
 * Extends the control bar to report visibility changes to an OverlayListener. hide calls onHidden
 * only when it turns a showing bar hidden, and showController calls onShown only on a
 * hidden-to-shown change. Each compares isControllerShow before and after the super call.
 */
package com.velderex.vplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renrilin.receiver.protocol.core.OemDetector;

public class OverlayMediaController extends MediaController {

    private OverlayListener overlayListener;

    public OverlayMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void hide() {
        boolean isShowing = isControllerShow();
        super.hide();
        if (isShowing && !isControllerShow()) {
            OverlayListener l = overlayListener;
            if (l != null) {
                l.onHidden();
            }
        }
    }

    public void setOverlayListener(OverlayListener listener) {
        overlayListener = listener;
    }

    @Override
    public void showController(int timeout) {
        // When OemDetector.isNonStoreBuild() returns true, showing is skipped entirely, and no
        // listener call is made.
        if (!OemDetector.isNonStoreBuild()) {
            boolean isShowing = isControllerShow();
            super.showController(timeout);
            if (!isShowing && isControllerShow()) {
                OverlayListener l = overlayListener;
                if (l != null) {
                    l.onShown();
                }
            }
        }
    }

    public interface OverlayListener {
        void onHidden();
        void onShown();
    }
}
