/*
 * Handles an IMA ad error for ImaAdActivity in a fixed order. It tells the activity the ad failed,
 * records the error through DotManager and logs it. It then logs the universal ad IDs of the
 * current break and calls o() on the AdsManager it was built with.
 */
package unnamed;

import android.util.Log;

import com.base.dot.DotManager;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.impl.zzd;
import com.tv.common.activity.ImaAdActivity;

import java.util.Arrays;
import java.util.Objects;

public final class ImaAdErrorListener implements AdErrorEvent.AdErrorListener {
    public final ImaAdActivity activity;
    public final AdsManager adsManager;

    public ImaAdErrorListener(ImaAdActivity imaAdActivity, AdsManager adsManager) {
        this.activity = imaAdActivity;
        this.adsManager = adsManager;
    }

    @Override // AdErrorEvent.AdErrorListener
    public final void b(zzd errorEvent) {
        int i = ImaAdActivity.defaultIndex;
        // The activity is told first, so its failure handling runs even if the tracking or logging
        // below throws.
        this.activity.onAdFailed();
        DotManager dotManager = DotManager.instance;
        Exception exception = errorEvent.a;
        // For new IOException(), getMessage is null, so the tracked text becomes
        // "java.io.IOException".
        String message = Objects.toString(exception.getMessage(), exception.toString());
        // An exception without a message is tracked using its string form instead.
        Objects.requireNonNull(message);
        dotManager.trackWithCategory("ima_ad_error", "error", message);
        // This log uses getMessage directly, so an exception without a message logs "Ad Error:
        // null".
        Log.e("ImaAdActivity", "Ad Error: " + exception.getMessage());
        AdsManager adsManager = this.adsManager;
        String string = Arrays.toString(adsManager.f().a());
        Log.i("ImaAdActivity", "Discarding the current ad break with universal ad Ids: ".concat(string));
        adsManager.o();
    }
}
