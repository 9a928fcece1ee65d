/*
 * Opens HelpSubActivity from HelpMainActivity after tracking a click event, and passes an int
 * "device" extra that tells the two entries apart.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.base.dot.DotManager;
import com.cytetor.lead.activity.HelpMainActivity;
import com.cytetor.lead.activity.HelpSubActivity;

public final class HelpDeviceClickListener2 implements View.OnClickListener {
    public final byte kind;
    public final HelpMainActivity activity;

    public HelpDeviceClickListener2(HelpMainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Only kind 0 takes the iOS path; every other kind, not just 1, falls through to the
            // Android path with device 2.
            case 0:
                HelpMainActivity iosActivity = activity;
                // The event is tracked before startActivity, so it is still logged if the launch
                // then throws.
                DotManager.INSTANCE.trackEvent("activity_help_IOS_click");
                final Intent iosIntent = new Intent(iosActivity, HelpSubActivity.class);
                iosIntent.putExtra("device", 1);
                iosActivity.startActivity(iosIntent);
                break;
            default:
                HelpMainActivity androidActivity = activity;
                DotManager.INSTANCE.trackEvent("activity_help_android_click");
                Intent androidIntent = new Intent(androidActivity, HelpSubActivity.class);
                androidIntent.putExtra("device", 2);
                androidActivity.startActivity(androidIntent);
        }
    }
}
