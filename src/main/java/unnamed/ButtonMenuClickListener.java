/*
 * Forwards a menu item click to a button by calling its performClick, so the button's own click
 * listener runs as if it were tapped; returning true tells the menu the click was handled.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonGroup;

public final class ButtonMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final Button button;

    public ButtonMenuClickListener(Button button) {
        this.button = button;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Object ignored = MaterialButtonGroup.d0;
        this.button.performClick();
        return true;
    }
}
