/*
 * Click handler for three help links on PhoneFragment. Each link shows a message dialog whose
 * title and text come from string resources: kind 0 shows network help, 1 shows Wi-Fi help, and
 * any other value shows refresh help.
 */
package unnamed;

import android.view.View;

import com.base.util.StringUtilsKt;
import com.tv.casttv.R;
import com.tv.casttv.ui.fragment.PhoneFragment;

public final class PhoneDialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final PhoneFragment fragment;

    public PhoneDialogClickListener(PhoneFragment phoneFragment, byte b) {
        this.kind = b;
        this.fragment = phoneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte kind = this.kind;
        PhoneFragment phoneFragment = this.fragment;
        switch (kind) {
            case 0:
                // getString needs the fragment attached to a context, so a click that arrives
                // after detach throws IllegalStateException.
                String networkTitle = phoneFragment.getString(R.string.phone_help_network_title);
                String networkSummary = phoneFragment.getString(R.string.phone_help_network);
                // Only the network text goes through applyAppName; the Wi-Fi and refresh texts are
                // shown as stored.
                phoneFragment.showMessageDialog(networkTitle, StringUtilsKt.applyAppName(networkSummary));
                break;
            case 1:
                String wifiTitle = phoneFragment.getString(R.string.phone_help_wifi_title);
                String wifiSummary = phoneFragment.getString(R.string.phone_help_wifi);
                phoneFragment.showMessageDialog(wifiTitle, wifiSummary);
                break;
            default:
                String refreshTitle = phoneFragment.getString(R.string.phone_help_refresh_title);
                String refreshSummary = phoneFragment.getString(R.string.phone_help_refresh);
                phoneFragment.showMessageDialog(refreshTitle, refreshSummary);
                break;
        }
    }
}
