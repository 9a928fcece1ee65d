/*
 * Runs when its message queue goes idle. It starts cast services if MainActivity holds local
 * network permission. When GdprHelper reports that ads cannot be requested yet, it also asks the
 * User Messaging Platform for a consent-info update. A single SwitchFunction1 goes to the success
 * and failure adapters, and is also called directly with true when the stored consent already
 * allows ads.
 */
package unnamed;

import android.os.MessageQueue;
import android.util.Log;

import com.base.env.EnvManager;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.common.gdpr.GdprHelper;

public final class GdprIdleHandler implements MessageQueue.IdleHandler {
    public GdprIdleHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        Log.d("Main", "IdleHandler run~");
        MainActivity mainActivity = this.activity;
        if (mainActivity.hasLocalNetworkPermission()) {
            mainActivity.startCastServices();
        }
        if (!GdprHelper.canRequestAds()) {
            // One function instance is shared by the success adapter, the failure adapter and the
            // direct call below, so all three routes end in the same handler.
            SwitchFunction1 switchFunction1 = new SwitchFunction1((byte) 23);
            Log.d("GdprHelper", "reqGdpr");
            // Logs the Play services availability code for diagnosis only; the result does not
            // change the flow.
            Log.d("GdprHelper", "Google Play Services Status: " + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mainActivity));
            if (EnvManager.getInstance().releaseEnv == null) {
                throw null;
            }
            ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(mainActivity);
            // Stored first, so GdprHelper answers from it while the update runs.
            GdprHelper.consentInformation = consentInformation;
            consentInformation.requestConsentInfoUpdate(mainActivity, consentRequestParameters, new CallbackAdapter(mainActivity, switchFunction1, (byte) 13), new ListenerAdapter(switchFunction1, (byte) 16));
            // Checked straight after the request is issued, against consent already stored on the
            // device, so a true result does not wait for the update callbacks.
            if (consentInformation.canRequestAds()) {
                switchFunction1.invoke(Boolean.TRUE);
            }
        }
        // Returning false removes this idle handler, so it runs only once.
        return false;
    }
}
