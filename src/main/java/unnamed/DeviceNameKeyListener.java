/*
 * Commits an edited device name when Enter is released. The listener hides the soft keyboard,
 * moves focus to the settings fragment's recycler view, saves the edit text's content under
 * "device_name" and sends it with "set_device_name" to ProtocolManager. The three final fields are
 * set once by the constructor and only read in onKey.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewbinding.ViewBinding;

import com.base.protocol.ProtocolManager;
import com.base.util.SpHelper;
import com.tv.casttv.databinding.FragmentSettings2Binding;
import com.tv.casttv.ui.custom.BackEditText;
import com.tv.casttv.ui.fragment.SettingsFragment2;

public final class DeviceNameKeyListener implements View.OnKeyListener {
    public final InputMethodManager inputMethodManager;
    public final SettingsFragment2 fragment;
    public final BackEditText editText;

    public DeviceNameKeyListener(InputMethodManager inputMethodManager, SettingsFragment2 fragment, BackEditText editText) {
        this.inputMethodManager = inputMethodManager;
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Dereferences event so that a null event fails with NullPointerException before any
        // check.
        event.getClass();
        // Only Enter key-up is handled; Enter key-down and every other key return false and go on
        // to default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            // If input is not active or the fragment has no activity, nothing is saved, but the key-up is still
            // consumed.
            if (this.inputMethodManager.isAcceptingText()) {
                SettingsFragment2 fragment2 = this.fragment;
                if (fragment2.getActivity() != null) {
                    InputMethodManager imm = this.inputMethodManager;
                    SettingsFragment2 settingsFragment = this.fragment;
                    imm.hideSoftInputFromWindow(settingsFragment.requireActivity().getWindow().getDecorView().getWindowToken(), 0);

                    ViewBinding viewBinding = settingsFragment.binding;
                    // Null check on the binding before it is cast to FragmentSettings2Binding.
                    viewBinding.getClass();
                    ((FragmentSettings2Binding) viewBinding).tvRecyclerView.requestFocus();

                    // The text is taken as typed, with no trimming or empty check, so an empty
                    // field stores and sends an empty name.
                    String deviceName = this.editText.getText().toString();
                    SpHelper sp = SpHelper.getInstance();
                    sp.getClass();
                    sp.putValue(deviceName, "device_name");

                    // Storing happens first, so the saved value is already written if applySetting
                    // throws.
                    ProtocolManager.getInstance().applySetting(deviceName, "set_device_name");
                }
            }
            return true;
        }
        return false;
    }
}
