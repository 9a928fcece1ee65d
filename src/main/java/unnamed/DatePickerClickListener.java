/*
 * Routes clicks on a MaterialDatePicker's controls by kind. Kind 0 notifies the d1 listeners and
 * kind 1 forwards the click to the e1 listeners. Any other value flips the q1 mode, updates B1's
 * state, description and tooltip, and then calls t0.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Iterator;

public final class DatePickerClickListener implements View.OnClickListener {
    public final byte kind;
    public final MaterialDatePicker picker;


    public DatePickerClickListener(MaterialDatePicker materialDatePicker, byte b) {
        this.kind = b;
        this.picker = materialDatePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte kind = this.kind;
        MaterialDatePicker materialDatePicker = this.picker;
        switch (kind) {
            case 0:
                // Each listener in d1 gets a() with no arguments, and q0() is evaluated before
                // every call; l0(false, false) runs once after the loop.
                Iterator it = materialDatePicker.d1.iterator();
                while (it.hasNext()) {
                    MaterialPickerOnPositiveButtonClickListener listener = (MaterialPickerOnPositiveButtonClickListener) it.next();
                    materialDatePicker.q0().getClass();
                    listener.a();
                }
                materialDatePicker.l0(false, false);
                break;
            case 1:
                // Every listener in e1 receives the same clicked view.
                Iterator it2 = materialDatePicker.e1.iterator();
                while (it2.hasNext()) {
                    ((View.OnClickListener) it2.next()).onClick(view);
                }
                materialDatePicker.l0(false, false);
                break;
            default:
                // D1's enabled state is set from q0().u1() before the mode flips.
                materialDatePicker.D1.setEnabled(materialDatePicker.q0().u1());
                materialDatePicker.B1.toggle();
                // q1 becomes 0 only when it was 1; any other value, such as 0 or 2, becomes 1.
                int i = 1;
                if (materialDatePicker.q1 == 1) {
                    i = 0;
                }
                materialDatePicker.q1 = i;
                View view2 = materialDatePicker.B1;
                // The description and tooltip strings are chosen from the new q1, so they describe
                // the state after the toggle.
                String string = materialDatePicker.q1 == 1 ? view2.getContext().getString(2131952242) : view2.getContext().getString(2131952245);
                materialDatePicker.B1.setContentDescription(string);
                View view3 = materialDatePicker.B1;
                String string2 = materialDatePicker.q1 == 1 ? view3.getContext().getString(2131952243) : view3.getContext().getString(2131952246);
                TooltipCompat.a(materialDatePicker.B1, string2);
                materialDatePicker.t0();
                break;
        }
    }
}
