/*
 * Menu click handler that clicks the given view, then flips the checked state of the captured menu
 * item if it is checkable; returning true marks the click as handled.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.overflow.OverflowLinearLayout;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final View view;
    public final MenuItem item;

    public MenuItemClickListener(View view, MenuItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem clickedItem) {
        int ignored = OverflowLinearLayout.K;
        // The view is clicked before the toggle, so its click listener still sees the item's old
        // checked state.
        this.view.performClick();
        MenuItem target = this.item;
        if(target.isCheckable()) {
            target.setChecked(!target.isChecked());
        }
        return true;
    }
}
