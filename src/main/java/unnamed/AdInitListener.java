/*
 * Google Mobile Ads initialization callback. Once the SDK reports completion, it sets
 * AdManager.initialized to true, sets adsRequestable to false and logs success. The
 * InitializationStatus argument is never inspected.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tv.common.ad.AdManager;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdManager.initialized = true;
        AdManager.adsRequestable = false;
        Log.d("AdManager", "MobileAds.initialize suc");
    }
}
