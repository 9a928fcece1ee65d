package unnamed;

import android.os.MessageQueue;
import android.util.Log;

import com.base.env.EnvManager;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentRequestParameters;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.common.gdpr.GdprHelper;

/**
 * One-shot idle task that starts cast services and, when ads cannot yet be requested, starts the
 * consent request.
 */
public final class GdprIdleHandler implements MessageQueue.IdleHandler {
    public GdprIdleHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        int i = MainActivity.defaultFlag;
        Log.d("Main", "IdleHandler run~");
        MainActivity mainActivity = this.activity;
        // Cast services depend only on the local network permission and start whether or not
        // consent is settled.
        if (mainActivity.hasLocalNetworkPermission()) {
            mainActivity.startCastServices();
        }
        // The consent flow is skipped entirely once ads can already be requested.
        if (!GdprHelper.canRequestAds()) {
            SwitchFunction1 switchFunction1 = new SwitchFunction1((byte) 23);
            Log.d("GdprHelper", "reqGdpr");
            Log.d("GdprHelper", "Google Play Services Status: " + GoogleApiAvailability.d.b(mainActivity, GoogleApiAvailabilityLight.a));
            if (EnvManager.getInstance().releaseEnv == null) {
                throw null;
            }
            ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters(new ConsentRequestParameters.Builder());
            zzj consentInformation = zza.a(mainActivity).b();
            // Stored first because the next lines read it back through
            // GdprHelper.getConsentInformation().
            GdprHelper.consentInformation = consentInformation;
            ((zzj) GdprHelper.getConsentInformation()).c(mainActivity, consentRequestParameters, new CallbackAdapter(mainActivity, switchFunction1, (byte) 13), new ListenerAdapter(switchFunction1, (byte) 16));
            // When this check is true, the callback gets TRUE at once without waiting for the
            // update callbacks.
            if (((zzj) GdprHelper.getConsentInformation()).a()) {
                switchFunction1.invoke(Boolean.TRUE);
            }
        }
        // Returning false removes the handler, so this runs on the first idle only.
        return false;
    }
}
