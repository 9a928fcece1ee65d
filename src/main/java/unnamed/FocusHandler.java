/*
 * Reacts to focus changes in several screens, with type choosing both the behaviour and the class
 * target is cast to. Some types recolor a text view depending on whether focus was gained or lost.
 * Another saves a debug input when it loses focus, and another prepares a device-name field with
 * the keyboard and key handling when it gains focus. The default branch forwards the change to a
 * player's own listener and moves focus to its container. A target that does not match its type
 * fails with ClassCastException.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.util.SpHelper;
import com.tv.casttv.R;
import com.tv.casttv.databinding.FragmentDebugTestBinding;
import com.tv.casttv.databinding.FragmentPremiumLeadBinding;
import com.tv.casttv.databinding.FragmentSettings2Binding;
import com.tv.casttv.ui.custom.BackEditText;
import com.tv.casttv.ui.dialog.TempLeadDialog;
import com.tv.casttv.ui.fragment.DebugTestFragment;
import com.tv.casttv.ui.fragment.PremiumLeadFragment;
import com.tv.casttv.ui.fragment.SettingsFragment2;
import com.tv.common.activity.GdprBreakActivity;
import com.tv.common.databinding.ActivityGdprBreakBinding;
import com.tv.common.video.TvVpaidPlayer;

/**
 * Focus callback whose behaviour and target type are chosen by type. (Two material-library
 * lambdas merged in as types 0 and 4 reached library internals only and are left out.)
 */
public final class FocusHandler implements View.OnFocusChangeListener {
    /**
     * type picks the case in onFocusChange, and target must be the class that case casts to.
     */
    public final byte type;
    public final Object target;

    public FocusHandler(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.type) {
            case 1:
                DebugTestFragment debugTestFragment = (DebugTestFragment) this.target;
                if (!z) {
                    // Only focus loss stores the typed text, passing it with "gdpr_device_id" to
                    // SpHelper; gaining focus does nothing.
                    SpHelper.getInstance().putValue(((FragmentDebugTestBinding) debugTestFragment.getBinding()).inputText.getText().toString(), "gdpr_device_id");
                    return;
                }
                return;
            case 2:
                GdprBreakActivity gdprBreakActivity = (GdprBreakActivity) this.target;
                ((ActivityGdprBreakBinding) gdprBreakActivity.getBinding()).messageText.setTextColor(Color.parseColor(z ? "#35e7c9" : "#D9AF60"));
                return;
            case 3:
                PremiumLeadFragment premiumLeadFragment = (PremiumLeadFragment) this.target;
                ((FragmentPremiumLeadBinding) premiumLeadFragment.getBinding()).textView1.setTextColor(premiumLeadFragment.requireContext().getColor(z ? R.color.black_FF : R.color.white_99));
                return;
            case 5:
                SettingsFragment2 settingsFragment2 = (SettingsFragment2) this.target;
                // Setup runs only when focus is gained; losing focus leaves the field as it is.
                if (z) {
                    BackEditText backEditText = ((FragmentSettings2Binding) settingsFragment2.getBinding()).backEditText;
                    // Puts the caret after the existing text, so an 8-character name gets
                    // selection index 8.
                    backEditText.setSelection(backEditText.getText().length());
                    Object systemService = backEditText.getContext().getSystemService("input_method");
                    InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                    // The field is made focusable and given focus before showSoftInput, because
                    // the input method opens for the focused view.
                    backEditText.setFocusable(true);
                    backEditText.requestFocus();
                    inputMethodManager.showSoftInput(backEditText, 0);
                    // Runs on every focus gain, so both listeners are replaced each time. Each
                    // gets the same input method manager, fragment and edit text.
                    backEditText.setBackListener(new TaskEventHandler(inputMethodManager, settingsFragment2, backEditText, (byte) 6));
                    backEditText.setOnKeyListener(new DeviceNameKeyListener(inputMethodManager, settingsFragment2, backEditText));
                    return;
                }
                return;
            case 6:
                ((TempLeadDialog) this.target).binding.subtitleText.setTextColor(z ? Color.parseColor("#A25700") : -1);
                return;
            // Catches every type without its own case, so target must then be a TvVpaidPlayer.
            default:
                TvVpaidPlayer tvVpaidPlayer = (TvVpaidPlayer) this.target;
                View.OnFocusChangeListener onFocusChangeListener = tvVpaidPlayer.focusListener;
                // The player's external listener is told first, on both gain and loss.
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, z);
                }
                if (z) {
                    // On gain, focus is handed on to the container if one exists; a loss does
                    // nothing more here.
                    View view2 = tvVpaidPlayer.container;
                    if (view2 != null) {
                        view2.requestFocus();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
