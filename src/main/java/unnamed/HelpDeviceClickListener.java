/*
 * Click listener for the help screen that records an analytics event and opens HelpSubActivity
 * with a "device" extra, chosen by its kind byte. Kind 0 sends device 1 with the iOS click event;
 * any other kind sends device 2 with the Android click event.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.base.dot.DotManager;
import com.cytetor.lead.activity.HelpSubActivity;
import com.cytetor.lead.fragment.HelpFragment;

public final class HelpDeviceClickListener implements View.OnClickListener {
    public final byte kind;
    public final HelpFragment fragment;

    public HelpDeviceClickListener(HelpFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Fragment fragment = this.fragment;
        switch(kind) {
            case 0: {
                DotManager.Companion.trackEvent("home_help_IOS_click");
                // requireContext throws if the fragment is not attached, so a click after
                // detaching fails here instead of starting the activity.
                Intent intent = new Intent(fragment.requireContext(), HelpSubActivity.class);
                intent.putExtra("device", 1);
                fragment.startActivity(intent);
                return;
            }
            default: {
                DotManager.Companion.trackEvent("home_help_android_click");
                Intent intent = new Intent(fragment.requireContext(), HelpSubActivity.class);
                intent.putExtra("device", 2);
                fragment.startActivity(intent);
            }
        }
    }
}
