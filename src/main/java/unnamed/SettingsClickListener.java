/*
 * Click handler for the settings screen; its kind byte picks the action, and every branch tracks
 * an analytics event. Kind 0 and any kind above 3 open the Play Store app to its launch page, and
 * kinds 1 and 2 open MainActivity through start with 5 and 3. Kind 3 runs the trial video ad flow:
 * it checks the stored trial count, then either loads a new ad or shows the one already in flight.
 * Progress and results appear in the fragment's textView3.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.base.Config;
import com.base.dot.DotManager;
import com.base.env.EnvManager;
import com.base.util.SpHelper;
import com.tv.casttv.R;
import com.tv.casttv.databinding.ActivityMainBinding;
import com.tv.casttv.databinding.FragmentSettings2Binding;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.fragment.SettingsFragment2;
import com.tv.common.ad.AdManager;
import com.tv.common.util.TrialAdHelper;
import com.tv.common.util.ClickLoadCallback;
import com.tv.common.util.ClickShowListener;

public final class SettingsClickListener implements View.OnClickListener {

    public final byte kind;
    public final SettingsFragment2 fragment;

    public SettingsClickListener(SettingsFragment2 settingsFragment2, byte b) {
        this.kind = b;
        this.fragment = settingsFragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DotManager.Companion.trackEvent("settings_unsubscribe_click");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://launch?id=com.android.vending"));
                // Setting the package limits the intent to the Play Store app, so no other handler
                // of the market scheme is offered.
                intent.setPackage("com.android.vending");
                this.fragment.startActivity(intent);
                return;
            case 1:
                DotManager.Companion.trackEvent("settings_subscribe_click");
                MainActivity.Companion.start(this.fragment.requireContext(), 5, 3);
                return;
            case 2:
                DotManager.Companion.trackEvent("settings_premium_click");
                MainActivity.Companion.start(this.fragment.requireContext(), 5, 3);
                return;
            case 3:
                TrialAdHelper trialAdHelper = TrialAdHelper.Companion.getInstance();
                FragmentActivity activity = this.fragment.requireActivity();
                // Casting the host to MainActivity makes this branch require that the fragment
                // lives there; any other host throws ClassCastException.
                ViewBinding mainBinding = ((MainActivity) this.fragment.requireActivity()).binding;
                FrameLayout frameLayout = ((ActivityMainBinding) mainBinding).contentFrame;
                ViewBinding settingsBinding = this.fragment.binding;
                TextView textView = ((FragmentSettings2Binding) settingsBinding).textView3;
                SpHelper spHelper = SpHelper.getInstance();
                // The count is fetched through SpHelper.getValue with the Integer 0 and this key.
                // value.getClass() throws if the lookup gives null, and the cast requires an
                // Integer.
                String trialCountKey = Config.trialCountKey();
                Integer num = 0;
                spHelper.getClass();
                Object value = spHelper.getValue(num, trialCountKey);
                value.getClass();
                int trialCount = (Integer) value;
                EnvManager.getInstance().releaseEnv.getClass();
                // Three or more recorded trials stop the flow with a long toast. For example, a
                // count of 2 goes on to the ad, while 3 does not.
                if (trialCount >= 3) {
                    Toast.makeText(activity, activity.getString(R.string.settings_trial_limit), 1).show();
                } else if (!trialAdHelper.getAdInFlight().get()) {
                    textView.setText(activity.getString(R.string.settings_trial_loading));
                    AdManager companion = AdManager.Companion.getInstance();
                    // A null AdManager instance skips the ad step without notice, but the click
                    // event below is still tracked.
                    if (companion != null) {
                        ClickLoadCallback callback = new ClickLoadCallback(textView, activity, trialAdHelper);
                        companion.videoAdManager.loadAd(activity, "video_trial", frameLayout, callback);
                    }
                } else {
                    // With an ad already in flight, a further tap shows that ad rather than
                    // starting a second load.
                    AdManager companion2 = AdManager.Companion.getInstance();
                    if (companion2 != null) {
                        ClickShowListener callback2 = new ClickShowListener(textView, activity, trialAdHelper);
                        companion2.videoAdManager.showTrialAd(activity, frameLayout, callback2);
                    }
                }
                // This event is tracked on every path of kind 3, including the limit toast.
                DotManager.Companion.trackEvent("settings_trial_button_click");
                return;
            // Any kind outside 0 to 3 takes the same unsubscribe path as kind 0.
            default:
                DotManager.Companion.trackEvent("settings_unsubscribe_click");
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("market://launch?id=com.android.vending"));
                intent2.setPackage("com.android.vending");
                this.fragment.startActivity(intent2);
                return;
        }
    }
}
