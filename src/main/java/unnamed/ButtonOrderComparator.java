/*
 * Comparator for MaterialButton children of a MaterialButtonGroup: it sorts first by each button's
 * f0 flag, then by pressed state, then by position in the group, so buttons that tie on both flags
 * keep layout order.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonGroup group;

    public ButtonOrderComparator(MaterialButtonGroup group) {
        this.group = group;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        MaterialButton secondButton = (MaterialButton)second;
        Object ignored = MaterialButtonGroup.d0;
        // Boolean.compareTo puts false before true, so a button whose f0 is false sorts ahead of
        // one whose f0 is true.
        int stateOrder = Boolean.valueOf(((MaterialButton)first).f0).compareTo(Boolean.valueOf(secondButton.f0));
        if(stateOrder != 0) {
            return stateOrder;
        }
        // Same rule for pressed state: an unpressed button sorts ahead of a pressed one.
        int pressedOrder = Boolean.valueOf(((MaterialButton)first).isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
        if(pressedOrder != 0) {
            return pressedOrder;
        }
        ViewGroup parent = this.group;
        // indexOfChild gives -1 for a view that is not a child of the group, so such a button
        // sorts before every child. Example: indices 2 and 5 yield -1, so the button at index 2
        // comes first.
        int firstIndex = parent.indexOfChild(((MaterialButton)first));
        int secondIndex = parent.indexOfChild(((MaterialButton)second));
        if(firstIndex < secondIndex) {
            result = -1;
        }
        else if(firstIndex == secondIndex) {
            result = 0;
        }
        else {
            result = 1;
        }
        return result;
    }
}
