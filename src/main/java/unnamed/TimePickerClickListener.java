/*
 * Click handler for a MaterialTimePicker with two behaviours chosen by kind.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Iterator;

public final class TimePickerClickListener implements View.OnClickListener {
    public final MaterialTimePicker picker;
    public final byte kind;

    public TimePickerClickListener(MaterialTimePicker materialTimePicker, byte b2) {
        this.kind = b2;
        this.picker = materialTimePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 calls every listener in e1 with the clicked view, in iteration order, and
                // only afterwards calls l0(false, false).
                Iterator it = this.picker.e1.iterator();
                while (it.hasNext()) {
                    ((View.OnClickListener) it.next()).onClick(view);
                }
                this.picker.l0(false, false);
                return;
            default:
                MaterialTimePicker materialTimePicker = this.picker;
                // Flips x1 between 0 and 1, so any non-zero value becomes 0, then passes the
                // unchanged u1 to q0.
                materialTimePicker.x1 = materialTimePicker.x1 == 0 ? 1 : 0;
                int i = materialTimePicker.u1;
                materialTimePicker.q0(i);
                return;
        }
    }
}
