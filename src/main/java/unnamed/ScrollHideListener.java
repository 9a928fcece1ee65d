/*
 * Listens for changes in accessibility touch-exploration state on behalf of a view managed by a
 * Material hide-on-scroll behavior. Mode 0 treats the behavior as a
 * HideBottomViewOnScrollBehavior. Any other mode treats it as a HideViewOnScrollBehavior. Each
 * branch calls a single behavior method on the view, but only when exploration turns on and that
 * behavior's fields match.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ScrollHideListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final byte mode;

    /**
     * The object must match the mode, or the cast throws ClassCastException.
     */
    public final CoordinatorLayout.Behavior targetBehavior;

    public final View targetView;

    public ScrollHideListener(CoordinatorLayout.Behavior behavior, View view, byte mode) {
        this.mode = mode;
        this.targetBehavior = behavior;
        this.targetView = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        View view = this.targetView;
        CoordinatorLayout.Behavior behavior = this.targetBehavior;
        switch (this.mode) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) behavior;
                // When exploration turns off, or Q is not 1, nothing happens.
                if (enabled && hideBottomViewOnScrollBehavior.Q == 1) {
                    hideBottomViewOnScrollBehavior.y(view);
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) behavior;
                // K is tested first, so when it is false neither enabled nor R matters.
                if (hideViewOnScrollBehavior.K && enabled && hideViewOnScrollBehavior.R == 1) {
                    hideViewOnScrollBehavior.z(view);
                    return;
                }
                return;
        }
    }
}
