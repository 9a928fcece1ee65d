/*
 * Runs as a deferred action for the second settings screen. It switches the AirPlay engine to the
 * stored index, rebinds the stored item with its callback and moves focus back to textView1. The
 * guard in invoke keeps these steps from touching a fragment that has no view.
 */
package unnamed;

import com.tv.casttv.bean.SettingsItem;
import com.tv.casttv.databinding.FragmentSettings2Binding;
import com.tv.casttv.ui.fragment.SettingsFragment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingsItemAction implements Function0 {
    public final SettingsFragment2 fragment;
    public final int index;
    public final SettingsItem item;
    public final Function1 callback;

    public SettingsItemAction(SettingsFragment2 settingsFragment2, int index, SettingsItem settingsItem, Function1 function1) {
        this.fragment = settingsFragment2;
        this.index = index;
        this.item = settingsItem;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SettingsFragment2 settingsFragment2 = this.fragment;
        // Runs only while the fragment is added and has its view. Otherwise nothing changes and Unit is
        // still returned.
        if (settingsFragment2.isAdded() && settingsFragment2.getView() != null) {
            // The engine is switched through a static call first; then the item is rebound with
            // the same callback, and focus returns to textView1.
            SettingsFragment2.switchAirplayEngine(this.index);
            settingsFragment2.bindItem(this.item, this.callback);
            ((FragmentSettings2Binding) settingsFragment2.binding).textView1.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
