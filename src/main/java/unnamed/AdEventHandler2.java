/*
 * Handles IMA ad events for an ImaAdActivity: each event except progress updates is logged, one
 * event type reveals the overlay, starts the AdsManager and records a tracking event, and another
 * destroys the AdsManager and finishes the activity; all other types are ignored.
 */
package unnamed;

import android.util.Log;

import com.base.dot.DotManager;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.impl.zze;
import com.tv.common.activity.ImaAdActivity;
import com.tv.common.databinding.ActivityAdDefaultBinding;

public final class AdEventHandler2 implements AdEvent.AdEventListener {

    public final ImaAdActivity activity;
    public final AdsManager adsManager;

    public AdEventHandler2(ImaAdActivity activity2, AdsManager adsManager2) {
        this.activity = activity2;
        this.adsManager = adsManager2;
    }

    @Override
    public final void a(zze event) {
        AdEvent.AdEventType type = event.a;
        // Progress events are kept out of the log because they arrive over and over while an ad
        // plays.
        if (type != AdEvent.AdEventType.AD_PROGRESS) {
            Log.i("ImaAdActivity", "Event: " + type);
        }
        // Ordinal 0 closes the ad screen; ordinal 20 shows the ad and starts playback.
        int value = type.ordinal();
        if (value != 0) {
            if (value == 20) {
                ((ActivityAdDefaultBinding) this.activity.binding).overlay.setVisibility(0);
                this.adsManager.start();
                DotManager.INSTANCE.trackEvent("ima_ad_loaded");
                return;
            }
            return;
        }
        // Destroy runs before finish, so the ads manager is released while its activity still
        // exists.
        this.adsManager.destroy();
        this.activity.finish();
    }
}
