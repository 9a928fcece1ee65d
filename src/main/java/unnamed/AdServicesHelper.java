/*
 * Static helpers that each forward one call to Android ad services or activity option APIs. They
 * keep no state, so they can be called in any order.
 */
package unnamed;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.common.AdSelectionSignals;
import android.adservices.topics.GetTopicsRequest;
import android.app.ActivityOptions;

public abstract class AdServicesHelper {
    public static AdSelectionSignals emptySignals() {
        return AdSelectionSignals.fromString("");
    }

    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static void setBackgroundActivityStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

    /**
     * The cast result is discarded, so the only effect is a ClassCastException when the object is
     * not an AdSelectionManager.
     */
    public static void castToAdSelectionManager(Object object) {
        AdSelectionManager manager = (AdSelectionManager) object;
    }
}
