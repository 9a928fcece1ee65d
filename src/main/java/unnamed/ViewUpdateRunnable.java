/*
 * Runnable that applies one stored int to a Material component chosen by type: type 0 sets a
 * MaterialButton's icon size, and every other type passes the value to a SideSheetBehavior
 * together with its view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class ViewUpdateRunnable implements Runnable {
    public final byte type;
    public final Object target;
    public final int value;

    public ViewUpdateRunnable(Object target, int value, byte type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte type = this.type;
        int value = this.value;
        Object target = this.target;
        switch (type) {
            case 0:
                MaterialButton materialButton = (MaterialButton) target;
                int[] stateSet = MaterialButton.y0;
                materialButton.setIconSize(value);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                Reference reference = sideSheetBehavior.W;
                // W may be null or already cleared; in either case no view is available and run
                // does nothing.
                View view = reference != null ? (View) reference.get() : null;
                if (view != null) {
                    // A is called with the value and false only while the view still exists.
                    sideSheetBehavior.A(view, value, false);
                    return;
                }
                return;
        }
    }
}
