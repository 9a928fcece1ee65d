/*
 * A layout change listener whose kind byte picks one of three reactions to a view's new bounds.
 * Kind 0 posts work for a CarouselLayoutManager. Kind 1 resizes a NavigationBarItemView's child
 * and repositions its badge. Any other kind repositions a StyledPlayerControlView's popup. Kinds 0
 * and the default act only when width or height really changed, not on a pure move.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final Object target;

    public LayoutChangeListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                // Sizes are compared, not positions: a width change from 100 to 120 posts the
                // task, while a shift of left and right by the same amount does not.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    view.post(new DialogBackCallback(carouselLayoutManager, (byte) 5));
                    return;
                }
                return;
            case 1:
                NavigationBarItemView navigationBarItemView = (NavigationBarItemView) target;
                View resizedView = navigationBarItemView.b0;
                View anchorView = navigationBarItemView.d0;
                boolean changed = true;
                // A visibility of 0 means visible; the badge's bounds are set to d0's drawing rect
                // and j is called only when H0 exists.
                if (anchorView.getVisibility() == 0 && navigationBarItemView.H0 != null) {
                    Rect rect = new Rect();
                    anchorView.getDrawingRect(rect);
                    BadgeDrawable badgeDrawable = navigationBarItemView.H0;
                    badgeDrawable.setBounds(rect);
                    badgeDrawable.j(anchorView, null);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) navigationBarItemView.a0.getLayoutParams();
                // The changed view's new size plus a0's margins. Left and right margins of 8 with
                // a new width of 40 give a requiredWidth of 56.
                int requiredWidth = layoutParams.leftMargin + layoutParams.rightMargin + (right - left);
                int requiredHeight = layoutParams.topMargin + layoutParams.bottomMargin + (bottom - top);
                // Resizing happens only when I0 is 1 and C0 is -2; otherwise the badge update
                // above is the only effect.
                if (navigationBarItemView.I0 == 1 && navigationBarItemView.C0 == -2) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) resizedView.getLayoutParams();
                    boolean widthChanged;
                    if (navigationBarItemView.C0 == -2 && resizedView.getMeasuredWidth() != requiredWidth) {
                        // The width is bounded below by requiredWidth and otherwise by A0 or the
                        // item width less 2×F0. Required 56, A0 100, item width 200 and F0 12 give
                        // max(56, min(100, 176)) = 100.
                        layoutParams2.width = Math.max(requiredWidth, Math.min(navigationBarItemView.A0, navigationBarItemView.getMeasuredWidth() - (navigationBarItemView.F0 * 2)));
                        widthChanged = true;
                    } else {
                        widthChanged = false;
                    }
                    // Height only grows: a measured height at or above requiredHeight leaves it as
                    // it is.
                    if (resizedView.getMeasuredHeight() < requiredHeight) {
                        layoutParams2.height = requiredHeight;
                    } else {
                        changed = widthChanged;
                    }
                    // setLayoutParams is called only when width or height was changed, so an
                    // unchanged layout does not trigger another layout pass.
                    if (changed) {
                        resizedView.setLayoutParams(layoutParams2);
                        return;
                    }
                    return;
                }
                return;
            default:
                StyledPlayerControlView styledPlayerControlView = (StyledPlayerControlView) target;
                int offset = styledPlayerControlView.S;
                PopupWindow popupWindow = styledPlayerControlView.R_2;
                // A hidden popup is left alone even when the control view resizes.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popupWindow.isShowing()) {
                    styledPlayerControlView.p();
                    // The popup's right edge is kept offset pixels from the view's right edge and
                    // its bottom offset pixels above the anchor. A 1000-wide view, a 300-wide
                    // popup and an offset of 20 give x = 680; -1 for width and height keeps the
                    // popup's current size.
                    popupWindow.update(view, styledPlayerControlView.getWidth() - popupWindow.getWidth() - offset, -popupWindow.getHeight() - offset, -1, -1);
                    return;
                }
                return;
        }
    }
}
