/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which no served registry has: only the members this app calls. It reaches no consent service and has no consent form. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final Offline INFORMATION = new Offline();

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return INFORMATION; }

    /** No form can be had: the listener gets an error on the main thread. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(new FormError(3, "No available form can be built.")));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(new FormError(3, "No available form can be built.")));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Consent state with no consent service behind it: it stays UNKNOWN, so ads may not be requested. */
    private static final class Offline implements ConsentInformation {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(2, "Consent service unreachable.")));
        }

        @Override
        public int getConsentStatus() { return ConsentStatus.UNKNOWN; }

        @Override
        public boolean canRequestAds() { return false; }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }

        @Override
        public void reset() {}
    }
}
