/*
 * An image view that routes remote-control keys to an attached IPageTurningManager. Up and down
 * d-pad key-down events are forwarded to the manager's onKeyDown. Back or escape while the view is
 * visible hides the view and calls the manager's hide. The manager is set through
 * setIPageTurningManager and may stay null, in which case these keys are still consumed but
 * nothing is forwarded. Each construction also recomputes the shared static maxIconWidth.
 */
package com.tv.casttv.browser.control.turningPage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class PageTurningIcon extends AppCompatImageView {
    public static int maxIconWidth;
    public IPageTurningManager pageTurningManager;

    public PageTurningIcon(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the constant is a dp size converted to pixels
        // for this screen's density. Because the field is static, the value from the most recently
        // constructed icon wins.
        maxIconWidth = (int) TypedValue.applyDimension(1, 506.88f, getResources().getDisplayMetrics());
        setClickable(true);
        setFocusableInTouchMode(true);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public final IPageTurningManager getIPageTurningManager() {
        return this.pageTurningManager;
    }

    @Override // android.view.View
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key codes 4 and 111 are KEYCODE_BACK and KEYCODE_ESCAPE. Other keys fall through to the
        // up and down checks, and any key matched by neither branch goes to the superclass.
        if (keyCode != 4 && keyCode != 111) {
            // Up and down are always consumed, even when the event is not a key-down or no manager
            // is set, so the superclass never sees them.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    IPageTurningManager manager = this.pageTurningManager;
                    if (manager != null) {
                        manager.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                        return true;
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    IPageTurningManager manager = this.pageTurningManager;
                    if (manager != null) {
                        manager.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                    }
                }
                return true;
            }
        } else if (getVisibility() == View.VISIBLE) {
            // Hiding runs only when the event is null or not ACTION_DOWN. A key-down is still
            // consumed while the view is visible but changes nothing, and once the view is GONE
            // later back presses reach the superclass.
            if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                setVisibility(View.GONE);
                IPageTurningManager manager = this.pageTurningManager;
                if (manager != null) {
                    manager.hide();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public final void setIPageTurningManager(IPageTurningManager iPageTurningManager) {
        this.pageTurningManager = iPageTurningManager;
    }

    // Bit 2 of the mask drops the attribute set; the style attribute is always 0.
    public PageTurningIcon(Context context, AttributeSet attributeSet, int mask, int reserved) {
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }

    public static final class Companion {
    }

    /**
     * Passes mask 4, which lacks bit 2 (4 & 2 == 0), so the attribute set is kept.
     */
    public PageTurningIcon(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4, 0);
    }
}
