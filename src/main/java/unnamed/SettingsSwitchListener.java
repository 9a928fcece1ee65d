/*
 * Reacts to a settings switch toggle: logs an event keyed by the item's key, blocks premium items
 * for users who fail the access check, and otherwise relabels the switch, logs the new label and
 * forwards the checked state to an optional callback.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.base.Config;
import com.base.dot.DotManager;
import com.tv.casttv.R;
import com.tv.casttv.bean.SettingsItem;
import com.tv.casttv.databinding.FragmentSettings2Binding;
import com.tv.casttv.ui.fragment.SettingsFragment2;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;
    public final Function1 callback;
    public final SettingsItem item;
    public final Switch switchView;

    public SettingsSwitchListener(SettingsItem settingsItem, SettingsFragment2 settingsFragment2, Switch switchView, Function1 function1) {
        this.item = settingsItem;
        this.fragment = settingsFragment2;
        this.switchView = switchView;
        this.callback = function1;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsItem settingsItem = this.item;
        SettingsFragment2 settingsFragment2 = this.fragment;
        TextView textView = this.switchView;
        Function1 function1 = this.callback;
        DotManager dotManager = DotManager.INSTANCE;
        // This first event is logged on every toggle, blocked or not, e.g. settings_autoplay for
        // an item whose key is autoplay.
        dotManager.logEvent(String.format("settings_%s", Arrays.copyOf(new Object[]{settingsItem.key}, 1)));
        // Premium-only settings are switched back off for users without access
        if (settingsItem.vipFlag && !Config.vip && !Config.checkVipExpired()) {
            ((FragmentSettings2Binding) settingsFragment2.binding).switch1.setChecked(false);
            // The block applies only when vipFlag is set and both Config.vip and checkVipExpired()
            // are false; the callback is not invoked in that case.
            String message = settingsFragment2.getString(R.string.txt_only_vip_switch);
            settingsFragment2.showMessageDialog(message);
            return;
        }
        int textRes = isChecked ? R.string.switch_on : R.string.switch_off;
        textView.setText(settingsFragment2.getResources().getText(textRes));
        // The second event embeds the switch's displayed text, so its name follows the switch_on
        // or switch_off string in the current locale.
        dotManager.logEvent(String.format("settings_%s_%s", Arrays.copyOf(new Object[]{settingsItem.key, textView.getText()}, 2)));
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(isChecked));
        }
    }
}
