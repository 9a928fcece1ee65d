/*
 * Back-key handler for a settings text field. When the keyboard is up, it hides the keyboard,
 * moves focus to the settings list, and saves and applies the typed text as the device name.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import androidx.viewbinding.ViewBinding;

import com.base.protocol.ProtocolManager;
import com.base.util.SpHelper;
import com.tv.casttv.databinding.FragmentSettings2Binding;
import com.tv.casttv.ui.custom.BackEditText;
import com.tv.casttv.ui.fragment.SettingsFragment2;

/**
 * Back key on the settings device-name field (FocusHandler kind 5 sets it). The optimiser had
 * merged Firebase, ExoPlayer and data-transport lambdas into this class; they reached library
 * internals only and are left out.
 */
public final class TaskEventHandler implements BackEditText.BackListener {
    public final byte kind;
    public final Object second;
    /**
     * The three Object fields must hold an InputMethodManager (first), a SettingsFragment2
     * (second) and a BackEditText (third), or onBack throws ClassCastException.
     */
    public final Object first;
    public final Object third;

    @Override // com.tv.casttv.ui.custom.BackEditText.BackListener
    public void onBack() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.first;
        SettingsFragment2 settingsFragment2 = (SettingsFragment2) this.second;
        BackEditText backEditText = (BackEditText) this.third;
        // Nothing happens unless text input is active and the fragment is attached; the
        // getActivity check guards requireActivity, which throws when the fragment is detached.
        if (inputMethodManager.isAcceptingText() && settingsFragment2.getActivity() != null) {
            inputMethodManager.hideSoftInputFromWindow(settingsFragment2.requireActivity().getWindow().getDecorView().getWindowToken(), 0);
            ViewBinding binding = settingsFragment2.binding;
            ((FragmentSettings2Binding) binding).tvRecyclerView.requestFocus();
            // The text is read after focus has moved. The same string is stored locally with
            // "device_name" and sent to ProtocolManager as "set_device_name".
            String string = backEditText.getText().toString();
            SpHelper.getInstance().getClass();
            SpHelper.getInstance().putValue(string, "device_name");
            ProtocolManager.getInstance().applySetting(string, "set_device_name");
        }
    }

    /**
     * The arguments map in order: obj to first, obj2 to second and obj3 to third.
     */
    public TaskEventHandler(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
