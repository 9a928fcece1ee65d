/*
 * Click handler for three buttons of GdprBreakActivity, picked by the mode byte. Modes 0 and 1
 * start MainActivity by explicit component name, with a to_params_frag extra of 3 or 5, and then
 * log a tracking event. Any other mode logs a skip event and finishes the activity.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.base.dot.DotManager;
import com.tv.common.activity.GdprBreakActivity;

public final class GdprBreakClickListener implements View.OnClickListener {
    public GdprBreakClickListener(GdprBreakActivity gdprBreakActivity, byte b) {
        this.mode = b;
        this.activity = gdprBreakActivity;
    }

    public final byte mode;

    public final GdprBreakActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GdprBreakActivity gdprBreakActivity = this.activity;
                int i = GdprBreakActivity.DEFAULT_FLAG;
                try {
                    Intent intent = new Intent();
                    // The target class is named by a string, so renaming MainActivity is not
                    // caught at compile time; a failed start is only printed.
                    intent.setComponent(new ComponentName(gdprBreakActivity, "com.tv.casttv.ui.activity.MainActivity"));
                    // This extra value and the event name are the only differences from mode 1.
                    intent.putExtra("to_params_frag", 3);
                    gdprBreakActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tracked whether or not the start above succeeded.
                DotManager.INSTANCE.trackEvent("gdpr_purchase_click");
                return;
            case 1:
                GdprBreakActivity gdprBreakActivity2 = this.activity;
                int i2 = GdprBreakActivity.DEFAULT_FLAG;
                try {
                    Intent intent2 = new Intent();
                    intent2.setComponent(new ComponentName(gdprBreakActivity2, "com.tv.casttv.ui.activity.MainActivity"));
                    intent2.putExtra("to_params_frag", 5);
                    gdprBreakActivity2.startActivity(intent2);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                DotManager.INSTANCE.trackEvent("gdpr_toAuth_click");
                return;
            default:
                GdprBreakActivity gdprBreakActivity3 = this.activity;
                int i3 = GdprBreakActivity.DEFAULT_FLAG;
                // No activity is started in this mode; the event is logged first, then the
                // activity is closed.
                DotManager.INSTANCE.trackEvent("gdpr_skip_click");
                gdprBreakActivity3.finish();
                return;
        }
    }
}
